package uts.sdk.modules.uniGetBackgroundAudioManager;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int icon = 0x7f0700af;
        public static int uni_app_x_bgaudio_icon_next = 0x7f07012e;
        public static int uni_app_x_bgaudio_icon_pause = 0x7f07012f;
        public static int uni_app_x_bgaudio_icon_play = 0x7f070130;
        public static int uni_app_x_bgaudio_icon_previous = 0x7f070131;

        private drawable() {
        }
    }

    public static final class style {
        public static int DCUniAudioTranslucentTheme = 0x7f110122;

        private style() {
        }
    }

    public static final class string {
        public static int uni_app_uni_getBackgroundAudioManager_notification_name = 0x7f1000e8;

        private string() {
        }
    }
}
