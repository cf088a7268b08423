/*
 * Gives each id name a fixed int through public static final fields. There are no methods, no
 * state that changes and no call order; callers read a field and pass its number on. Values run
 * from 2131361807 to 2131363905, so the lowest is 129665 above the largest Drawables value
 * (2131232142), and no number here equals one there. Both classes still hand out plain int, so the
 * compiler cannot catch a drawable id passed where one of these is expected. Reading a field does
 * not initialize this class, because each field is a constant variable and there is no static
 * initializer.
 */
package app.res3;

/**
 * Holds int identifiers as static final fields. Each field is set from an int literal, so it is a
 * compile-time constant: javac copies the value into every class that reads it. If a value changes
 * here, classes compiled earlier keep the old number until they are recompiled too.
 */
public final class ViewIds {
  /**
   * Entries are listed in name order, and their values rise strictly in that same order. The
   * numbers jump between neighbours (for example, 2131361810 is followed by 2131361849), so no id
   * can be worked out by adding an offset to another entry's value. Always refer to the named
   * field.
   */
  public static final int SlideModeBoth=2131361807;

  public static final int SlideModeBottom=2131361808;

  /**
   * SlideModeNone holds 2131361809, an ordinary nonzero id like its three neighbours. A check for
   * this case has to compare with this field, because a test against 0 would never match any
   * SlideMode value.
   */
  public static final int SlideModeNone=2131361809;

  public static final int SlideModeTop=2131361810;

  /**
   * account_balance (2131361849) and purchase_dialog_account_balance (2131363151) are separate ids
   * 1302 apart. The shorter name is not an alias for the longer one.
   */
  public static final int account_balance=2131361849;

  public static final int action_empty_btn=2131361866;

  public static final int action_up_btn=2131361874;

  /**
   * add_more_photo and add_photo sit on adjacent numbers, 2131361880 and 2131361881, with
   * added_container next at 2131361882. add_photo is unrelated to the Drawables field
   * biz_icon_add_photo (2131231176): the words match, but the class and the value differ.
   */
  public static final int add_more_photo=2131361880;

  public static final int add_photo=2131361881;

  public static final int added_container=2131361882;

  public static final int all=2131361890;

  public static final int anchor=2131361902;

  /**
   * Despite its name, this field is an int identifier and not a URL string. Any text has to be
   * looked up with this id elsewhere.
   */
  public static final int api_base_url=2131361929;

  /**
   * Like api_base_url, this is an int identifier and carries no URL text itself.
   */
  public static final int apiv3_base_url=2131361930;

  public static final int app_router_news=2131361932;

  public static final int app_router_reading=2131361933;

  public static final int applet_setting_switch=2131361934;

  public static final int applet_setting_switch_container=2131361935;

  /**
   * back (2131361959) and btn_back (2131362076) are 117 apart and are distinct ids. Using one
   * where the other is meant yields a different number, with no compile error.
   */
  public static final int back=2131361959;

  public static final int banner=2131361965;

  public static final int bgImage=2131361988;

  public static final int bgVideo=2131361989;

  /**
   * The seven biz_comment_ fields fill 2131362008 through 2131362014 with no holes. The graffiti
   * group that follows starts 12 higher, at 2131362026.
   */
  public static final int biz_comment_container=2131362008;

  public static final int biz_comment_container_etc=2131362009;

  public static final int biz_comment_content_container=2131362010;

  public static final int biz_comment_edit_text=2131362011;

  public static final int biz_comment_iv_send=2131362012;

  public static final int biz_comment_send_loading=2131362013;

  public static final int biz_comment_view_bg=2131362014;

  /**
   * The four biz_graffiti_ fields run 2131362026 to 2131362029, and the run continues without a
   * break through biz_panel_view_top at 2131362041. 2131362042 is then skipped before
   * biz_sharing_actionbar_item_share.
   */
  public static final int biz_graffiti_bottom=2131362026;

  public static final int biz_graffiti_canvas=2131362027;

  public static final int biz_graffiti_clear=2131362028;

  public static final int biz_graffiti_next=2131362029;

  public static final int biz_layout_word_container=2131362030;

  public static final int biz_notification_content=2131362031;

  public static final int biz_notification_list=2131362032;

  public static final int biz_panel_layout_container=2131362033;

  public static final int biz_panel_layout_content=2131362034;

  public static final int biz_panel_layout_forget=2131362035;

  public static final int biz_panel_text_add=2131362036;

  public static final int biz_panel_text_app=2131362037;

  public static final int biz_panel_view_divider=2131362038;

  public static final int biz_panel_view_drag=2131362039;

  public static final int biz_panel_view_img=2131362040;

  public static final int biz_panel_view_top=2131362041;

  public static final int biz_sharing_actionbar_item_share=2131362043;

  /**
   * biz_webview_snapshot_webview (2131362044) and snapshot_webview (2131363417) differ by 1373.
   * The prefixed and unprefixed names are two ids.
   */
  public static final int biz_webview_snapshot_webview=2131362044;

  /**
   * bottom, center, center_vertical and top sit at 2131362054, 2131362117, 2131362119 and
   * 2131363628. No arithmetic relates them, so any mapping from position to id has to list each
   * field.
   */
  public static final int bottom=2131362054;

  public static final int btn_add=2131362074;

  public static final int btn_agree=2131362075;

  public static final int btn_back=2131362076;

  public static final int btn_detail=2131362083;

  public static final int btn_other_login=2131362086;

  public static final int btn_password_login=2131362088;

  public static final int btn_permission_confirm=2131362089;

  public static final int btn_qq_login=2131362091;

  public static final int btn_quit_app=2131362092;

  public static final int btn_refuse=2131362094;

  public static final int btn_send_sms_code=2131362095;

  public static final int btn_show_again=2131362096;

  public static final int btn_sms_login=2131362097;

  /**
   * btn_sound, btn_sound_in_word and btn_sound_in_word_container are consecutive, 2131362098 to
   * 2131362100. sound (2131363419) and sound_issue (2131363420) are separate ids far above them.
   */
  public static final int btn_sound=2131362098;

  public static final int btn_sound_in_word=2131362099;

  public static final int btn_sound_in_word_container=2131362100;

  public static final int cancel=2131362108;

  public static final int cb_protocol=2131362114;

  /**
   * cb_protocol, cb_protocol_1 and cb_protocol_2 are adjacent, and the tv_protocol trio sits
   * exactly 1634 above each of them, for example 2131363749 − 2131362115. Nothing in this class
   * ties the trios together, so that offset comes only from the current literals.
   */
  public static final int cb_protocol_1=2131362115;

  public static final int cb_protocol_2=2131362116;

  /**
   * center (2131362117) and center_vertical (2131362119) leave 2131362118 without a field between
   * them.
   */
  public static final int center=2131362117;

  public static final int center_vertical=2131362119;

  public static final int chanel_text=2131362122;

  public static final int change_coins=2131362123;

  public static final int channel_img=2131362124;

  public static final int channel_list=2131362125;

  public static final int check_collins=2131362130;

  public static final int checkin=2131362140;

  public static final int circle=2131362169;

  public static final int clean_cache_container=2131362171;

  public static final int close=2131362178;

  public static final int close_feedback_bottom_tip=2131362179;

  public static final int cn_definition=2131362183;

  public static final int cn_definition_container=2131362184;

  public static final int cn_en_definition_checked=2131362185;

  public static final int cn_en_definition_container=2131362186;

  public static final int cn_en_definition_label=2131362187;

  public static final int coins=2131362188;

  public static final int coins_detail=2131362189;

  public static final int coins_home_count=2131362190;

  public static final int collins_arrow=2131362193;

  public static final int collins_cn_definition_top=2131362194;

  public static final int collins_definition_container=2131362201;

  public static final int collins_definition_top=2131362202;

  public static final int collins_sign_container=2131362203;

  public static final int collins_status=2131362204;

  public static final int colloins_definition_container=2131362206;

  public static final int common_panel_container=2131362212;

  public static final int confirm=2131362221;

  public static final int confirm_dialog_root=2131362226;

  public static final int container=2131362230;

  public static final int container_confirm=2131362237;

  public static final int container_image=2131362244;

  public static final int container_image_frame=2131362245;

  public static final int container_payment_alipay=2131362251;

  public static final int container_payment_wechat=2131362252;

  public static final int content=2131362262;

  public static final int content_layout=2131362265;

  public static final int content_rv=2131362266;

  public static final int cur_time_zone=2131362295;

  public static final int curve=2131362298;

  public static final int custom_menu_container=2131362302;

  public static final int cview_loading_footer_progress=2131362304;

  public static final int cview_loading_footer_reload_btn=2131362305;

  public static final int cview_loading_footer_reload_no_network=2131362306;

  public static final int cview_recycler_view=2131362307;

  public static final int cview_swipe_refresh=2131362308;

  public static final int date=2131362311;

  /**
   * debug_container is 2131362314, and the four debug_webview_ fields follow one apart up to
   * 2131362318. tv_webview_debug_log (2131363781) is a separate id with a related name.
   */
  public static final int debug_container=2131362314;

  public static final int debug_webview_bridge_doc=2131362315;

  public static final int debug_webview_entrance=2131362316;

  public static final int debug_webview_log=2131362317;

  public static final int debug_webview_protocols=2131362318;

  public static final int definition=2131362323;

  public static final int definition_cn_issue=2131362324;

  public static final int definition_content=2131362325;

  public static final int definition_en_issue=2131362326;

  public static final int delete=2131362327;

  /**
   * The five en_definition fields take 2131362387 to 2131362391. The cn_ names lie far below, so
   * no fixed offset links an en_ field to its cn_ match. en_definition minus cn_definition is 204,
   * but en_definition_container minus cn_definition_container is 205.
   */
  public static final int en_definition=2131362387;

  public static final int en_definition_checked=2131362388;

  public static final int en_definition_container=2131362389;

  public static final int en_definition_label=2131362390;

  public static final int en_definition_pos=2131362391;

  public static final int enter=2131362397;

  /**
   * env_group, env_local, env_production and env_staging are four consecutive ids, 2131362410 to
   * 2131362413. They are only identifiers, and nothing in this class records which one is
   * selected.
   */
  public static final int env_group=2131362410;

  public static final int env_local=2131362411;

  public static final int env_production=2131362412;

  public static final int env_staging=2131362413;

  public static final int error_img=2131362415;

  /**
   * et_2fa (2131362418) and text_input_layout_2fa (2131363567) are distinct. et_password is
   * 2131362421, so 2131362420 has no field between et_account and et_password.
   */
  public static final int et_2fa=2131362418;

  public static final int et_account=2131362419;

  public static final int et_password=2131362421;

  public static final int et_phone_number=2131362422;

  public static final int et_sms_code=2131362423;

  /**
   * The four et_teenager_pw fields have consecutive values, 2131362424 to 2131362427. Even so,
   * refer to each one by name, because ordering alone does not make a value derivable from its
   * neighbour.
   */
  public static final int et_teenager_pw_1=2131362424;

  public static final int et_teenager_pw_2=2131362425;

  public static final int et_teenager_pw_3=2131362426;

  public static final int et_teenager_pw_4=2131362427;

  public static final int example_container=2131362452;

  public static final int example_def=2131362453;

  public static final int example_list_container=2131362454;

  public static final int example_list_label=2131362455;

  public static final int example_sentence=2131362456;

  public static final int exist=2131362459;

  /**
   * fill, fit, fit_height and fit_width sit at 2131362522, 2131362533, 2131362535 and 2131362536.
   * fit_height is two above fit, which leaves 2131362534 without a field here.
   */
  public static final int fill=2131362522;

  public static final int fit=2131362533;

  public static final int fit_height=2131362535;

  public static final int fit_width=2131362536;

  public static final int forget=2131362551;

  public static final int forget_container=2131362552;

  public static final int form_container=2131362553;

  /**
   * This field is an int like every other entry, so any code that uses it as a key relies only on
   * its value being distinct within this class.
   */
  public static final int glide_tag_id=2131362560;

  public static final int global_react_debug_switch=2131362561;

  public static final int go_to_graffiti_feedback=2131362563;

  public static final int header=2131362597;

  /**
   * http_confirm, http_debug_option_container and http_debug_switch (2131362624 to 2131362626)
   * mirror the wv_ trio (2131363901 to 2131363903), each pair 1277 apart. They are six separate
   * ids.
   */
  public static final int http_confirm=2131362624;

  public static final int http_debug_option_container=2131362625;

  public static final int http_debug_switch=2131362626;

  public static final int id_iv_audio=2131362632;

  public static final int id_iv_succeed=2131362633;

  /**
   * id_layout_forget_container (2131362634) and forget_container (2131362552) are 82 apart. The
   * id_ prefix is part of the name and maps to its own number.
   */
  public static final int id_layout_forget_container=2131362634;

  public static final int id_layout_storage_container=2131362637;

  public static final int id_layout_word=2131362638;

  public static final int id_setting_divider=2131362641;

  public static final int id_setting_switch=2131362644;

  public static final int id_setting_tv_info=2131362645;

  public static final int id_setting_tv_label=2131362646;

  public static final int id_tv_already=2131362647;

  public static final int id_tv_exist=2131362648;

  public static final int id_tv_forget=2131362649;

  public static final int id_tv_pron=2131362650;

  /**
   * id_tv_pron is 2131362650 and id_tv_word is 2131362653, so 2131362651 and 2131362652 fall
   * between the id_tv_ fields with no name.
   */
  public static final int id_tv_word=2131362653;

  public static final int id_tv_word_add=2131362654;

  public static final int id_tv_word_book=2131362655;

  public static final int illegal=2131362659;

  public static final int image=2131362660;

  public static final int img_icon=2131362669;

  public static final int img_indicator=2131362670;

  public static final int img_word_check=2131362676;

  public static final int indicator=2131362680;

  public static final int indicator_container=2131362681;

  public static final int indicator_wrapper=2131362683;

  public static final int input_area=2131362686;

  public static final int input_area_container=2131362687;

  public static final int input_area_indicator=2131362688;

  public static final int item_purchase_dialog_label=2131362706;

  public static final int item_purchase_dialog_price=2131362707;

  public static final int item_purchase_dialog_status=2131362708;

  public static final int item_purchase_dialog_warning=2131362709;

  public static final int item_review_content=2131362710;

  public static final int item_screenshot_setting=2131362711;

  public static final int item_user_action_setting=2131362716;

  public static final int iv_coins_home_campaign_item_cover=2131362724;

  public static final int iv_other_login_bay=2131362734;

  public static final int iv_other_login_weibo=2131362735;

  public static final int iv_permission_icon=2131362736;

  public static final int layout_coins_home_campaign_item_coin=2131362765;

  public static final int layout_coins_home_campaign_item_rmb=2131362766;

  public static final int layout_coins_home_campaign_row_items=2131362767;

  public static final int layout_coins_home_charge_checkin=2131362768;

  public static final int layout_coins_home_charge_plan=2131362769;

  public static final int layout_coins_home_charge_wechat=2131362770;

  public static final int layout_indicator_loading=2131362776;

  public static final int layout_login_password_root=2131362778;

  public static final int layout_login_sms_root=2131362779;

  public static final int layout_normal=2131362781;

  public static final int layout_qq_container=2131362783;

  public static final int layout_refused=2131362785;

  public static final int layout_teenager_lock_header_pw=2131362790;

  public static final int layout_teenager_lock_header_unlock=2131362791;

  public static final int layout_wechat_container=2131362795;

  public static final int layout_weibo_container=2131362796;

  /**
   * The eleven learning_settings_ fields occupy 2131362798 through 2131362808 without a hole.
   * applet_setting_switch (2131361934) and its container are unrelated ids.
   */
  public static final int learning_settings_applets_container=2131362798;

  public static final int learning_settings_applets_empty_container=2131362799;

  public static final int learning_settings_label=2131362800;

  public static final int learning_settings_learn_more=2131362801;

  public static final int learning_settings_no_words_market_disc=2131362802;

  public static final int learning_settings_no_words_market_header=2131362803;

  public static final int learning_settings_state=2131362804;

  public static final int learning_settings_top_container=2131362805;

  public static final int learning_settings_top_label=2131362806;

  public static final int learning_settings_top_second_container=2131362807;

  public static final int learning_settings_top_second_label=2131362808;

  public static final int line=2131362817;

  public static final int linear=2131362820;

  public static final int ll_example=2131362864;

  public static final int ll_permission_content=2131362870;

  public static final int ll_source=2131362872;

  /**
   * The five loading_footer_ fields fill 2131362876 to 2131362880. The cview_loading_footer_
   * fields (2131362304 to 2131362306) are different ids, 572 below for the _progress pair, so the
   * cview_ prefix cannot be added or dropped freely.
   */
  public static final int loading_footer_progress=2131362876;

  public static final int loading_footer_reload=2131362877;

  public static final int loading_footer_reload_btn=2131362878;

  public static final int loading_footer_reload_content=2131362879;

  public static final int loading_footer_reload_no_network=2131362880;

  public static final int loading_img=2131362881;

  public static final int login_container=2131362885;

  public static final int menu_label=2131362922;

  public static final int minor=2131362937;

  public static final int modify=2131362941;

  public static final int money=2131362942;

  public static final int more=2131362949;

  public static final int msg=2131362951;

  public static final int new_user=2131362993;

  public static final int no_data_layout=2131363003;

  public static final int normal=2131363013;

  public static final int not_found=2131363015;

  public static final int note_author_name=2131363017;

  public static final int note_content=2131363018;

  public static final int old_user=2131363032;

  public static final int operate_word_container=2131363038;

  public static final int other=2131363039;

  public static final int other_collins_definitions_container=2131363040;

  public static final int other_colloins_definition_container=2131363041;

  public static final int other_setting_time_zone=2131363042;

  public static final int pdf_page_iv=2131363085;

  public static final int player_compat_setting_container=2131363114;

  public static final int player_compat_switch=2131363115;

  public static final int popup_container=2131363118;

  public static final int popup_item_img=2131363119;

  public static final int popup_item_tv=2131363120;

  /**
   * process_bar (2131363130), progress (2131363137) and progressbar (2131363144) are three
   * unrelated numbers, seven apart. pull_to_refresh_progress and text_progress are two more, so
   * similar spelling gives no shared value.
   */
  public static final int process_bar=2131363130;

  public static final int progress=2131363137;

  public static final int progress_container=2131363141;

  public static final int progress_dialog_card=2131363142;

  public static final int progressbar=2131363144;

  public static final int pron=2131363146;

  public static final int pronunciation_issue=2131363147;

  public static final int pull_to_refresh_progress=2131363149;

  /**
   * The purchase_ fields, from purchase_balance_lable (2131363150) to purchase_success_label
   * (2131363166), fill 17 consecutive numbers with no hole across their dialog, price and success
   * sub-groups.
   */
  public static final int purchase_balance_lable=2131363150;

  public static final int purchase_dialog_account_balance=2131363151;

  public static final int purchase_dialog_confirm=2131363152;

  public static final int purchase_dialog_dismiss=2131363153;

  public static final int purchase_dialog_prices_container=2131363154;

  public static final int purchase_dialog_recharge=2131363155;

  public static final int purchase_dialog_title=2131363156;

  public static final int purchase_pay=2131363157;

  public static final int purchase_price=2131363158;

  public static final int purchase_price_day=2131363159;

  public static final int purchase_price_divider=2131363160;

  public static final int purchase_price_list=2131363161;

  public static final int purchase_price_recharge=2131363162;

  public static final int purchase_price_single_day=2131363163;

  public static final int purchase_price_single_price=2131363164;

  public static final int purchase_success_container=2131363165;

  public static final int purchase_success_label=2131363166;

  public static final int qq_login_channel_container=2131363182;

  public static final int qq_login_last_login_label=2131363183;

  public static final int quick_login=2131363202;

  public static final int quick_login_label=2131363203;

  public static final int quick_login_last_login_label=2131363204;

  public static final int radio_group=2131363206;

  public static final int recharge_container=2131363214;

  public static final int recommend_app=2131363215;

  public static final int rect=2131363217;

  public static final int recycler_view=2131363219;

  public static final int refresh=2131363221;

  public static final int reply_content=2131363228;

  public static final int report_container=2131363230;

  public static final int review_empty=2131363239;

  public static final int rmb=2131363248;

  public static final int round=2131363251;

  public static final int round_corner=2131363252;

  public static final int screenshot_setting_switch=2131363279;

  public static final int scroll_view=2131363285;

  public static final int search_container=2131363291;

  public static final int search_content=2131363292;

  /**
   * search_input_text (2131363295) is three above search_content (2131363292), so 2131363293 and
   * 2131363294 have no field. The seven search_result_ entries then run 2131363299 to 2131363305.
   */
  public static final int search_input_text=2131363295;

  public static final int search_layout=2131363296;

  public static final int search_result_add_word=2131363299;

  public static final int search_result_already_add=2131363300;

  public static final int search_result_example_container=2131363301;

  public static final int search_result_example_label=2131363302;

  public static final int search_result_forget_word=2131363303;

  public static final int search_result_note_container=2131363304;

  public static final int search_result_note_label=2131363305;

  public static final int search_top_bar=2131363307;

  public static final int selected=2131363311;

  public static final int send_reply=2131363314;

  public static final int sentence=2131363341;

  public static final int sentence_container=2131363343;

  public static final int solvilix_webpage_share_button=2131363350;

  /**
   * share (2131363376) is 26 above the previous field (2131363350).
   * biz_sharing_actionbar_item_share (2131362043) is a separate id that shares the word.
   */
  public static final int share=2131363376;

  public static final int skip=2131363405;

  public static final int slogan_container=2131363409;

  public static final int smart_translation_sort_container=2131363411;

  public static final int smart_translation_sort_issue=2131363412;

  public static final int snapshot_webview=2131363417;

  public static final int sound=2131363419;

  public static final int sound_issue=2131363420;

  public static final int source=2131363421;

  public static final int source_container=2131363422;

  public static final int source_content=2131363423;

  public static final int source_name=2131363424;

  public static final int spam=2131363433;

  public static final int spelling_issue=2131363437;

  public static final int spelling_or_grammar_issue=2131363438;

  public static final int spinner_dropdown_extra_img=2131363440;

  public static final int spinner_dropdown_text=2131363441;

  public static final int spinner_item_icon_down=2131363442;

  public static final int spinner_item_text=2131363443;

  /**
   * submit is 2131363489, and 2131363490 is skipped. submit_container, submit_failed_container and
   * submit_success_container take 2131363491 to 2131363493, and success_view (2131363500) is a
   * further id.
   */
  public static final int submit=2131363489;

  public static final int submit_container=2131363491;

  public static final int submit_failed_container=2131363492;

  public static final int submit_success_container=2131363493;

  public static final int success_view=2131363500;

  public static final int suggestion_list=2131363501;

  public static final int surface=2131363518;

  public static final int tab_home_container=2131363524;

  public static final int tab_home_tabs_container=2131363525;

  public static final int tab_home_tabs_underline=2131363526;

  public static final int tab_label=2131363527;

  public static final int text_description=2131363563;

  public static final int text_icon=2131363564;

  public static final int text_input_layout_2fa=2131363567;

  public static final int text_progress=2131363569;

  public static final int text_tab=2131363570;

  public static final int texture=2131363578;

  public static final int time=2131363584;

  public static final int time_zone_container=2131363585;

  public static final int time_zone_label=2131363586;

  public static final int time_zone_modify=2131363587;

  public static final int title=2131363597;

  public static final int title_container=2131363599;

  public static final int toggle_en=2131363605;

  public static final int toolbar=2131363607;

  public static final int toolbar_base=2131363608;

  public static final int toolbar_shadow=2131363610;

  public static final int toolbar_white=2131363613;

  public static final int tools_media_exo_control_container=2131363614;

  public static final int tools_media_exo_control_gesture_iv=2131363615;

  public static final int tools_media_exo_control_gesture_pb=2131363616;

  public static final int tools_media_exo_control_root=2131363617;

  public static final int tools_media_exo_full_screen=2131363618;

  public static final int tools_media_exo_pause=2131363619;

  public static final int tools_media_exo_play_container=2131363620;

  /**
   * The tools_media_ fields run from 2131363614 to 2131363627 with one hole, at 2131363622,
   * between this entry and the _subtitle entry. top follows at 2131363628 with no gap.
   */
  public static final int tools_media_exo_progress=2131363621;

  public static final int tools_media_exo_subtitle=2131363623;

  public static final int tools_media_exo_subtitle_chinese=2131363624;

  public static final int tools_media_exo_subtitle_container=2131363625;

  public static final int tools_media_exo_subtitle_english=2131363626;

  public static final int tools_media_exo_timeline=2131363627;

  public static final int top=2131363628;

  public static final int transition_issue=2131363652;

  public static final int transparent_view=2131363673;

  public static final int tv_agree=2131363676;

  public static final int tv_cancel=2131363685;

  /**
   * The tv_coins_home_ entries and tv_coins_refund fill 2131363687 through 2131363703 with no
   * hole, seventeen ids in all. The layout_coins_home_ and iv_coins_home_ fields with matching
   * words are far lower and unrelated.
   */
  public static final int tv_coins_home_campaign_item_coin=2131363687;

  public static final int tv_coins_home_campaign_item_hint=2131363688;

  public static final int tv_coins_home_campaign_item_name=2131363689;

  public static final int tv_coins_home_campaign_item_rmb=2131363690;

  public static final int tv_coins_home_campaign_item_rmb_coins_deduction=2131363691;

  public static final int tv_coins_home_campaign_item_rmb_origin=2131363692;

  public static final int tv_coins_home_campaign_row_more=2131363693;

  public static final int tv_coins_home_campaign_row_title=2131363694;

  public static final int tv_coins_home_charge=2131363695;

  public static final int tv_coins_home_charge_checkin=2131363696;

  public static final int tv_coins_home_charge_checkin_desc=2131363697;

  public static final int tv_coins_home_charge_plan=2131363698;

  public static final int tv_coins_home_charge_plan_desc=2131363699;

  public static final int tv_coins_home_charge_wechat=2131363700;

  public static final int tv_coins_home_charge_wechat_desc=2131363701;

  public static final int tv_coins_home_footer_hint=2131363702;

  public static final int tv_coins_refund=2131363703;

  public static final int tv_date=2131363707;

  public static final int tv_desc=2131363708;

  public static final int tv_dialog_content=2131363709;

  public static final int tv_dialog_title=2131363710;

  public static final int tv_disagree=2131363711;

  public static final int tv_foot=2131363717;

  public static final int tv_forget_password=2131363718;

  public static final int tv_loading_hint=2131363722;

  public static final int tv_native_protocol=2131363734;

  public static final int tv_permission_message=2131363743;

  public static final int tv_permission_title=2131363744;

  public static final int tv_privacy_link=2131363746;

  public static final int tv_privacy_policy=2131363747;

  public static final int tv_protocol=2131363748;

  public static final int tv_protocol_1=2131363749;

  public static final int tv_protocol_2=2131363750;

  public static final int tv_refresh=2131363751;

  public static final int tv_step2_content=2131363759;

  public static final int tv_switch_login=2131363763;

  public static final int tv_switch_login_account=2131363764;

  /**
   * The seven tv_teenager_lock_ fields are consecutive, 2131363766 to 2131363772. The
   * layout_teenager_lock_header_ pair (2131362790, 2131362791) and the et_teenager_pw_ fields are
   * separate ids.
   */
  public static final int tv_teenager_lock_footer_close=2131363766;

  public static final int tv_teenager_lock_footer_forget_pw=2131363767;

  public static final int tv_teenager_lock_footer_pw_set=2131363768;

  public static final int tv_teenager_lock_pw_confirm=2131363769;

  public static final int tv_teenager_lock_pw_enter=2131363770;

  public static final int tv_teenager_lock_pw_set=2131363771;

  public static final int tv_teenager_lock_unlock_hint=2131363772;

  public static final int tv_tip_info=2131363776;

  public static final int tv_update=2131363778;

  public static final int tv_version=2131363780;

  public static final int tv_webview_debug_log=2131363781;

  public static final int tv_word_add=2131363782;

  public static final int type=2131363784;

  public static final int upload=2131363790;

  public static final int url=2131363791;

  public static final int user_action_setting_switch=2131363793;

  /**
   * view_indicator_failure, view_indicator_loading and view_indicator_text take 2131363842 to
   * 2131363844. layout_indicator_loading (2131362776) is another id with a similar name.
   */
  public static final int view_indicator_failure=2131363842;

  public static final int view_indicator_loading=2131363843;

  public static final int view_indicator_text=2131363844;

  public static final int vio_and_porn=2131363854;

  public static final int vocab_detail_indicator_wrapper=2131363858;

  public static final int vocabulary_container=2131363859;

  public static final int vocabulary_list=2131363860;

  public static final int warning=2131363861;

  /**
   * Like the other *_base_url fields, this is an int identifier and holds no address.
   */
  public static final int web_base_url=2131363864;

  /**
   * web_view (2131363865) and webview (2131363866) differ only by an underscore, yet they are two
   * adjacent, distinct ids, and biz_webview_snapshot_webview is a third. Using the wrong spelling
   * compiles and yields the other number rather than an error.
   */
  public static final int web_view=2131363865;

  public static final int webview=2131363866;

  public static final int wechat_moments_container=2131363867;

  public static final int word=2131363884;

  public static final int word_added_container=2131363885;

  public static final int word_book=2131363886;

  public static final int word_container=2131363888;

  public static final int word_content_container=2131363889;

  public static final int word_layout=2131363890;

  public static final int wv_confirm=2131363901;

  public static final int wv_debug_option_container=2131363902;

  public static final int wv_debug_switch=2131363903;

  /**
   * wx_login_label and wx_login_last_login_label hold the two largest values, ending at
   * 2131363905, which is 16119742 below Integer.MAX_VALUE (2147483647). The widest spread here is
   * 2098, so the difference between any two fields fits in int.
   */
  public static final int wx_login_label=2131363904;

  public static final int wx_login_last_login_label=2131363905;

  /**
   * The private constructor and the final class together mean this type can never be instantiated
   * or subclassed. It exists only to hold the static constants above.
   */
  private ViewIds() {}
}
