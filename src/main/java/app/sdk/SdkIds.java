/*
 * Holds the app SDK's view ids as int compile-time constants. Callers read them as plain fields.
 * Each one is a static final int set from a literal, so javac copies the number into every class
 * that uses it. A changed value therefore reaches only the classes that are compiled again.
 */
package app.sdk;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class SdkIds {
    /**
     * These four are declared apart from the rest, but by value they interleave with entries
     * further down: divider 2131362641, then id_setting_eyes 2131362642 and id_setting_night
     * 2131362643, then switch 2131362644. Merged with those, the values rise in the names'
     * alphabetical order, as the remaining entries do.
     */
    public static final int id_setting_divider = 2131362641;
    public static final int id_setting_switch = 2131362644;
    public static final int id_setting_tv_info = 2131362645;
    public static final int id_setting_tv_label = 2131362646;

    /**
     * View ids used by this module's layouts, matching the generated resource table. Unlike the other
     * resource classes these are not prefixed, so the names are shared with views in other modules and
     * the values reflect the whole app's id space.
     *
     * The values are not consecutive, because ids from other modules sort in between; for example
     * academy_react is 2131361814 but amount jumps to 2131361896.
     */
    public static final int academy = 2131361813;

    /**
     * Each _react id sits one above its tab's id: academy 2131361813 gives academy_react
     * 2131361814, and discovery 2131362357 gives discovery_react 2131362358.
     */
    public static final int academy_react = 2131361814;

    public static final int amount = 2131361896;

    public static final int arrow = 2131361937;

    public static final int arrow_profile = 2131361938;

    public static final int avatar = 2131361956;

    public static final int avatar_container = 2131361957;

    public static final int badge_num = 2131361964;

    public static final int bg_base_splash_goto_third_content = 2131361990;

    public static final int bg_tb = 2131361992;

    public static final int big_member_component_bg = 2131361994;

    public static final int big_member_crown = 2131361995;

    public static final int biz_app_sdk_tab_key_last_icon = 2131361996;

    public static final int btn_base_splash_advert_skip = 2131362077;

    public static final int btn_base_splash_goto_third = 2131362078;

    public static final int btn_copy_result = 2131362081;

    public static final int btn_start_detect = 2131362101;

    public static final int btn_txc = 2131362104;

    public static final int checkin_num = 2131362152;

    public static final int container = 2131362230;

    public static final int container_avatar = 2131362232;

    public static final int container_base = 2131362233;

    public static final int detect_recycler_view = 2131362342;

    public static final int discovery = 2131362357;

    public static final int discovery_react = 2131362358;

    /**
     * The ids home, discovery, academy and mine name the bottom navigation tabs, each paired with
     * its own icon in SdkDrawables.
     */
    public static final int home = 2131362614;

    public static final int icon = 2131362627;

    /**
     * The eyes and night ids come in matching switch and label pairs (2131362630 and 2131362631,
     * 2131362639 and 2131362640). SdkLayouts' biz_app_sdk_settings_item_eyes_and_night is the only
     * layout here whose name covers both.
     */
    public static final int id_eyes_switch = 2131362630;

    public static final int id_eyes_tv_label = 2131362631;

    public static final int id_night_switch = 2131362639;

    public static final int id_night_tv_label = 2131362640;

    public static final int id_setting_eyes = 2131362642;

    public static final int id_setting_night = 2131362643;

    public static final int indicator = 2131362680;

    public static final int iv_arrow = 2131362719;

    public static final int iv_base_splash_advert_cover = 2131362720;

    public static final int iv_logo = 2131362730;

    public static final int iv_notification = 2131362733;

    public static final int layout_about_us_container = 2131362754;

    public static final int layout_badge_num = 2131362759;

    public static final int layout_base_splash_advert = 2131362760;

    public static final int layout_base_splash_quote = 2131362761;

    public static final int layout_checkin_num = 2131362764;

    public static final int layout_learn_data_container = 2131362777;

    public static final int layout_open_source_list = 2131362782;

    public static final int layout_recommend_container = 2131362784;

    public static final int layout_user_header_profile = 2131362794;

    public static final int menu_child_privacy_policy = 2131362920;

    public static final int menu_forum_regulation = 2131362921;

    public static final int menu_notification = 2131362923;

    public static final int menu_notification_container = 2131362924;

    public static final int menu_personal_info = 2131362925;

    public static final int menu_privacy_policy = 2131362926;

    public static final int menu_service_policy = 2131362927;

    public static final int menu_setting = 2131362928;

    public static final int menu_third_party = 2131362929;

    public static final int menu_young = 2131362930;

    /**
     * mine is the highest of the four tab ids. The tabs are spread across the range (academy
     * 2131361813, discovery 2131362357, home 2131362614, mine 2131362935) and follow name order,
     * so the values give no order among the tabs.
     */
    public static final int mine = 2131362935;

    /**
     * network_detect_domain, network_detect_result and webView also appear with the same values in
     * appsdk.IdRes. Those copies are separate constants, so a change here must be repeated there.
     */
    public static final int network_detect_domain = 2131362988;

    public static final int network_detect_result = 2131362989;

    public static final int notification_notify = 2131363024;

    public static final int notification_num = 2131363025;

    public static final int recommend_label = 2131363216;

    public static final int splash_quote_bg = 2131363444;

    public static final int splash_quote_content = 2131363445;

    public static final int splash_quote_logo = 2131363446;

    public static final int sv = 2131363520;

    public static final int title = 2131363597;

    public static final int tv_app_name = 2131363677;

    public static final int tv_app_slogan = 2131363678;

    public static final int tv_app_version = 2131363679;

    public static final int tv_badge = 2131363682;

    /**
     * tv_base_splash_goto_third_content (2131363683) and bg_base_splash_goto_third_content
     * (2131361990) end alike but start differently, so they sort, and are numbered, far apart.
     */
    public static final int tv_base_splash_goto_third_content = 2131363683;

    public static final int tv_checkin_num = 2131363686;

    public static final int tv_copyright = 2131363706;

    public static final int tv_lib_link = 2131363720;

    public static final int tv_lib_name = 2131363721;

    public static final int tv_page = 2131363742;

    public static final int user_id = 2131363794;

    public static final int user_id_copy = 2131363795;

    public static final int username = 2131363796;

    public static final int username_container = 2131363797;

    public static final int vip_icon = 2131363855;

    public static final int webView = 2131363863;
}
