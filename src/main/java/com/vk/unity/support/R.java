package com.vk.unity.support;

public final class R {
    private R() {
    }

    public static final class integer {
        public static final int com_vk_sdk_AppId = 2131230723;

        private integer() {
        }
    }
}
