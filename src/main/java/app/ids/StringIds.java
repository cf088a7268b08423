/*
 * Gives string resources a second Java name: each field copies an id from R.string, which resolves
 * to the R class of this same package since nothing is imported. The fields hold ids, never text;
 * Context.getString or TextView.setText turn an id into text for the current locale and
 * configuration when called. Names on both sides match exactly, so a field is found by the
 * resource name used in XML.
 */
package app.ids;

/**
 * Final with a private constructor, so it is only a namespace for the static fields below and is
 * never subclassed or instantiated.
 */
public final class StringIds {
  /**
   * Fields run in ASCII order of name, and underscore (95) sorts before lowercase letters, so
   * abc_activity_chooser_view_see_all comes before abc_activitychooserview_choose_application.
   * Adding an entry in its place keeps the list searchable, and a repeated name fails to compile.
   */
  public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;

  public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;

  /**
   * Every right-hand side must name an existing string resource. Renaming or deleting one in XML
   * removes its R.string field and stops this class compiling, so resource changes and this list
   * must move together.
   */
  public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;

  public static final int abc_action_mode_done = R.string.abc_action_mode_done;

  /**
   * Resource ids are numbers the build assigns and may differ between builds, so persist a name or
   * meaning, never the int value of any field here.
   */
  public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;

  /**
   * The abc_ group uses the names the AppCompat library gives its strings; library resources are
   * merged into the module's R, which is how they resolve in this package.
   */
  public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;

  public static final int abc_capital_off = R.string.abc_capital_off;

  public static final int abc_capital_on = R.string.abc_capital_on;

  public static final int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;

  public static final int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;

  public static final int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;

  public static final int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;

  public static final int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;

  public static final int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;

  public static final int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;

  public static final int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;

  public static final int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;

  public static final int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;

  public static final int abc_search_hint = R.string.abc_search_hint;

  public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;

  public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;

  public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;

  public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;

  public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

  public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;

  public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

  public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;

  /**
   * app_name sorts before appbar_scrolling_view_behavior because '_' (95) is lower than 'b' (98).
   */
  public static final int app_name = R.string.app_name;

  /**
   * This and the other _behavior entries keep Material Components names for strings that hold a
   * behaviour class name, which layouts read as a class rather than show as text.
   */
  public static final int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;

  /**
   * biz_ entries sort by sub-prefix, so biz_exam_training_label_exam_assistant precedes
   * biz_label_about even though both are labels, and the biz_text_ entries follow all the
   * biz_label_ ones.
   */
  public static final int biz_exam_training_label_exam_assistant = R.string.biz_exam_training_label_exam_assistant;

  public static final int biz_label_about = R.string.biz_label_about;

  public static final int biz_label_coins = R.string.biz_label_coins;

  public static final int biz_label_coins_detail = R.string.biz_label_coins_detail;

  public static final int biz_label_coins_promotion = R.string.biz_label_coins_promotion;

  public static final int biz_label_course = R.string.biz_label_course;

  public static final int biz_label_debug = R.string.biz_label_debug;

  public static final int biz_label_empty = R.string.biz_label_empty;

  public static final int biz_label_family = R.string.biz_label_family;

  public static final int biz_label_forget_password = R.string.biz_label_forget_password;

  public static final int biz_label_graffiti = R.string.biz_label_graffiti;

  public static final int biz_label_local_picture = R.string.biz_label_local_picture;

  public static final int biz_label_notification_setting = R.string.biz_label_notification_setting;

  public static final int biz_label_payment = R.string.biz_label_payment;

  public static final int biz_label_preview_picture = R.string.biz_label_preview_picture;

  public static final int biz_label_time_zone_setting = R.string.biz_label_time_zone_setting;

  public static final int biz_label_weibo_share = R.string.biz_label_weibo_share;

  public static final int biz_label_word_detail = R.string.biz_label_word_detail;

  public static final int biz_label_word_issue = R.string.biz_label_word_issue;

  public static final int biz_label_word_list = R.string.biz_label_word_list;

  public static final int biz_label_word_searching = R.string.biz_label_word_searching;

  public static final int biz_text_account_balance = R.string.biz_text_account_balance;

  public static final int biz_text_indicator_state_error = R.string.biz_text_indicator_state_error;

  public static final int biz_text_loading_more = R.string.biz_text_loading_more;

  public static final int biz_text_search_add_word = R.string.biz_text_search_add_word;

  public static final int biz_text_search_already_added = R.string.biz_text_search_already_added;

  public static final int biz_text_search_forget_word = R.string.biz_text_search_forget_word;

  /**
   * bottom_sheet_behavior and bottomsheet_action_expand_halfway differ by one underscore; since
   * '_' (95) sorts below 's' (115), the underscored name comes first.
   */
  public static final int bottom_sheet_behavior = R.string.bottom_sheet_behavior;

  public static final int bottomsheet_action_expand_halfway = R.string.bottomsheet_action_expand_halfway;

  public static final int character_counter_content_description = R.string.character_counter_content_description;

  public static final int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;

  public static final int character_counter_pattern = R.string.character_counter_pattern;

  public static final int chip_text = R.string.chip_text;

  public static final int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;

  /**
   * common_text_cancel and common_text_ok are split by the common_text_msg_ pair because 'c' < 'm'
   * < 'o' at the first letter that differs.
   */
  public static final int common_text_cancel = R.string.common_text_cancel;

  public static final int common_text_msg_connect_exception = R.string.common_text_msg_connect_exception;

  public static final int common_text_msg_server_failure = R.string.common_text_msg_server_failure;

  public static final int common_text_ok = R.string.common_text_ok;

  public static final int crop_image_menu_crop = R.string.crop_image_menu_crop;

  public static final int error_icon_content_description = R.string.error_icon_content_description;

  public static final int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;

  public static final int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;

  public static final int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;

  /**
   * ga_sampleFrequency and ga_trackingId keep the mixed case of their resource names; Java names
   * are case-sensitive, so the right-hand side must match the resource spelling letter for letter.
   */
  public static final int ga_sampleFrequency = R.string.ga_sampleFrequency;

  public static final int ga_trackingId = R.string.ga_trackingId;

  public static final int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;

  public static final int icon_content_description = R.string.icon_content_description;

  public static final int item_view_role_description = R.string.item_view_role_description;

  /**
   * The material_ and mtrl_ groups, like abc_, keep Material Components resource names and resolve
   * through the merged R in the same way.
   */
  public static final int material_clock_display_divider = R.string.material_clock_display_divider;

  public static final int material_clock_toggle_content_description = R.string.material_clock_toggle_content_description;

  public static final int material_hour_selection = R.string.material_hour_selection;

  public static final int material_hour_suffix = R.string.material_hour_suffix;

  public static final int material_minute_selection = R.string.material_minute_selection;

  public static final int material_minute_suffix = R.string.material_minute_suffix;

  public static final int material_motion_easing_accelerated = R.string.material_motion_easing_accelerated;

  public static final int material_motion_easing_decelerated = R.string.material_motion_easing_decelerated;

  public static final int material_motion_easing_emphasized = R.string.material_motion_easing_emphasized;

  public static final int material_motion_easing_linear = R.string.material_motion_easing_linear;

  public static final int material_motion_easing_standard = R.string.material_motion_easing_standard;

  public static final int material_slider_range_end = R.string.material_slider_range_end;

  public static final int material_slider_range_start = R.string.material_slider_range_start;

  public static final int material_timepicker_am = R.string.material_timepicker_am;

  public static final int material_timepicker_clock_mode_description = R.string.material_timepicker_clock_mode_description;

  public static final int material_timepicker_hour = R.string.material_timepicker_hour;

  public static final int material_timepicker_minute = R.string.material_timepicker_minute;

  public static final int material_timepicker_pm = R.string.material_timepicker_pm;

  public static final int material_timepicker_select_time = R.string.material_timepicker_select_time;

  public static final int material_timepicker_text_input_mode_description = R.string.material_timepicker_text_input_mode_description;

  public static final int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;

  public static final int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;

  public static final int mtrl_exceed_max_badge_number_content_description = R.string.mtrl_exceed_max_badge_number_content_description;

  public static final int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;

  public static final int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;

  public static final int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;

  public static final int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;

  public static final int mtrl_picker_cancel = R.string.mtrl_picker_cancel;

  public static final int mtrl_picker_confirm = R.string.mtrl_picker_confirm;

  public static final int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;

  public static final int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;

  public static final int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;

  public static final int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;

  /**
   * mtrl_picker_invalid_format precedes its _example and _use variants because a name that is a
   * prefix of another sorts first.
   */
  public static final int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;

  public static final int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;

  public static final int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;

  public static final int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;

  public static final int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;

  public static final int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;

  public static final int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;

  public static final int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;

  public static final int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;

  public static final int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;

  public static final int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;

  public static final int mtrl_picker_save = R.string.mtrl_picker_save;

  public static final int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;

  public static final int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;

  public static final int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;

  public static final int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;

  public static final int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;

  public static final int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;

  public static final int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;

  public static final int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;

  public static final int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;

  /**
   * page_load_fail, refresh and search_menu_title carry no group prefix and simply fall into their
   * alphabetical slots among the library names.
   */
  public static final int page_load_fail = R.string.page_load_fail;

  public static final int password_toggle_content_description = R.string.password_toggle_content_description;

  /**
   * path_password_eye precedes path_password_eye_mask_strike_through by the same prefix rule, and
   * path_password_strike_through follows both since 's' sorts after 'e'.
   */
  public static final int path_password_eye = R.string.path_password_eye;

  public static final int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;

  public static final int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;

  public static final int path_password_strike_through = R.string.path_password_strike_through;

  public static final int refresh = R.string.refresh;

  public static final int search_menu_title = R.string.search_menu_title;

  public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;

  private StringIds() {
  }
}
