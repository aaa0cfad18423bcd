package com.vk.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;
import com.vk.api.sdk.auth.VKScope;
import com.vk.api.sdk.exceptions.VKAuthException;

import java.lang.reflect.Type;
import java.util.List;

public class LoginActivity extends Activity {
    private static final String DEBUG_TAG = "=== VKUnity.Login ===";
    private Gson _gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before login(), which parses the scopes with it.
        this._gson = new Gson();
        log("onCreate()");
        super.onCreate(savedInstanceState);
        login();
    }

    private void login() {
        // Scopes arrive as a JSON array in the "scopes" intent extra
        String rawScopes = getIntent().getStringExtra("scopes");
        log("Login, raw: " + rawScopes);
        Type itemsListType = new TypeToken<List<VKScope>>() {
        }.getType();
        // Gson maps each array element to a VKScope constant by name.
        List<VKScope> scopes = this._gson.fromJson(rawScopes, itemsListType);
        log("Scopes: " + scopes.size());
        // The outcome comes back through onActivityResult below.
        VK.login(this, scopes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the login outcome to Unity, then close this activity either way
        VKAuthCallback callback = new VKAuthCallback() {
            @Override
            public void onLoginFailed(VKAuthException authException) {
                UnityBridge.getInstance().onLoginFailed(authException.getAuthError());
            }

            @Override
            public void onLogin(VKAccessToken token) {
                UnityBridge.getInstance().onLoginSuccess(token);
            }
        };
        // A result without data (a cancelled sign-in) reaches the SDK too, which reports it as failed;
        // when the result is not handled, the base class gets it and no Unity callback fires.
        if (!VK.onActivityResult(requestCode, resultCode, data, callback)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    private void log(String message) {
        Log.d(DEBUG_TAG, message);
    }
}
