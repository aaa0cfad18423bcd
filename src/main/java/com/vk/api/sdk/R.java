package com.vk.api.sdk;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int com_vk_sdk_init_provider_enabled = 2130903043;

        private bool() {
        }
    }

    public static final class id {
        public static final int progress = 2131165338;
        public static final int webView = 2131165401;

        private id() {
        }
    }

    public static final class layout {
        public static final int vk_webview_auth_dialog = 2131361847;

        private layout() {
        }
    }

    public static final class string {
        public static final int vk_captcha_hint = 2131492941;
        public static final int vk_confirm = 2131492942;
        public static final int vk_message_login_error = 2131492943;
        public static final int vk_retry = 2131492944;

        private string() {
        }
    }

    public static final class style {
        public static final int VK_Transparent = 2131558689;

        private style() {
        }
    }
}
