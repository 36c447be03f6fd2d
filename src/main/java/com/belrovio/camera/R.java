package com.belrovio.camera;

public final class R {

    public static final class id {
        public static int cslTitle = 2131362120;
        public static int flBack = 2131362234;
        public static int flUpload = 2131362259;
        public static int ivBack = 2131362361;
        public static int ivDownload = 2131362381;
        public static int ivFlash = 2131362394;
        public static int ivSwitch = 2131362464;
        public static int ivTake = 2131362466;
        public static int ivUpload = 2131362471;
        public static int navigationBarView = 2131362853;
        public static int pb = 2131362900;
        public static int photoContainer = 2131362915;
        public static int previewView = 2131362944;
        public static int statusBarView = 2131363208;
        public static int tvTitle = 2131363523;

        private id() {
        }
    }

    public static final class drawable {
        public static int icon_download = 2131231196;
        public static int icon_flash = 2131231207;
        public static int icon_flash2 = 2131231208;
        public static int icon_loading_black = 2131231233;
        public static int icon_switch = 2131231291;
        public static int icon_upload = 2131231309;
        public static int icon_upload_complete = 2131231310;
        public static int icon_withdraw = 2131231323;
        public static int photo_uploading_drawable = 2131231615;
        public static int selector_take = 2131231724;
        public static int shape_camera_radius_mask = 2131231727;

        private drawable() {
        }
    }

    public static final class anim {
        public static int take_picture_anim = 2130968666;

        private anim() {
        }
    }

    public static final class layout {
        public static int fragment_camera = 2131558516;
        public static int fragment_photo = 2131558523;

        private layout() {
        }
    }
}
