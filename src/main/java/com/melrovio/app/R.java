package com.melrovio.app;

public final class R {

    public static final class color {
        public static final int black = 2131034176;
        public static final int ic_launcher_background = 2131034333;
        public static final int purple_200 = 2131034484;
        public static final int purple_500 = 2131034485;
        public static final int purple_700 = 2131034486;
        public static final int teal_200 = 2131034504;
        public static final int teal_700 = 2131034505;
        public static final int white = 2131034597;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099727;
        public static final int activity_vertical_margin = 2131099728;
    }

    public static final class drawable {
        public static final int ic_dashboard_black_24dp = 2131165808;
        public static final int ic_home_black_24dp = 2131165810;
        public static final int ic_launcher_background = 2131165813;
        public static final int ic_launcher_foreground = 2131165814;
        public static final int ic_notifications_black_24dp = 2131165819;
    }

    public static final class id {
        public static final int banner_ad_container = 2131231318;
        public static final int bt_djx = 2131231421;
        public static final int bt_djx_favor = 2131231422;
        public static final int bt_djx_flow = 2131231423;
        public static final int bt_dp = 2131231424;
        public static final int bt_interstitial_ad = 2131231425;
        public static final int bt_reward_ad = 2131231426;
        public static final int btn_agree = 2131231428;
        public static final int btn_cancel = 2131231429;
        public static final int container = 2131231489;
        public static final int fl_container = 2131231895;
        public static final int mobile_navigation = 2131232756;
        public static final int native_ad_container = 2131232792;
        public static final int nav_host_fragment_activity_main = 2131232816;
        public static final int nav_view = 2131232818;
        public static final int navigation_dashboard = 2131232823;
        public static final int navigation_home = 2131232825;
        public static final int navigation_notifications = 2131232826;
        public static final int qx_agreement_content = 2131232934;
        public static final int rcvList = 2131232939;
        public static final int rl_panel = 2131232968;
        public static final int splash_ad_container = 2131233134;
        public static final int text_home = 2131233194;
        public static final int tv_agreement_content = 2131233917;
        public static final int user_agreement_content = 2131234006;
        public static final int webview = 2131234038;
        public static final int yszc_agreement_content = 2131234087;
    }

    public static final class layout {
        public static final int activity_dpactivity = 2131427357;
        public static final int activity_drama = 2131427358;
        public static final int activity_drama_home = 2131427360;
        public static final int activity_favor = 2131427361;
        public static final int activity_main = 2131427363;
        public static final int activity_splash = 2131427366;
        public static final int dialog_user_agreement = 2131427556;
        public static final int fragment_dashboard = 2131427632;
        public static final int fragment_home = 2131427635;
        public static final int fragment_notifications = 2131427636;
        public static final int item_favor_list = 2131427640;
        public static final int webview_fragment = 2131428215;
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131492864;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558415;
        public static final int ic_launcher_background = 2131558416;
        public static final int ic_launcher_foreground = 2131558417;
        public static final int ic_launcher_round = 2131558418;
        public static final int logo = 2131558423;
    }

    public static final class navigation {
        public static final int mobile_navigation = 2131623936;
    }

    public static final class string {
        public static final int app_name = 2131820731;
        public static final int title_dashboard = 2131821257;
        public static final int title_home = 2131821258;
        public static final int title_notifications = 2131821259;
    }

    public static final class style {
        public static final int Theme_TestDemo = 2131886588;
    }

    public static final class xml {
        public static final int backup_rules = 2132017155;
        public static final int data_extraction_rules = 2132017160;
    }

    private R() {
    }
}
