/*
 * Holds the app SDK's layout ids for its screens and list rows as int compile-time constants.
 * javac copies each literal into the classes that read it, so callers see a changed value only
 * after they are compiled again.
 */
package app.sdk;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class SdkLayouts {
    /**
     * These two are declared first, but by value they bracket
     * biz_app_sdk_settings_item_eyes_and_night: clickable 2131558507, eyes_and_night 2131558508,
     * toggle 2131558509. Taken together, the 24 fields form an unbroken run from 2131558486 to
     * 2131558509 in name order.
     */
    public static final int biz_app_sdk_settings_item_clickable = 2131558507;
    public static final int biz_app_sdk_settings_item_toggle = 2131558509;

    public static final int biz_app_sdk_activity_about_solvilix = 2131558486;

    public static final int biz_app_sdk_activity_about_us = 2131558487;

    public static final int biz_app_sdk_activity_network_detect = 2131558488;

    /**
     * This id and biz_app_sdk_network_detect_item are repeated with the same values in
     * appsdk.LayoutRes, so a change here has to be made there too.
     */
    public static final int biz_app_sdk_activity_network_detect_txc = 2131558489;

    public static final int biz_app_sdk_activity_privacy_settings = 2131558490;

    public static final int biz_app_sdk_activity_recommend_setting = 2131558491;

    public static final int biz_app_sdk_activity_splash_advert_daily_quote = 2131558492;

    public static final int biz_app_sdk_activity_splash_advert_solvilix = 2131558493;

    public static final int biz_app_sdk_item_mine = 2131558494;

    public static final int biz_app_sdk_item_mine_with_notification = 2131558495;

    public static final int biz_app_sdk_layout_about_solvilix_link_item = 2131558496;

    public static final int biz_app_sdk_layout_academy = 2131558497;

    public static final int biz_app_sdk_layout_discovery = 2131558498;

    public static final int biz_app_sdk_layout_menu_notification = 2131558499;

    public static final int biz_app_sdk_layout_mine_grid_cell = 2131558500;

    public static final int biz_app_sdk_layout_mine_grid_content = 2131558501;

    public static final int biz_app_sdk_layout_mine_grid_row = 2131558502;

    public static final int biz_app_sdk_layout_user = 2131558503;

    public static final int biz_app_sdk_layout_user_header = 2131558504;

    public static final int biz_app_sdk_layout_user_profile = 2131558505;

    public static final int biz_app_sdk_network_detect_item = 2131558506;


    public static final int biz_app_sdk_settings_item_eyes_and_night = 2131558508;

}
