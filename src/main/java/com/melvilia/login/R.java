package com.melvilia.login;

public final class R {

    public static final class id {
        private id() {}

        public static int btnGoogle = 2131362006;
        public static int btnLine = 2131362007;
        public static int ivBackground = 2131362362;
        public static int ivClose = 2131362372;
        public static int ivLoginGuide = 2131362412;
        public static int mascotView = 2131362586;
        public static int navigationBarView = 2131362853;
        public static int rivAvatar = 2131363022;
        public static int sflBindNewAccount = 2131363114;
        public static int sflContinueLogin = 2131363120;
        public static int statusBarView = 2131363208;
        public static int tvAccountName = 2131363348;
        public static int tvAgreement = 2131363359;
        public static int tvLastLoginGoogle = 2131363429;
        public static int tvLastLoginLine = 2131363430;
        public static int tvTips = 2131363520;
        public static int tvTitle = 2131363523;
    }

    public static final class layout {
        private layout() {}

        public static int activity_login = 2131558438;
        public static int layout_confirm_login_dialog_fragment = 2131558585;
        public static int layout_login_dialog_fragment = 2131558645;
    }

    public static final class string {
        private string() {}

        public static int google_server_client_id = 2131951823;
    }
}
