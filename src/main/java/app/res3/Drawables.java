/*
 * Gives each drawable name a fixed int through public static final fields and does nothing else:
 * there are no methods, no state that changes and no required order of calls. Callers read a field
 * and pass its number on. Values run from 2131230820 to 2131232142, all positive and well inside
 * int range. Each field is a constant variable and the class has no static initializer, so reading
 * a field does not cause this class to be initialized at run time.
 */
package app.res3;

/**
 * Holds one int id per drawable name. These ids are used for lookups, so their values matter and
 * should not be treated as arbitrary. The fields are listed in alphabetical name order, and the
 * values rise strictly in that same order. Numbering is not contiguous: for example,
 * base_icon_back_dark is 2131230823 and the next field is 2131230829, a gap of 6. Numbers in the
 * gaps belong to no field here, so a new constant cannot be given a gap number just because it
 * looks unused. The class is final and its constructor is private, so it is only a namespace and
 * is never instantiated or subclassed.
 */
public final class Drawables {
    /**
     * Every field is static final with a constant initializer, which makes it a compile-time
     * constant. javac copies the number straight into any class that reads it. If a value here
     * changes, callers compiled earlier keep the old number until they are rebuilt.
     */
    public static final int base_bg_toolbar_shadow = 2131230820;
    public static final int base_bg_white_toolbar = 2131230821;
    /**
     * base_icon_back (2131230822) and biz_icon_back (2131231180) are two separate ids 358 apart.
     * Similar names under different prefixes are not aliases, so swapping one reference for the
     * other changes the number passed at that use site.
     */
    public static final int base_icon_back = 2131230822;
    public static final int base_icon_back_dark = 2131230823;
    /**
     * Each value must stay unique within this class. If two names shared one number, both would
     * resolve to the same drawable and nothing would report it.
     */
    public static final int bg_account_user_shape_round_00c39b_22 = 2131230829;
    /**
     * bg_permission_button jumps 58 above the previous field (2131230887 − 2131230829), and the
     * two bg_permission fields then sit one apart. Runs of one-apart numbers like this are common,
     * but they end without any marker at group boundaries.
     */
    public static final int bg_permission_button = 2131230887;
    public static final int bg_permission_dialog = 2131230888;
    /**
     * From here the biz_account_user_ and biz_anim_ entries fill 32 consecutive numbers,
     * 2131230897 through 2131230928, with no hole. The jump of 72 that follows is therefore the
     * first break in this stretch.
     */
    public static final int biz_account_user_bg_bay_login_button_login = 2131230897;
    public static final int biz_account_user_bg_bay_login_button_sms_code = 2131230898;
    public static final int biz_account_user_bg_last_login = 2131230899;
    public static final int biz_account_user_bg_login_third = 2131230900;
    public static final int biz_account_user_bg_new_user_bind = 2131230901;
    public static final int biz_account_user_bg_old_user_bind = 2131230902;
    public static final int biz_account_user_bg_other_login_dialog = 2131230903;
    public static final int biz_account_user_bg_shape_round_3dffffff_22 = 2131230904;
    public static final int biz_account_user_bg_user_protocal_remind_btn_agree = 2131230905;
    public static final int biz_account_user_bg_user_protocal_remind_btn_disagree = 2131230906;
    public static final int biz_account_user_bg_user_protocol_remind = 2131230907;
    public static final int biz_account_user_icon_86 = 2131230908;
    public static final int biz_account_user_icon_bay_signup_delete = 2131230909;
    public static final int biz_account_user_icon_bay_signup_phone = 2131230910;
    public static final int biz_account_user_icon_bay_signup_qq = 2131230911;
    public static final int biz_account_user_icon_bay_signup_verification_code = 2131230912;
    public static final int biz_account_user_icon_bay_signup_wechat = 2131230913;
    public static final int biz_account_user_icon_bay_signup_weibo = 2131230914;
    /**
     * The three checkbox fields take three distinct values, 2131230915 to 2131230917. The plain
     * name is its own id, neither the checked nor the unchecked one, so code that chooses by state
     * should name _checked or _unchecked directly.
     */
    public static final int biz_account_user_icon_checkbox = 2131230915;
    public static final int biz_account_user_icon_checkbox_checked = 2131230916;
    public static final int biz_account_user_icon_checkbox_unchecked = 2131230917;
    public static final int biz_account_user_icon_login_other = 2131230918;
    public static final int biz_account_user_icon_login_other_solvilix = 2131230919;
    public static final int biz_account_user_icon_login_other_weibo = 2131230920;
    public static final int biz_account_user_icon_login_phone = 2131230921;
    /**
     * The protocol checked and unchecked pair (2131230922, 2131230923) happen to be adjacent.
     * Adding 1 to the checked id reaches the unchecked one only while both keep this order. Naming
     * each field removes that dependence.
     */
    public static final int biz_account_user_icon_login_protocol_checked = 2131230922;
    public static final int biz_account_user_icon_login_protocol_unchecked = 2131230923;
    public static final int biz_account_user_icon_login_qq = 2131230924;
    public static final int biz_account_user_icon_login_wechat = 2131230925;
    public static final int biz_account_user_login_protocol = 2131230926;
    /**
     * biz_anim_icon_play_audio (2131230927) is a separate id from the four numbered play_audio
     * frames further down. It sits 301 below biz_icon_play_audio_01 (2131231228), so neither can
     * be reached from the other by a small offset.
     */
    public static final int biz_anim_icon_play_audio = 2131230927;
    public static final int biz_anim_word_sound = 2131230928;
    /**
     * The values jump from 2131230928 to 2131231000, so neighbouring names do not mean
     * neighbouring ids. Code that walks a range of ids by adding 1 would land on numbers that have
     * no field here.
     */
    public static final int biz_bg_ab_popup = 2131231000;
    public static final int biz_bg_coins_home_charge = 2131231001;
    public static final int biz_bg_coins_home_deduction = 2131231002;
    public static final int biz_bg_comment_widget_input = 2131231003;
    public static final int biz_bg_feedback_next = 2131231004;
    public static final int biz_bg_green_1 = 2131231005;
    public static final int biz_bg_issue_btn = 2131231006;
    public static final int biz_bg_issue_input_area = 2131231007;
    public static final int biz_bg_issue_submit = 2131231008;
    public static final int biz_bg_issue_submit_dialog = 2131231009;
    public static final int biz_bg_notification_count = 2131231010;
    public static final int biz_bg_panel_search = 2131231011;
    public static final int biz_bg_panel_shadow_top = 2131231012;
    /**
     * biz_bg_toolbar_shadow (2131231013) and base_bg_toolbar_shadow (2131230820) differ by 193 and
     * are separate entries. Code that switches between them is switching between two ids, not
     * between two names for one id.
     */
    public static final int biz_bg_toolbar_shadow = 2131231013;
    public static final int biz_bg_upgrade_dialog = 2131231014;
    public static final int biz_bg_white_1 = 2131231015;
    /**
     * biz_btn_pronounce is 31 above biz_bg_white_1 (2131231046 − 2131231015), and
     * biz_common_shape_bg_loading is 29 above this one. biz_btn_pronounce, biz_ic_pronounce,
     * biz_ic_pronounce_pressed and voc_icon_pron are four unrelated numbers despite the shared
     * word.
     */
    public static final int biz_btn_pronounce = 2131231046;
    public static final int biz_common_shape_bg_loading = 2131231075;
    public static final int biz_core_cview_permission_dialog_notification = 2131231076;
    /**
     * biz_ic_pronounce is 97 above the previous field (2131231173 − 2131231076). From here the
     * biz_ic_ and biz_icon_ entries run mostly one apart up to biz_law_prvacy_button_active
     * (2131231270), with single holes inside.
     */
    public static final int biz_ic_pronounce = 2131231173;
    public static final int biz_ic_pronounce_pressed = 2131231174;
    public static final int biz_ic_spinner = 2131231175;
    public static final int biz_icon_add_photo = 2131231176;
    public static final int biz_icon_add_photo_rectangle = 2131231177;
    public static final int biz_icon_arrow_right = 2131231178;
    public static final int biz_icon_arrows = 2131231179;
    public static final int biz_icon_back = 2131231180;
    public static final int biz_icon_camera = 2131231181;
    public static final int biz_icon_choice = 2131231182;
    public static final int biz_icon_close = 2131231183;
    public static final int biz_icon_coins_detail = 2131231184;
    public static final int biz_icon_coins_home_arrow = 2131231185;
    public static final int biz_icon_coins_redeem = 2131231186;
    public static final int biz_icon_collins_mark = 2131231187;
    public static final int biz_icon_collins_orange = 2131231188;
    public static final int biz_icon_collins_stick_top = 2131231189;
    public static final int biz_icon_delete = 2131231190;
    public static final int biz_icon_detail_word_audio = 2131231191;
    public static final int biz_icon_feedback_clear = 2131231192;
    public static final int biz_icon_feedback_close = 2131231193;
    /**
     * Holes also occur inside runs that look continuous. biz_icon_feedback_close is 2131231193 and
     * this field is 2131231195, so no field holds 2131231194.
     */
    public static final int biz_icon_home_notification = 2131231195;
    public static final int biz_icon_hook = 2131231196;
    public static final int biz_icon_issue_active = 2131231197;
    public static final int biz_icon_issue_arrow_down = 2131231198;
    public static final int biz_icon_issue_arrow_up = 2131231199;
    public static final int biz_icon_issue_inactive = 2131231200;
    public static final int biz_icon_issue_submit_dialog_close = 2131231201;
    public static final int biz_icon_issue_submit_dialog_failed = 2131231202;
    public static final int biz_icon_issue_submit_dialog_success = 2131231203;
    public static final int biz_icon_link_green = 2131231204;
    public static final int biz_icon_market_checkin = 2131231205;
    public static final int biz_icon_market_coins = 2131231206;
    public static final int biz_icon_market_collapse = 2131231207;
    public static final int biz_icon_market_expand = 2131231208;
    public static final int biz_icon_market_service_num = 2131231209;
    public static final int biz_icon_menu_arrow_down = 2131231210;
    public static final int biz_icon_menu_close = 2131231211;
    public static final int biz_icon_menu_done = 2131231212;
    public static final int biz_icon_menu_search = 2131231213;
    public static final int biz_icon_menu_send = 2131231214;
    public static final int biz_icon_menu_share = 2131231215;
    /**
     * biz_icon_menu_share is 2131231215 and this field is 2131231217, a second one-number hole.
     * biz_icon_no_network and biz_icon_no_network_2 are adjacent but distinct ids, and the _2 is
     * part of the name, not an offset.
     */
    public static final int biz_icon_no_network = 2131231217;
    public static final int biz_icon_no_network_2 = 2131231218;
    public static final int biz_icon_notification_right_arrow = 2131231219;
    public static final int biz_icon_ok_post = 2131231220;
    public static final int biz_icon_oxford_mark = 2131231221;
    public static final int biz_icon_panel_check = 2131231222;
    public static final int biz_icon_panel_collins_more_normal = 2131231223;
    public static final int biz_icon_panel_collins_more_pressed = 2131231224;
    public static final int biz_icon_panel_search = 2131231225;
    public static final int biz_icon_payment_alipay = 2131231226;
    public static final int biz_icon_payment_wechat = 2131231227;
    /**
     * The four play_audio frames are numbered consecutively, from 2131231228 up to 2131231231.
     * Only these four are adjacent; the next field skips to 2131231233. Anything that steps
     * through the frames by id arithmetic therefore depends on this ordering staying unbroken.
     */
    public static final int biz_icon_play_audio_01 = 2131231228;
    public static final int biz_icon_play_audio_02 = 2131231229;
    public static final int biz_icon_play_audio_03 = 2131231230;
    public static final int biz_icon_play_audio_04 = 2131231231;
    public static final int biz_icon_pull = 2131231233;
    public static final int biz_icon_pull_down = 2131231234;
    public static final int biz_icon_pull_up = 2131231235;
    public static final int biz_icon_redeem_qrcode = 2131231236;
    public static final int biz_icon_send_disable = 2131231237;
    public static final int biz_icon_send_enable = 2131231238;
    public static final int biz_icon_solvilix_share_dialog_copy_url = 2131231239;
    public static final int biz_icon_solvilix_share_dialog_qzone = 2131231240;
    public static final int biz_icon_solvilix_share_dialog_qzone_gray = 2131231241;
    public static final int biz_icon_solvilix_share_dialog_wechat_friends = 2131231242;
    public static final int biz_icon_solvilix_share_dialog_wechat_friends_gray = 2131231243;
    public static final int biz_icon_solvilix_share_dialog_wechat_moments = 2131231244;
    public static final int biz_icon_solvilix_share_dialog_wechat_moments_gray = 2131231245;
    public static final int biz_icon_solvilix_share_dialog_weibo = 2131231246;
    public static final int biz_icon_share_checkin_detail = 2131231247;
    public static final int biz_icon_share_copy = 2131231248;
    public static final int biz_icon_share_more = 2131231249;
    public static final int biz_icon_share_pengyouquan_green = 2131231250;
    public static final int biz_icon_share_qzone = 2131231251;
    public static final int biz_icon_share_qzone_green = 2131231252;
    public static final int biz_icon_share_wechat_session = 2131231253;
    public static final int biz_icon_share_wechat_timeline = 2131231254;
    public static final int biz_icon_share_weibo = 2131231255;
    public static final int biz_icon_share_weibo_green = 2131231256;
    public static final int biz_icon_share_weixin_green = 2131231257;
    public static final int biz_icon_sofa = 2131231258;
    public static final int biz_icon_upgrade_decor = 2131231259;
    public static final int biz_icon_upgrade_header = 2131231260;
    public static final int biz_icon_upgrade_title = 2131231261;
    public static final int biz_law_bg_green_1 = 2131231262;
    public static final int biz_law_bg_policy_dialog = 2131231263;
    public static final int biz_law_bg_teenager_cursor = 2131231264;
    public static final int biz_law_bg_upgrade_dialog_step_2_top = 2131231265;
    public static final int biz_law_bg_upgrade_dialog_top = 2131231266;
    public static final int biz_law_bg_white_1 = 2131231267;
    public static final int biz_law_icon_teenager_cover_password = 2131231268;
    public static final int biz_law_icon_teenager_cover_unlock = 2131231269;
    public static final int biz_law_prvacy_button_active = 2131231270;
    /**
     * The biz_payment_ group starts 12 above biz_law_prvacy_button_active (2131231282 −
     * 2131231270) and then runs unbroken to 2131231291. Some of its names repeat names found under
     * biz_icon_ with different numbers, so the prefix decides which id is used.
     */
    public static final int biz_payment_bg_purchase_dialog = 2131231282;
    public static final int biz_payment_bg_purchase_recharge = 2131231283;
    public static final int biz_payment_ic_purchase_item_checked = 2131231284;
    public static final int biz_payment_ic_purchase_item_unchecked = 2131231285;
    public static final int biz_payment_icon_charge_success = 2131231286;
    public static final int biz_payment_icon_coins_refund = 2131231287;
    public static final int biz_payment_icon_market_coins_small = 2131231288;
    public static final int biz_payment_icon_payment_alipay = 2131231289;
    public static final int biz_payment_icon_payment_wechat = 2131231290;
    public static final int biz_payment_icon_rmb = 2131231291;
    /**
     * The selector group starts at 2131231403, after a jump of 112 from the previous field
     * (2131231291). Grouping by prefix carries no numeric meaning, so ids must be compared by
     * name, never by range.
     */
    public static final int biz_selector_btn_base_gray = 2131231403;
    public static final int biz_selector_btn_base_green = 2131231404;
    public static final int biz_selector_btn_base_green_theme = 2131231405;
    public static final int biz_selector_btn_issue_submit = 2131231406;
    public static final int biz_selector_icon_panel_collins_more = 2131231407;
    public static final int biz_selector_issue_arrow = 2131231408;
    public static final int biz_selector_pull_down_and_up = 2131231409;
    public static final int biz_selector_send_reply = 2131231410;
    public static final int biz_shape_upload_image_selected = 2131231411;
    /**
     * biz_sharing_bg_ab_popup (2131231412) is 412 above biz_bg_ab_popup (2131231000).
     * biz_sharing_icon_menu_share (2131231413) is 198 above biz_icon_menu_share (2131231215). The
     * biz_sharing_ names mirror earlier biz_ names, but each has its own value.
     */
    public static final int biz_sharing_bg_ab_popup = 2131231412;
    public static final int biz_sharing_icon_menu_share = 2131231413;
    public static final int biz_sharing_icon_solvilix_share_dialog_copy_url = 2131231414;
    public static final int biz_sharing_icon_solvilix_share_dialog_qzone = 2131231415;
    public static final int biz_sharing_icon_solvilix_share_dialog_qzone_gray = 2131231416;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_friends = 2131231417;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_friends_gray = 2131231418;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_moments = 2131231419;
    public static final int biz_sharing_icon_solvilix_share_dialog_wechat_moments_gray = 2131231420;
    public static final int biz_sharing_icon_solvilix_share_dialog_weibo = 2131231421;
    public static final int biz_sharing_icon_solvilix_share_dialog_weibo_gray = 2131231422;
    /**
     * biz_webview_rec_dialog lies 140 above the previous field (2131231562 − 2131231422). The
     * three biz_webview_ entries are then consecutive up to 2131231564, before a further jump of
     * 73 to the next field.
     */
    public static final int biz_webview_rec_dialog = 2131231562;
    public static final int biz_webview_shortcut_dialog_bg = 2131231563;
    public static final int biz_webview_video_dialog_cancel = 2131231564;
    /**
     * The six cornor fields run consecutively from 2131231637 to 2131231642. Their spelling is
     * part of the field names, and renaming any of them breaks every reference by name.
     */
    public static final int com_solvilix_listen_cornor = 2131231637;
    public static final int com_solvilix_news_cornor = 2131231638;
    public static final int com_solvilix_reader_cornor = 2131231639;
    public static final int com_solvilix_sentence_cornor = 2131231640;
    public static final int com_solvilix_speak_cornor = 2131231641;
    public static final int com_solvilix_words_cornor = 2131231642;
    /**
     * This field is 20 above the last cornor field (2131231662 − 2131231642). Three
     * loading-failure entries exist: common_icon_loading_failure 2131231662,
     * cview_icon_loading_failure 2131231680 and tools_media_icon_loading_failure 2131232110. Each
     * is an independent id.
     */
    public static final int common_icon_loading_failure = 2131231662;
    /**
     * Four spinner entries carry four unrelated values: biz_ic_spinner 2131231175, this one
     * 2131231663, cview_icon_spinner 2131231681 and tools_media_icon_spinner 2131232115. Likewise,
     * common_shape_bg_loading (2131231677) is not biz_common_shape_bg_loading (2131231075).
     */
    public static final int common_icon_spinner = 2131231663;
    public static final int common_line_input_indicator = 2131231664;
    /**
     * common_selector_btn_base_gray (2131231665) and biz_selector_btn_base_gray (2131231403) are
     * 262 apart. The common_selector_ run continues one apart to 2131231676, twelve fields in all.
     */
    public static final int common_selector_btn_base_gray = 2131231665;
    public static final int common_selector_btn_base_hollow = 2131231666;
    public static final int common_selector_btn_base_red = 2131231667;
    public static final int common_selector_btn_border_base_green = 2131231668;
    public static final int common_selector_btn_border_base_green_new = 2131231669;
    public static final int common_selector_btn_oval_base_green = 2131231670;
    public static final int common_selector_btn_round_base_green = 2131231671;
    public static final int common_selector_btn_round_base_green_small_radius = 2131231672;
    public static final int common_selector_btn_round_base_hollow = 2131231673;
    public static final int common_selector_btn_round_base_white_gray = 2131231674;
    public static final int common_selector_btn_round_base_white_green = 2131231675;
    public static final int common_selector_btn_word_searching = 2131231676;
    public static final int common_shape_bg_loading = 2131231677;
    public static final int common_shape_img_red = 2131231678;
    /**
     * The five cview_ entries run from 2131231679 to 2131231683 with no holes. They follow
     * directly after common_shape_img_red (2131231678), so no gap marks this group boundary.
     */
    public static final int cview_ic_rv_no_net_work = 2131231679;
    public static final int cview_icon_loading_failure = 2131231680;
    public static final int cview_icon_spinner = 2131231681;
    public static final int cview_star_solid = 2131231682;
    public static final int cview_star_stoke = 2131231683;
    /**
     * icon_arrow and icon_delete are 4 apart (2131231803 and 2131231807), with no fields for the
     * numbers between them.
     */
    public static final int icon_arrow = 2131231803;
    public static final int icon_delete = 2131231807;
    /**
     * lib_bay_webview_icon_error is 159 above icon_delete (2131231966 − 2131231807).
     * lib_settings_icon_arrow_right (2131231968) and biz_icon_arrow_right (2131231178) are 790
     * apart, which again gives two ids for similar names.
     */
    public static final int lib_bay_webview_icon_error = 2131231966;
    public static final int lib_bay_webview_refresh_bg = 2131231967;
    public static final int lib_settings_icon_arrow_right = 2131231968;
    public static final int lib_settings_selector_pressable_item = 2131231969;
    /**
     * The tools_media_ group starts 134 above the previous field (2131232103 − 2131231969). It
     * then holds 22 fields on 22 consecutive numbers, 2131232103 through 2131232124.
     */
    public static final int tools_media_bg_gesture_panel = 2131232103;
    public static final int tools_media_bg_video_subtitle_menu = 2131232104;
    public static final int tools_media_bg_video_top = 2131232105;
    public static final int tools_media_icon_brightness = 2131232106;
    public static final int tools_media_icon_check = 2131232107;
    public static final int tools_media_icon_check_box = 2131232108;
    public static final int tools_media_icon_expand = 2131232109;
    public static final int tools_media_icon_loading_failure = 2131232110;
    public static final int tools_media_icon_pause = 2131232111;
    public static final int tools_media_icon_play = 2131232112;
    public static final int tools_media_icon_seekbar_thumb = 2131232113;
    public static final int tools_media_icon_shrink = 2131232114;
    public static final int tools_media_icon_spinner = 2131232115;
    public static final int tools_media_icon_subtitle = 2131232116;
    public static final int tools_media_icon_uncheck = 2131232117;
    public static final int tools_media_icon_video_failure = 2131232118;
    public static final int tools_media_icon_volume = 2131232119;
    public static final int tools_media_icon_volume_off = 2131232120;
    public static final int tools_media_selector_video_fullscreen = 2131232121;
    public static final int tools_media_shape_divider = 2131232122;
    public static final int tools_media_video_controller_progress_bar_layers = 2131232123;
    public static final int tools_media_video_progress_bar_layers = 2131232124;
    /**
     * voc_icon_pron starts 16 above the last tools_media_ field. Its three entries end at
     * 2131232142, the largest value here, which is 16251505 below Integer.MAX_VALUE (2147483647).
     */
    public static final int voc_icon_pron = 2131232140;
    public static final int voc_icon_pron_focused = 2131232141;
    public static final int voc_icon_pron_pressed = 2131232142;

    /**
     * The private constructor has an empty body. Together with final, it means no instance can
     * ever exist, so the fields are reachable only statically.
     */
    private Drawables() {
    }
}
