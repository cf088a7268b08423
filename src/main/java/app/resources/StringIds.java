/*
 * Groups int constants under named fields in a class that cannot be instantiated. Every value is a
 * compile-time constant literal, so Java copies it into each class that reads it.
 */
package app.resources;

public final class StringIds {
    /**
     * The private constructor leaves only the static fields usable.
     */
    private StringIds() {

    }

    /**
     * The values rise strictly in declaration order from 2131886081 here to 2131887014 at the end,
     * so no two fields share a value and a new field can keep that order. This first run of six is
     * consecutive, 2131886081 to 2131886086.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;

    /**
     * These two continue the run directly at 2131886087 and 2131886088.
     */
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;

    /**
     * Eight consecutive values, 2131886089 to 2131886096.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;

    /**
     * The run continues to 2131886107, then skips to 2131886110. A value from that gap could be
     * added here without breaking the ascending order.
     */
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    public static final int app_name = 2131886110;
    public static final int appbar_scrolling_view_behavior = 2131886111;
    public static final int biz_label_about = 2131886152;

    /**
     * Four consecutive values from 2131886153, following 2131886152 above.
     */
    public static final int biz_label_coins = 2131886153;
    public static final int biz_label_coins_detail = 2131886154;
    public static final int biz_label_coins_promotion = 2131886155;
    public static final int biz_label_course = 2131886156;

    /**
     * These 23 values are consecutive, from 2131886157 to 2131886179, and after them the numbers
     * jump, for example 2131886194 to 2131886196.
     */
    public static final int biz_label_debug = 2131886157;
    public static final int biz_label_empty = 2131886158;
    public static final int biz_label_family = 2131886159;
    public static final int biz_label_forget_password = 2131886160;
    public static final int biz_label_graffiti = 2131886161;
    public static final int biz_label_local_picture = 2131886162;
    public static final int biz_label_notification_setting = 2131886163;
    public static final int biz_label_payment = 2131886164;
    public static final int biz_label_preview_picture = 2131886165;
    public static final int biz_label_time_zone_setting = 2131886166;
    public static final int biz_label_weibo_share = 2131886167;
    public static final int biz_label_word_detail = 2131886168;
    public static final int biz_label_word_issue = 2131886169;
    public static final int biz_label_word_list = 2131886170;
    public static final int biz_label_word_searching = 2131886171;
    public static final int biz_text_account_balance = 2131886172;
    public static final int biz_text_indicator_state_error = 2131886173;
    public static final int biz_text_loading_more = 2131886174;
    public static final int biz_text_search_add_word = 2131886175;
    public static final int biz_text_search_already_added = 2131886176;
    public static final int biz_text_search_forget_word = 2131886177;
    public static final int bottom_sheet_behavior = 2131886178;
    public static final int bottomsheet_action_expand_halfway = 2131886179;
    public static final int character_counter_content_description = 2131886192;
    public static final int character_counter_overflowed_content_description = 2131886193;
    public static final int character_counter_pattern = 2131886194;
    public static final int chip_text = 2131886196;
    public static final int clear_text_end_icon_content_description = 2131886197;
    public static final int common_text_cancel = 2131886221;
    public static final int common_text_msg_connect_exception = 2131886222;
    public static final int common_text_msg_server_failure = 2131886223;
    public static final int common_text_ok = 2131886224;
    public static final int crop_image_menu_crop = 2131886241;
    public static final int error_icon_content_description = 2131886264;

    /**
     * The numbers here are sparse, jumping from 2131886349 to 2131886482. Each field must still be
     * an int literal below 2147483647, or the file does not compile.
     */
    public static final int exposed_dropdown_menu_content_description = 2131886335;
    public static final int fab_transformation_scrim_behavior = 2131886336;
    public static final int fab_transformation_sheet_behavior = 2131886337;
    public static final int ga_sampleFrequency = 2131886348;
    public static final int ga_trackingId = 2131886349;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886482;
    public static final int icon_content_description = 2131886498;
    public static final int item_view_role_description = 2131886503;
    public static final int material_clock_display_divider = 2131886548;
    public static final int material_clock_toggle_content_description = 2131886549;

    /**
     * Four consecutive values from 2131886550.
     */
    public static final int material_hour_selection = 2131886550;
    public static final int material_hour_suffix = 2131886551;
    public static final int material_minute_selection = 2131886552;
    public static final int material_minute_suffix = 2131886553;

    /**
     * Five consecutive values, 2131886554 to 2131886558.
     */
    public static final int material_motion_easing_accelerated = 2131886554;
    public static final int material_motion_easing_decelerated = 2131886555;
    public static final int material_motion_easing_emphasized = 2131886556;
    public static final int material_motion_easing_linear = 2131886557;
    public static final int material_motion_easing_standard = 2131886558;

    /**
     * These two values, 2131886559 and 2131886560, sit between the group above and the one below
     * with no gap.
     */
    public static final int material_slider_range_end = 2131886559;
    public static final int material_slider_range_start = 2131886560;

    /**
     * Seven consecutive values to 2131886567, then a jump to 2131886581, which starts 28
     * consecutive values ending at 2131886608.
     */
    public static final int material_timepicker_am = 2131886561;
    public static final int material_timepicker_clock_mode_description = 2131886562;
    public static final int material_timepicker_hour = 2131886563;
    public static final int material_timepicker_minute = 2131886564;
    public static final int material_timepicker_pm = 2131886565;
    public static final int material_timepicker_select_time = 2131886566;
    public static final int material_timepicker_text_input_mode_description = 2131886567;
    public static final int mtrl_badge_numberless_content_description = 2131886581;
    public static final int mtrl_chip_close_icon_content_description = 2131886582;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886583;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886584;
    public static final int mtrl_picker_a11y_next_month = 2131886585;
    public static final int mtrl_picker_a11y_prev_month = 2131886586;
    public static final int mtrl_picker_announce_current_selection = 2131886587;
    public static final int mtrl_picker_cancel = 2131886588;
    public static final int mtrl_picker_confirm = 2131886589;
    public static final int mtrl_picker_date_header_selected = 2131886590;
    public static final int mtrl_picker_date_header_title = 2131886591;
    public static final int mtrl_picker_date_header_unselected = 2131886592;
    public static final int mtrl_picker_day_of_week_column_header = 2131886593;
    public static final int mtrl_picker_invalid_format = 2131886594;
    public static final int mtrl_picker_invalid_format_example = 2131886595;
    public static final int mtrl_picker_invalid_format_use = 2131886596;
    public static final int mtrl_picker_invalid_range = 2131886597;
    public static final int mtrl_picker_navigate_to_year_description = 2131886598;
    public static final int mtrl_picker_out_of_range = 2131886599;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886600;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886601;
    public static final int mtrl_picker_range_header_selected = 2131886602;
    public static final int mtrl_picker_range_header_title = 2131886603;
    public static final int mtrl_picker_range_header_unselected = 2131886604;
    public static final int mtrl_picker_save = 2131886605;
    public static final int mtrl_picker_text_input_date_hint = 2131886606;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886607;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886608;

    /**
     * Seven consecutive values from 2131886609, then 2131886627, 2131886637 and 2131886638.
     */
    public static final int mtrl_picker_text_input_day_abbr = 2131886609;
    public static final int mtrl_picker_text_input_month_abbr = 2131886610;
    public static final int mtrl_picker_text_input_year_abbr = 2131886611;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886612;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886613;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886614;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886615;
    public static final int page_load_fail = 2131886627;
    public static final int password_toggle_content_description = 2131886637;
    public static final int path_password_eye = 2131886638;

    /**
     * The last pair of consecutive values, 2131886639 and 2131886640.
     */
    public static final int path_password_eye_mask_strike_through = 2131886639;
    public static final int path_password_eye_mask_visible = 2131886640;

    /**
     * The final value, 2131887014, is 15596633 below Integer.MAX_VALUE. Changing any value here
     * reaches other classes only once they are recompiled, since they hold inlined copies.
     */
    public static final int path_password_strike_through = 2131886641;
    public static final int refresh = 2131886897;
    public static final int search_menu_title = 2131886904;
    public static final int status_bar_notification_info_overflow = 2131887014;
}
