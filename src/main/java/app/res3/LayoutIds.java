/*
 * Maps names to fixed int values: each public static final int is a literal, so the class supplies
 * names for numbers and computes nothing. It is used only through its static fields, and the shown
 * code never creates an instance. Each field is a constant variable, so Java copies its value into
 * any class that reads it at compile time. A changed value therefore reaches callers only after
 * they are recompiled. Values rise from top to bottom, with unnamed gaps between some neighbours,
 * so no two fields here share a value.
 */
package app.res3;

/**
 * Declared final and holding only static constants, so it has no instance state and can act as a
 * case label source in switch statements.
 */
public final class LayoutIds {

    /**
     * Private and empty, so other classes cannot create an instance; the constants are read as
     * LayoutIds.name without one.
     */
    private LayoutIds() {

    }

    /**
     * The two base_ entries open the range at 2131558457 and 2131558458; each value below is
     * larger than the one above it.
     */
    public static final int base_layout_item_no_data = 2131558457;
    public static final int base_layout_toolbar = 2131558458;
    /**
     * The biz_account_user_ group takes consecutive numbers, 2131558459 to 2131558469, one per
     * entry with no gap.
     */
    public static final int biz_account_user_activity_bay_bind_phone = 2131558459;
    public static final int biz_account_user_activity_bay_login = 2131558460;
    public static final int biz_account_user_activity_bay_login_account = 2131558461;
    public static final int biz_account_user_activity_bay_login_quick = 2131558462;
    public static final int biz_account_user_activity_bay_login_third = 2131558463;
    public static final int biz_account_user_activity_bay_third_party_bind = 2131558464;
    public static final int biz_account_user_activity_login_main = 2131558465;
    public static final int biz_account_user_activity_solvilix_intro = 2131558466;
    public static final int biz_account_user_dialog_other_login = 2131558467;
    public static final int biz_account_user_notify_protocal = 2131558468;
    public static final int biz_account_user_third_party_login = 2131558469;
    /**
     * The biz_activity_ entries continue straight on from the account group at 2131558470, one
     * above 2131558469.
     */
    public static final int biz_activity_applet_setting = 2131558470;
    public static final int biz_activity_debug = 2131558471;
    public static final int biz_activity_graffiti = 2131558472;
    public static final int biz_activity_learning_settings = 2131558473;
    public static final int biz_activity_notification = 2131558474;
    /**
     * 2131558475 is skipped: the entry above ends at 2131558474 and this one takes 2131558476, so
     * no name here maps to 2131558475.
     */
    public static final int biz_activity_other_setting = 2131558476;
    public static final int biz_activity_react_debug = 2131558477;
    public static final int biz_activity_solvilix_family = 2131558478;
    public static final int biz_activity_time_zone = 2131558479;
    /**
     * Likewise 2131558480 has no name; the value jumps from 2131558479 to 2131558481.
     */
    public static final int biz_activity_vocabulary_detail = 2131558481;
    public static final int biz_activity_vocabulary_list = 2131558482;
    public static final int biz_activity_webview_debug = 2131558483;
    public static final int biz_activity_word_issue = 2131558484;
    public static final int biz_activity_word_searching = 2131558485;
    /**
     * Here the sequence leaps from 2131558485 to 2131558541, leaving 55 numbers unnamed; a
     * comparison against any number between them matches none of these fields.
     */
    public static final int biz_common_item_load_more = 2131558541;
    public static final int biz_common_solvilix_progress_dialog = 2131558542;
    /**
     * 2131558543 and 2131558544 are skipped between the entry above and this one.
     */
    public static final int biz_dialog_upgrade = 2131558545;
    /**
     * Another jump, from 2131558545 to 2131558608, passes over 62 numbers.
     */
    public static final int biz_http_debug_view = 2131558608;
    public static final int biz_item_coins_history_record = 2131558609;
    public static final int biz_item_custom_setting_menu = 2131558610;
    public static final int biz_item_family = 2131558611;
    public static final int biz_item_notification = 2131558612;
    /**
     * 2131558613 is unnamed; this entry resumes at 2131558614 after 2131558612.
     */
    public static final int biz_item_reply_topic = 2131558614;
    public static final int biz_item_upload_image = 2131558615;
    public static final int biz_item_vocabulary_list = 2131558616;
    /**
     * The biz_law_ entries follow the item entries without a break, 2131558617 through 2131558620.
     */
    public static final int biz_law_activity_native_privacy_activity = 2131558617;
    public static final int biz_law_activity_teenager_forget_password = 2131558618;
    public static final int biz_law_activity_teenager_lock = 2131558619;
    public static final int biz_law_base_layout_pop_privacy = 2131558620;
    /**
     * From here the biz_layout_ entries run consecutively from 2131558621, with one break further
     * down.
     */
    public static final int biz_layout_app_router_multi_dialog = 2131558621;
    public static final int biz_layout_coins_home_campaign_item = 2131558622;
    public static final int biz_layout_coins_home_campaign_row = 2131558623;
    public static final int biz_layout_coins_home_footer = 2131558624;
    public static final int biz_layout_coins_home_header = 2131558625;
    public static final int biz_layout_common_word_search_panel = 2131558626;
    public static final int biz_layout_debug_webview = 2131558627;
    public static final int biz_layout_default_web_view = 2131558628;
    public static final int biz_layout_en_definition = 2131558629;
    public static final int biz_layout_feedback_bottom_tip = 2131558630;
    public static final int biz_layout_indicator_state_empty = 2131558631;
    public static final int biz_layout_indicator_state_error = 2131558632;
    public static final int biz_layout_indicator_state_loading = 2131558633;
    public static final int biz_layout_issue_btn = 2131558634;
    public static final int biz_layout_issue_example = 2131558635;
    public static final int biz_layout_issue_report = 2131558636;
    public static final int biz_layout_issue_smart_translation_sort = 2131558637;
    public static final int biz_layout_issue_submit_failed = 2131558638;
    public static final int biz_layout_issue_submit_success = 2131558639;
    public static final int biz_layout_issue_vocabulary = 2131558640;
    public static final int biz_layout_item_collins = 2131558641;
    public static final int biz_layout_network_failure = 2131558642;
    public static final int biz_layout_note = 2131558643;
    public static final int biz_layout_notification_broadcast = 2131558644;
    public static final int biz_layout_notification_broadcast_header = 2131558645;
    public static final int biz_layout_notification_empty = 2131558646;
    public static final int biz_layout_panel_item_collins = 2131558647;
    /**
     * That break: 2131558648 is unnamed, so this entry is 2131558649 rather than one more than
     * 2131558647.
     */
    public static final int biz_layout_popup = 2131558649;
    public static final int biz_layout_popup_item_img_tv = 2131558650;
    public static final int biz_layout_popup_item_tv = 2131558651;
    public static final int biz_layout_search_panel_en_definition = 2131558652;
    public static final int biz_layout_solvilix_search_view = 2131558653;
    public static final int biz_layout_snapshot_webview = 2131558654;
    public static final int biz_layout_tab_view_pager = 2131558655;
    public static final int biz_layout_toolbar_white = 2131558656;
    public static final int biz_layout_word = 2131558657;
    public static final int biz_layout_word_detail_state = 2131558658;
    public static final int biz_layout_word_detail_word = 2131558659;
    public static final int biz_layout_word_search_panel = 2131558660;
    public static final int biz_layout_word_searching_word_content_container = 2131558661;
    /**
     * The biz_payment_ group starts at 2131558668 after six unnamed numbers, 2131558662 through
     * 2131558667, then runs without gaps to 2131558680.
     */
    public static final int biz_payment_activity_charge = 2131558668;
    public static final int biz_payment_activity_payment = 2131558669;
    public static final int biz_payment_fragment_coins_purchase_success = 2131558670;
    public static final int biz_payment_fragment_purchase_dialog = 2131558671;
    public static final int biz_payment_fragment_purchase_process = 2131558672;
    public static final int biz_payment_item_charge = 2131558673;
    public static final int biz_payment_item_purchase_dialog = 2131558674;
    public static final int biz_payment_layout_cannot_refund = 2131558675;
    public static final int biz_payment_layout_payment_common_dialog = 2131558676;
    public static final int biz_payment_layout_purchase_price = 2131558677;
    public static final int biz_payment_layout_purchase_price_single = 2131558678;
    public static final int biz_payment_layout_wx_pay_entry = 2131558679;
    public static final int biz_payment_purchase_dialog = 2131558680;
    /**
     * A gap of 43 numbers, 2131558681 to 2131558723, comes before the biz_sharing_ entries.
     */
    public static final int biz_sharing_layout_popup = 2131558724;
    public static final int biz_sharing_layout_popup_item_img_tv = 2131558725;
    public static final int biz_sharing_layout_solvilix_share_dialog = 2131558726;
    public static final int biz_sharing_layout_solvilix_share_dialog_item = 2131558727;
    /**
     * The biz_text_, biz_time_ and biz_toolbar_ entries continue consecutively from the sharing
     * entries, ending at 2131558732.
     */
    public static final int biz_text_input_content = 2131558728;
    public static final int biz_text_input_content_editable_false = 2131558729;
    public static final int biz_time_zone_setting_warning_dialog = 2131558730;
    public static final int biz_toolbar_spinner_item_actionbar = 2131558731;
    public static final int biz_toolbar_spinner_item_dropdown = 2131558732;
    /**
     * 50 numbers are skipped here, from 2131558733 to 2131558782.
     */
    public static final int biz_vocabulary_book_detail_example_item = 2131558783;
    public static final int biz_vocabulary_book_detail_source_item = 2131558784;
    public static final int biz_vocabulary_list_header_view = 2131558785;
    public static final int biz_webview_activity_pdf_preview = 2131558786;
    public static final int biz_webview_activity_web_snapshot = 2131558787;
    public static final int biz_webview_layout_debug = 2131558788;
    public static final int biz_webview_layout_pdf_footer = 2131558789;
    public static final int biz_webview_layout_pdf_item = 2131558790;
    public static final int biz_webview_layout_shortcut_tip_dialog = 2131558791;
    public static final int biz_webview_pure_activity = 2131558792;
    public static final int biz_webview_rec = 2131558793;
    /**
     * The common_ entries begin after 32 unnamed numbers; 2131558794 through 2131558825 have no
     * field.
     */
    public static final int common_item_tab_menu = 2131558826;
    public static final int common_solvilix_progress_dialog = 2131558827;
    /**
     * 2131558828 is unnamed between the common_ and cview_ groups; the cview_ entries then run
     * from 2131558829 to 2131558834.
     */
    public static final int cview_layout_rv_loading_failure = 2131558829;
    public static final int cview_layout_rv_refresh_container = 2131558830;
    public static final int cview_pager_navigator_layout = 2131558831;
    public static final int cview_pager_navigator_layout_no_scroll = 2131558832;
    public static final int cview_tab_item = 2131558833;
    public static final int cview_view_indicator = 2131558834;
    /**
     * From here to layut_footer_loading, each entry sits above the one before it by a gap of 23,
     * 33, 12, 13 and then 29 unnamed numbers.
     */
    public static final int dialog_permission_explain = 2131558858;
    public static final int item_learning_settings = 2131558892;
    public static final int layout_comment_widget = 2131558905;
    public static final int layout_issue_input_area = 2131558919;
    public static final int layut_footer_loading = 2131558949;
    /**
     * Two numbers, 2131558950 and 2131558951, are skipped before the three lib_ entries, which are
     * consecutive.
     */
    public static final int lib_bay_webview_layout_error = 2131558952;
    public static final int lib_settings_item_clickable = 2131558953;
    public static final int lib_settings_item_toggle = 2131558954;
    /**
     * The largest jump in the class: after 2131558954 the next value is 2131559055, so 100 numbers
     * are unnamed.
     */
    public static final int tools_logger_lib_logger_debug_view = 2131559055;
    public static final int tools_media_biz_item_playback_control_view = 2131559056;
    public static final int tools_media_layout_curtation = 2131559057;
    /**
     * The tools_ entries are the only ones above 2131559000 and run consecutively to this final
     * value, 2131559058, the largest here.
     */
    public static final int tools_media_layout_gesture_indicator = 2131559058;
}
