package com.belrovio.test;

public final class R {

  public static final class drawable {

    private drawable() {
    }

    public static int icon_test_back = 2131231302;

    public static int icon_test_close = 2131231303;

    public static int test_config_divider = 2131231764;
  }

  public static final class id {

    private id() {
    }

    public static int btn1 = 2131362000;

    public static int btn2 = 2131362001;

    public static int btn3 = 2131362002;

    public static int cb_china = 2131362041;

    public static int cb_custom = 2131362042;

    public static int cb_debug = 2131362043;

    public static int cb_other = 2131362045;

    public static int cb_release = 2131362046;

    public static int cb_system = 2131362047;

    public static int cl_cancel = 2131363652;

    public static int cl_confirm = 2131363653;

    public static int et_host = 2131362200;

    public static int et_url = 2131362201;

    public static int fl_back = 2131362262;

    public static int iv_clear = 2131362476;

    public static int ll_custom = 2131362571;

    public static int pb1 = 2131362901;

    public static int pb2 = 2131362902;

    public static int pb3 = 2131362903;

    public static int rl_api_host = 2131363042;

    public static int rl_app_info = 2131363043;

    public static int rl_applovin_debug_view = 2131363044;

    public static int rl_clear_audio_cache = 2131363045;

    public static int rl_country_type = 2131363046;

    public static int rl_test_crash = 2131363048;

    public static int rl_webview_debug_view = 2131363050;

    public static int tv1 = 2131363345;

    public static int tv2 = 2131363346;

    public static int tv3 = 2131363347;

    public static int tv_api_host = 2131363542;

    public static int tv_apply = 2131363543;

    public static int tv_cancel = 2131363545;

    public static int tv_confirm = 2131363546;

    public static int tv_country_type = 2131363548;

    public static int tv_title = 2131363560;
  }

  public static final class layout {

    private layout() {
    }

    public static int activity_test = 2131558443;

    public static int layout_api_host_dialog_fragment = 2131558564;

    public static int layout_country_type_dialog_fragment = 2131558599;

    public static int layout_test_config_activity = 2131558733;

    public static int layout_webview_debug_dialog_fragment = 2131558738;
  }

  public static final class string {

    private string() {
    }

    public static int text_api_custom_host_empty = 2131952192;

    public static int text_api_host_custom = 2131952193;

    public static int text_api_host_debug = 2131952194;

    public static int text_api_host_release = 2131952195;

    public static int text_copy_to_clipboard = 2131952232;

    public static int text_input_custom_api_host = 2131952313;

    public static int text_test_config_api_host = 2131952568;

    public static int text_test_config_app_info = 2131952569;

    public static int text_test_config_applovin_debug_view = 2131952570;

    public static int text_test_config_apply = 2131952571;

    public static int text_test_config_apply_success = 2131952572;

    public static int text_test_config_clear_audio_cache = 2131952573;

    public static int text_test_config_country = 2131952574;

    public static int text_test_config_country_china = 2131952575;

    public static int text_test_config_country_other = 2131952576;

    public static int text_test_config_country_system = 2131952577;

    public static int text_test_config_test_crash = 2131952578;

    public static int text_test_config_title = 2131952579;

    public static int text_test_config_webview_debug_view = 2131952580;

    public static int text_test_input_debug_url = 2131952581;

    public static int toast_copy_to_clipboard = 2131952646;

    public static int toast_operate_success = 2131952662;
  }
}
