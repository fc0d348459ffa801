package com.melsator.data.miner;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static final int slide_in_left = 2130772014;

    public static final int slide_in_right = 2130772015;

    public static final int slide_out_left = 2130772016;

    public static final int slide_out_right = 2130772017;
  }

  public static final class color {
    private color() {
    }

    public static final int black = 2131034146;

    public static final int purple = 2131034915;

    public static final int purple_200 = 2131034916;

    public static final int purple_500 = 2131034917;

    public static final int purple_700 = 2131034918;

    public static final int teal_200 = 2131034936;

    public static final int teal_700 = 2131034937;

    public static final int white = 2131034944;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int elrobex_label = 2131165327;

    public static final int ic_back_space = 2131165631;

    public static final int ic_launcher_background = 2131165653;

    public static final int ic_launcher_foreground = 2131165654;

    public static final int white_15_radius = 2131165819;

    public static final int white_rectangel_15dp = 2131165822;
  }

  public static final class font {
    private font() {
    }

    public static final int nunito_sans_black = 2131230721;
    public static final int nunito_sans_black_italic = 2131230722;
    public static final int nunito_sans_bold = 2131230723;
    public static final int nunito_sans_bold_italic = 2131230724;
    public static final int nunito_sans_extra_bold = 2131230725;
    public static final int nunito_sans_extra_bold_italic = 2131230726;
    public static final int nunito_sans_extra_light = 2131230727;
    public static final int nunito_sans_extra_light_italic = 2131230728;
    public static final int nunito_sans_italic = 2131230729;
    public static final int nunito_sans_light = 2131230730;
    public static final int nunito_sans_light_italic = 2131230731;
    public static final int nunito_sans_regular = 2131230732;
    public static final int nunito_sans_semi_bold = 2131230733;
    public static final int nunito_sans_semi_bold_italic = 2131230734;
  }

  public static final class id {
    private id() {
    }

    public static final int container = 2131296546;

    public static final int divider = 2131296590;

    public static final int finish_tv = 2131296634;

    public static final int logo = 2131296783;

    public static final int pb = 2131296925;

    public static final int pb_center = 2131296927;

    public static final int start_tv = 2131297102;

    public static final int update_data_tv = 2131297219;

    public static final int user_name_tv = 2131297221;

    public static final int welcome_desc_tv = 2131297248;

    public static final int welcome_tv = 2131297249;
  }

  public static final class layout {
    private layout() {
    }

    public static final int fragment_upload_data = 2131492944;

    public static final int fragment_welcome = 2131492945;

    public static final int home_activity = 2131492947;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static final int ic_launcher = 2131623936;

    public static final int ic_launcher_round = 2131623937;
  }

  public static final class string {
    private string() {
    }

    public static final int ELROBEX_DATA_MINER_API_KEY = 2131820544;

    public static final int ELROBEX_DATA_MINER_EMAIL = 2131820545;

    public static final int ELROBEX_DATA_MINER_PASSWORD = 2131820546;

    public static final int app_name = 2131820580;

    public static final int bad_credentials = 2131820583;

    public static final int be_update_app_version_message = 2131820682;

    public static final int be_update_app_version_title = 2131820683;

    public static final int be_update_now_button = 2131820684;

    public static final int btn_start = 2131820703;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820718;

    public static final int credentials_auth_definition_error = 2131820741;

    public static final int default_web_client_id = 2131820747;

    public static final int description_missing_install_referrer = 2131820748;

    public static final int finish = 2131820772;

    public static final int gcm_defaultSenderId = 2131820781;

    public static final int google_api_key = 2131820784;

    public static final int google_app_id = 2131820785;

    public static final int google_crash_reporting_api_key = 2131820786;

    public static final int google_storage_bucket = 2131820787;

    public static final int not_now = 2131820927;

    public static final int project_id = 2131820959;

    public static final int prolific_user = 2131820960;

    public static final int something_went_wrong = 2131821033;

    public static final int upload_successfully = 2131821064;

    public static final int uploading_data_txt = 2131821065;

    public static final int welcome_desc = 2131821078;

    public static final int welcome_title = 2131821079;
  }

  public static final class style {
    private style() {
    }

    public static final int Theme_DataMiner = 2131886664;

    public static final int splash = 2131887260;
  }

  public static final class xml {
    private xml() {
    }

    public static final int remote_config_defaults = 2132017153;

  }
}
