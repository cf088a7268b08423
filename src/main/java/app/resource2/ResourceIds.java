/*
 * Holds a table of named int identifiers and nothing else: there are no methods, and the only
 * state is these static final fields, read through the class name. Most fields are constant
 * variables, whose values are inlined wherever they are referenced. The fields declared without a
 * value are blank finals that the static block assigns when the class is initialized, so reads of
 * those load the field at run time. Taken in declaration order, every value is larger than the one
 * before it, which also means no two fields share an id. The private constructor and the final
 * modifier keep the class from being instantiated or extended.
 */
package app.resource2;

/**
 * Only static members follow, so no instance of this type carries state; every field is public,
 * static and final, and none can be reassigned once class initialization is done.
 */
public final class ResourceIds {
  /**
   * The smallest value in the table. Names that begin with an upper-case letter come first and
   * hold the lowest ids, matching character-code order, in which 'Z' precedes 'a': TOP_START is
   * 2131361812 and the first lower-case name, accelerate, takes 2131361815.
   */
  public static final int BOTTOM_END = 2131361793;

  public static final int BOTTOM_START = 2131361794;

  /**
   * Values are not contiguous: BOTTOM_START is 2131361794 and NO_DEBUG is 2131361798, so adding a
   * fixed step to one id does not give the next field's id.
   */
  public static final int NO_DEBUG = 2131361798;

  public static final int SHOW_ALL = 2131361803;

  public static final int SHOW_PATH = 2131361804;

  public static final int SHOW_PROGRESS = 2131361805;

  /**
   * SlideModeBoth lands after SHOW_PROGRESS (2131361805) and before TOP_END (2131361811). Compared
   * character by character, "Sl" sorts after "SH", because 'H' has a lower code than 'l', and it
   * sorts before "TO".
   */
  public static final int SlideModeBoth = 2131361807;

  public static final int SlideModeBottom = 2131361808;

  public static final int SlideModeNone = 2131361809;

  public static final int SlideModeTop = 2131361810;

  public static final int TOP_END = 2131361811;

  public static final int TOP_START = 2131361812;

  public static final int accelerate = 2131361815;

  public static final int accessibility_action_clickable_span = 2131361816;

  /**
   * First of thirty-two numbered fields, _0 through _31, which fill 2131361817 to 2131361848 with
   * no gaps. They are ordered by the name as text, not by the number in it, so _1 (2131361818) is
   * followed by _10 (2131361819) rather than by _2.
   */
  public static final int accessibility_custom_action_0 = 2131361817;

  public static final int accessibility_custom_action_1 = 2131361818;

  public static final int accessibility_custom_action_10 = 2131361819;

  public static final int accessibility_custom_action_11 = 2131361820;

  public static final int accessibility_custom_action_12 = 2131361821;

  public static final int accessibility_custom_action_13 = 2131361822;

  public static final int accessibility_custom_action_14 = 2131361823;

  public static final int accessibility_custom_action_15 = 2131361824;

  public static final int accessibility_custom_action_16 = 2131361825;

  public static final int accessibility_custom_action_17 = 2131361826;

  public static final int accessibility_custom_action_18 = 2131361827;

  public static final int accessibility_custom_action_19 = 2131361828;

  /**
   * _2 holds 2131361829, twelve above _0's 2131361817, so computing _0 + 2 gives 2131361819, which
   * is _10. When a numbered action has to be chosen by index, pick the field by name instead of
   * doing arithmetic on _0.
   */
  public static final int accessibility_custom_action_2 = 2131361829;

  public static final int accessibility_custom_action_20 = 2131361830;

  public static final int accessibility_custom_action_21 = 2131361831;

  public static final int accessibility_custom_action_22 = 2131361832;

  public static final int accessibility_custom_action_23 = 2131361833;

  public static final int accessibility_custom_action_24 = 2131361834;

  public static final int accessibility_custom_action_25 = 2131361835;

  public static final int accessibility_custom_action_26 = 2131361836;

  public static final int accessibility_custom_action_27 = 2131361837;

  public static final int accessibility_custom_action_28 = 2131361838;

  public static final int accessibility_custom_action_29 = 2131361839;

  /**
   * _3 comes right after _29 (2131361839) with 2131361840. Then _30 and _31 take 2131361841 and
   * 2131361842, and _4 resumes the single digits at 2131361843.
   */
  public static final int accessibility_custom_action_3 = 2131361840;

  public static final int accessibility_custom_action_30 = 2131361841;

  public static final int accessibility_custom_action_31 = 2131361842;

  public static final int accessibility_custom_action_4 = 2131361843;

  public static final int accessibility_custom_action_5 = 2131361844;

  public static final int accessibility_custom_action_6 = 2131361845;

  public static final int accessibility_custom_action_7 = 2131361846;

  public static final int accessibility_custom_action_8 = 2131361847;

  /**
   * _9 closes the numbered run at 2131361848, and account_balance already holds the very next id,
   * 2131361849.
   */
  public static final int accessibility_custom_action_9 = 2131361848;

  public static final int account_balance = 2131361849;

  /**
   * action_bar, at 2131361854, is four above action0's 2131361850, another place where
   * neighbouring names are not one id apart.
   */
  public static final int action0 = 2131361850;

  public static final int action_bar = 2131361854;

  public static final int action_bar_activity_content = 2131361855;

  public static final int action_bar_container = 2131361856;

  public static final int action_bar_root = 2131361857;

  public static final int action_bar_spinner = 2131361858;

  public static final int action_bar_subtitle = 2131361859;

  public static final int action_bar_title = 2131361860;

  /**
   * action_container (2131361863) is three above action_bar_title (2131361860): within the action_
   * names the step varies, from one between the action_bar_ fields to larger jumps like this one.
   */
  public static final int action_container = 2131361863;

  public static final int action_context_bar = 2131361864;

  public static final int action_divider = 2131361865;

  public static final int action_empty_btn = 2131361866;

  public static final int action_image = 2131361867;

  public static final int action_menu_divider = 2131361868;

  public static final int action_menu_presenter = 2131361869;

  public static final int action_mode_bar = 2131361870;

  public static final int action_mode_bar_stub = 2131361871;

  public static final int action_mode_close_button = 2131361872;

  public static final int action_text = 2131361873;

  public static final int action_up_btn = 2131361874;

  public static final int actions = 2131361876;

  public static final int activity_chooser_view_content = 2131361877;

  /**
   * Declared without an initializer, so this is a blank final, not a constant variable. Its one
   * assignment, 2131361879, happens in the static block and falls between
   * activity_chooser_view_content (2131361877) and add_more_photo (2131361880). Reads load the
   * field from this class, and it cannot be used as a switch case label.
   */
  public static final int add;

  public static final int add_more_photo = 2131361880;

  public static final int add_photo = 2131361881;

  public static final int added_container = 2131361882;

  public static final int alertTitle = 2131361886;

  public static final int aligned = 2131361889;

  public static final int all = 2131361890;

  public static final int always = 2131361893;

  public static final int anchor = 2131361902;

  public static final int animateToEnd = 2131361906;

  public static final int animateToStart = 2131361907;

  /**
   * Despite the name, this holds only an int id like every other field here, not a URL string;
   * apiv3_base_url follows one above it at 2131361930.
   */
  public static final int api_base_url = 2131361929;

  public static final int apiv3_base_url = 2131361930;

  public static final int app_router_news = 2131361932;

  public static final int app_router_reading = 2131361933;

  public static final int applet_setting_switch = 2131361934;

  public static final int applet_setting_switch_container = 2131361935;

  public static final int arc = 2131361936;

  public static final int asConfigured = 2131361941;

  public static final int async = 2131361942;

  /**
   * Another blank final. The static block sets it to 2131361950, one below auto (2131361951) and
   * above async (2131361942), so it keeps the ascending run intact.
   */
  public static final int author;

  public static final int auto = 2131361951;

  public static final int autoComplete = 2131361952;

  public static final int autoCompleteToEnd = 2131361953;

  public static final int autoCompleteToStart = 2131361954;

  public static final int automatic = 2131361955;

  /**
   * Assigned 2131361959 in the static block, between automatic (2131361955) and banner
   * (2131361965). Removing that assignment would stop the class from compiling, because a blank
   * static final must be definitely assigned exactly once during class initialization.
   */
  public static final int back;

  public static final int banner = 2131361965;

  public static final int barrier = 2131361981;

  public static final int baseline = 2131361982;

  public static final int beginning = 2131361985;

  public static final int bgImage = 2131361988;

  public static final int bgVideo = 2131361989;

  /**
   * First of ten blank finals, ending with biz_checkin_viewpager, that the static block fills with
   * the consecutive values 2131361997 through 2131362006. The whole group sits between bgVideo
   * (2131361989) and biz_comment_container (2131362008).
   */
  public static final int biz_checkin_share_detail;

  public static final int biz_checkin_share_iv_link_icon;

  public static final int biz_checkin_share_iv_snapshot;

  public static final int biz_checkin_share_qzone;

  public static final int biz_checkin_share_tv_link_summary;

  public static final int biz_checkin_share_wechat;

  public static final int biz_checkin_share_wechat_moments;

  public static final int biz_checkin_share_weibo;

  public static final int biz_checkin_tablayout;

  public static final int biz_checkin_viewpager;

  /**
   * Inline constants resume here: the biz_comment fields run one apart from 2131362008 to
   * 2131362014. A constant's value is inlined into the classes that use it, so changing a value
   * like this takes effect in those classes only after they are recompiled.
   */
  public static final int biz_comment_container = 2131362008;

  public static final int biz_comment_container_etc = 2131362009;

  public static final int biz_comment_content_container = 2131362010;

  public static final int biz_comment_edit_text = 2131362011;

  public static final int biz_comment_iv_send = 2131362012;

  public static final int biz_comment_send_loading = 2131362013;

  public static final int biz_comment_view_bg = 2131362014;

  /**
   * biz_graffiti_bottom opens a run at 2131362026, twelve above biz_comment_view_bg (2131362014).
   * From here the ids stay one apart through biz_panel_view_top at 2131362041.
   */
  public static final int biz_graffiti_bottom = 2131362026;

  public static final int biz_graffiti_canvas = 2131362027;

  public static final int biz_graffiti_clear = 2131362028;

  public static final int biz_graffiti_next = 2131362029;

  public static final int biz_layout_word_container = 2131362030;

  public static final int biz_notification_content = 2131362031;

  public static final int biz_notification_list = 2131362032;

  public static final int biz_panel_layout_container = 2131362033;

  public static final int biz_panel_layout_content = 2131362034;

  public static final int biz_panel_layout_forget = 2131362035;

  public static final int biz_panel_text_add = 2131362036;

  public static final int biz_panel_text_app = 2131362037;

  public static final int biz_panel_view_divider = 2131362038;

  public static final int biz_panel_view_drag = 2131362039;

  public static final int biz_panel_view_img = 2131362040;

  public static final int biz_panel_view_top = 2131362041;

  public static final int biz_sharing_actionbar_item_share = 2131362043;

  public static final int biz_webview_snapshot_webview = 2131362044;

  public static final int blocking = 2131362049;

  public static final int bottom = 2131362054;

  public static final int bounce = 2131362064;

  public static final int btn_add = 2131362074;

  public static final int btn_agree = 2131362075;

  public static final int btn_back = 2131362076;

  /**
   * Two blank finals, set in the static block to 2131362079 and 2131362080. They fall between
   * btn_back (2131362076) and btn_detail (2131362083), in the room the inline constants leave.
   */
  public static final int btn_checkin_need_help_more;

  public static final int btn_checkin_need_help_quit;

  public static final int btn_detail = 2131362083;

  public static final int btn_other_login = 2131362086;

  public static final int btn_password_login = 2131362088;

  public static final int btn_qq_login = 2131362091;

  public static final int btn_quit_app = 2131362092;

  public static final int btn_refuse = 2131362094;

  public static final int btn_send_sms_code = 2131362095;

  public static final int btn_show_again = 2131362096;

  public static final int btn_sms_login = 2131362097;

  public static final int btn_sound = 2131362098;

  public static final int btn_sound_in_word = 2131362099;

  public static final int btn_sound_in_word_container = 2131362100;

  public static final int buttonPanel = 2131362105;

  public static final int cancel = 2131362108;

  public static final int cancel_action = 2131362109;

  public static final int cancel_button = 2131362110;

  /**
   * Set in the static block to 2131362113, exactly one below cb_protocol's inline 2131362114, so a
   * blank final and a constant can hold adjacent ids.
   */
  public static final int cb_first_show;

  public static final int cb_protocol = 2131362114;

  /**
   * cb_protocol, cb_protocol_1 and cb_protocol_2 take 2131362114, 2131362115 and 2131362116. The
   * bare name comes first because a string sorts before any longer string that it prefixes.
   */
  public static final int cb_protocol_1 = 2131362115;

  public static final int cb_protocol_2 = 2131362116;

  public static final int center = 2131362117;

  public static final int center_vertical = 2131362119;

  public static final int chain = 2131362120;

  public static final int chanel_text = 2131362122;

  public static final int change_coins = 2131362123;

  public static final int channel_img = 2131362124;

  public static final int channel_list = 2131362125;

  public static final int check_collins = 2131362130;

  /**
   * Blank final assigned 2131362137, between check_collins (2131362130) and checkbox (2131362138).
   */
  public static final int check_pop_close;

  public static final int checkbox = 2131362138;

  public static final int checked = 2131362139;

  public static final int checkin = 2131362140;

  /**
   * Whether a field is a constant depends only on whether it has an initializer, not on its
   * prefix: checkin above is an inline 2131362140, while checkin_all_diary is a blank final given
   * 2131362141 in the static block.
   */
  public static final int checkin_all_diary;

  public static final int checkin_avatar;

  public static final int checkin_box;

  public static final int checkin_box_title;

  public static final int checkin_list;

  public static final int checkin_list_edit;

  public static final int checkin_makeup_empty;

  public static final int checkin_makeup_indicator_wrapper;

  public static final int checkin_makeup_list;

  public static final int checkin_name;

  /**
   * The one checkin_ field in this stretch with an inline value (2131362153). checkin_name
   * (2131362151) before it and checkin_pop_contaner (2131362154) after it are both set in the
   * static block, so the two kinds of field interleave in value order.
   */
  public static final int checkin_pop = 2131362153;

  public static final int checkin_pop_contaner;

  public static final int checkin_soup;

  public static final int checkin_title;

  public static final int chip = 2131362158;

  /**
   * chip, chip1, chip2, chip3 and chip_group occupy 2131362158 through 2131362162, one apart.
   */
  public static final int chip1 = 2131362159;

  public static final int chip2 = 2131362160;

  public static final int chip3 = 2131362161;

  public static final int chip_group = 2131362162;

  public static final int choice_container = 2131362166;

  public static final int chronometer = 2131362168;

  public static final int circle = 2131362169;

  public static final int circle_center = 2131362170;

  public static final int clean_cache_container = 2131362171;

  public static final int clear_text = 2131362173;

  public static final int clockwise = 2131362177;

  public static final int close = 2131362178;

  public static final int close_feedback_bottom_tip = 2131362179;

  /**
   * Blank final set to 2131362181, between close_feedback_bottom_tip (2131362179) and
   * cn_definition (2131362183).
   */
  public static final int cn;

  public static final int cn_definition = 2131362183;

  public static final int cn_definition_container = 2131362184;

  public static final int cn_en_definition_checked = 2131362185;

  public static final int cn_en_definition_container = 2131362186;

  public static final int cn_en_definition_label = 2131362187;

  public static final int coins = 2131362188;

  public static final int coins_detail = 2131362189;

  public static final int coins_home_count = 2131362190;

  public static final int collapseActionView = 2131362191;

  public static final int collins_arrow = 2131362193;

  public static final int collins_cn_definition_top = 2131362194;

  public static final int collins_definition_container = 2131362201;

  public static final int collins_definition_top = 2131362202;

  public static final int collins_sign_container = 2131362203;

  public static final int collins_status = 2131362204;

  /**
   * Follows collins_status (2131362204) with 2131362206 because "collo" sorts after "colli". It is
   * a separate field from collins_definition_container (2131362201) and holds a different value.
   */
  public static final int colloins_definition_container = 2131362206;

  public static final int common_panel_container = 2131362212;

  /**
   * Blank final set to 2131362221, one below confirm_button's inline 2131362222.
   */
  public static final int confirm;

  public static final int confirm_button = 2131362222;

  public static final int confirm_dialog_root = 2131362226;

  public static final int container = 2131362230;

  public static final int container_confirm = 2131362237;

  /**
   * Set to 2131362243 in the static block, one below container_image (2131362244). container_top,
   * further on, gets 2131362255, between container_payment_wechat (2131362252) and content
   * (2131362262).
   */
  public static final int container_header;

  public static final int container_image = 2131362244;

  public static final int container_image_frame = 2131362245;

  public static final int container_payment_alipay = 2131362251;

  public static final int container_payment_wechat = 2131362252;

  public static final int container_top;

  public static final int content = 2131362262;

  public static final int contentPanel = 2131362263;

  public static final int content_layout = 2131362265;

  public static final int content_rv = 2131362266;

  public static final int contiguous = 2131362269;

  public static final int coordinator = 2131362273;

  public static final int cos = 2131362275;

  public static final int counterclockwise = 2131362285;

  public static final int cur_time_zone = 2131362295;

  public static final int curve = 2131362298;

  public static final int custom = 2131362299;

  public static final int customPanel = 2131362300;

  public static final int custom_menu_container = 2131362302;

  public static final int cut = 2131362303;

  public static final int cview_loading_footer_progress = 2131362304;

  public static final int cview_loading_footer_reload_btn = 2131362305;

  public static final int cview_loading_footer_reload_no_network = 2131362306;

  public static final int cview_recycler_view = 2131362307;

  public static final int cview_swipe_refresh = 2131362308;

  /**
   * Blank final set to 2131362311, one below date_picker_actions (2131362312).
   */
  public static final int date;

  public static final int date_picker_actions = 2131362312;

  public static final int debug_container = 2131362314;

  public static final int debug_webview_bridge_doc = 2131362315;

  public static final int debug_webview_entrance = 2131362316;

  public static final int debug_webview_log = 2131362317;

  public static final int debug_webview_protocols = 2131362318;

  public static final int decelerate = 2131362319;

  public static final int decelerateAndComplete = 2131362320;

  public static final int decor_content_parent = 2131362321;

  public static final int default_activity_button = 2131362322;

  public static final int definition = 2131362323;

  public static final int definition_cn_issue = 2131362324;

  public static final int definition_content = 2131362325;

  public static final int definition_en_issue = 2131362326;

  public static final int delete = 2131362327;

  public static final int deltaRelative = 2131362328;

  public static final int design_bottom_sheet = 2131362331;

  public static final int design_menu_item_action_area = 2131362332;

  public static final int design_menu_item_action_area_stub = 2131362333;

  public static final int design_menu_item_text = 2131362334;

  public static final int design_navigation_view = 2131362335;

  public static final int dialog_button = 2131362343;

  /**
   * Assigned 2131362349 by the static block, between dialog_button (2131362343) and disableHome
   * (2131362353).
   */
  public static final int diary;

  public static final int disableHome = 2131362353;

  public static final int disjoint = 2131362359;

  public static final int dragDown = 2131362368;

  public static final int dragEnd = 2131362369;

  public static final int dragLeft = 2131362370;

  public static final int dragRight = 2131362371;

  public static final int dragStart = 2131362372;

  public static final int dragUp = 2131362373;

  public static final int dropdown_menu = 2131362374;

  public static final int easeIn = 2131362375;

  public static final int easeInOut = 2131362376;

  public static final int easeOut = 2131362377;

  public static final int edit_query = 2131362381;

  public static final int elastic = 2131362384;

  /**
   * Blank final set to 2131362386, between elastic (2131362384) and en_definition (2131362387).
   */
  public static final int en;

  public static final int en_definition = 2131362387;

  public static final int en_definition_checked = 2131362388;

  public static final int en_definition_container = 2131362389;

  public static final int en_definition_label = 2131362390;

  public static final int en_definition_pos = 2131362391;

  public static final int end = 2131362394;

  public static final int endToStart = 2131362395;

  public static final int end_padder = 2131362396;

  public static final int enter = 2131362397;

  /**
   * env_group, env_local, env_production and env_staging hold 2131362410 through 2131362413, one
   * apart. They are distinct ints, and nothing in this class groups or checks them together.
   */
  public static final int env_group = 2131362410;

  public static final int env_local = 2131362411;

  public static final int env_production = 2131362412;

  public static final int env_staging = 2131362413;

  public static final int error_img = 2131362415;

  public static final int et_2fa = 2131362418;

  public static final int et_account = 2131362419;

  public static final int et_password = 2131362421;

  public static final int et_phone_number = 2131362422;

  public static final int et_sms_code = 2131362423;

  /**
   * The four numbered fields take 2131362424 to 2131362427, so here the suffix does match an
   * offset from et_teenager_pw_1. That works because every suffix is a single digit, which makes
   * text order and numeric order agree.
   */
  public static final int et_teenager_pw_1 = 2131362424;

  public static final int et_teenager_pw_2 = 2131362425;

  public static final int et_teenager_pw_3 = 2131362426;

  public static final int et_teenager_pw_4 = 2131362427;

  public static final int example_container = 2131362452;

  public static final int example_def = 2131362453;

  public static final int example_list_container = 2131362454;

  public static final int example_list_label = 2131362455;

  public static final int example_sentence = 2131362456;

  public static final int exist = 2131362459;

  public static final int expand_activities_button = 2131362511;

  public static final int expanded_menu = 2131362517;

  public static final int fade = 2131362521;

  public static final int fill = 2131362522;

  public static final int filled = 2131362525;

  public static final int fit = 2131362533;

  public static final int fit_height = 2131362535;

  public static final int fit_width = 2131362536;

  public static final int fixed = 2131362538;

  public static final int flip = 2131362546;

  public static final int floating = 2131362547;

  public static final int forever = 2131362550;

  public static final int forget = 2131362551;

  public static final int forget_container = 2131362552;

  public static final int form_container = 2131362553;

  public static final int fragment_container_view_tag = 2131362554;

  public static final int ghost_view = 2131362557;

  public static final int ghost_view_holder = 2131362558;

  public static final int glide_custom_view_target_tag = 2131362559;

  public static final int glide_tag_id = 2131362560;

  public static final int global_react_debug_switch = 2131362561;

  /**
   * Blank final set to 2131362562, exactly one apart from both neighbours,
   * global_react_debug_switch (2131362561) and go_to_graffiti_feedback (2131362563).
   */
  public static final int go_checkin;

  public static final int go_to_graffiti_feedback = 2131362563;

  public static final int gone = 2131362564;

  public static final int group_divider = 2131362586;

  public static final int guideline = 2131362593;

  public static final int hardware = 2131362595;

  public static final int header = 2131362597;

  public static final int header_title = 2131362598;

  public static final int home = 2131362614;

  public static final int homeAsUp = 2131362615;

  public static final int honorRequest = 2131362618;

  /**
   * Blank final set to 2131362623, between honorRequest (2131362618) and http_confirm
   * (2131362624).
   */
  public static final int hour;

  public static final int http_confirm = 2131362624;

  public static final int http_debug_option_container = 2131362625;

  public static final int http_debug_switch = 2131362626;

  public static final int icon = 2131362627;

  public static final int icon_group = 2131362628;

  public static final int id_iv_audio = 2131362632;

  public static final int id_iv_succeed = 2131362633;

  public static final int id_layout_forget_container = 2131362634;

  public static final int id_layout_storage_container = 2131362637;

  public static final int id_layout_word = 2131362638;

  public static final int id_setting_divider = 2131362641;

  public static final int id_setting_switch = 2131362644;

  public static final int id_setting_tv_info = 2131362645;

  public static final int id_setting_tv_label = 2131362646;

  public static final int id_tv_already = 2131362647;

  public static final int id_tv_exist = 2131362648;

  public static final int id_tv_forget = 2131362649;

  public static final int id_tv_pron = 2131362650;

  public static final int id_tv_word = 2131362653;

  public static final int id_tv_word_add = 2131362654;

  public static final int id_tv_word_book = 2131362655;

  public static final int ifRoom = 2131362656;

  public static final int ignore = 2131362657;

  public static final int ignoreRequest = 2131362658;

  public static final int illegal = 2131362659;

  /**
   * Assigned 2131362660, directly after illegal (2131362659); the next inline field, img_icon,
   * jumps to 2131362669.
   */
  public static final int image;

  public static final int img_icon = 2131362669;

  public static final int img_indicator = 2131362670;

  /**
   * Four blank finals, set to 2131362671 through 2131362674; img_word_check follows at 2131362676.
   */
  public static final int img_share_dialog_qzone;

  public static final int img_share_dialog_wechat;

  public static final int img_share_dialog_wechat_moments;

  public static final int img_share_dialog_weibo;

  public static final int img_word_check = 2131362676;

  public static final int indicator = 2131362680;

  public static final int indicator_container = 2131362681;

  /**
   * indicator_message_detail, indicator_wrapper and info are blank finals given 2131362682,
   * 2131362683 and 2131362684, right after indicator_container's inline 2131362681.
   */
  public static final int indicator_message_detail;

  public static final int indicator_wrapper;

  public static final int info;

  public static final int input_area = 2131362686;

  public static final int input_area_container = 2131362687;

  public static final int input_area_indicator = 2131362688;

  public static final int invisible = 2131362689;

  public static final int inward = 2131362690;

  public static final int italic = 2131362692;

  public static final int item_purchase_dialog_label = 2131362706;

  public static final int item_purchase_dialog_price = 2131362707;

  public static final int item_purchase_dialog_status = 2131362708;

  public static final int item_purchase_dialog_warning = 2131362709;

  public static final int item_review_content = 2131362710;

  public static final int item_screenshot_setting = 2131362711;

  public static final int item_touch_helper_previous_elevation = 2131362715;

  public static final int item_user_action_setting = 2131362716;

  public static final int iv_coins_home_campaign_item_cover = 2131362724;

  /**
   * The black and green arrow fields are blank finals set to 2131362731 and 2131362732. They sit
   * between iv_coins_home_campaign_item_cover (2131362724) and iv_other_login_bay (2131362734).
   */
  public static final int iv_message_center_list_item_arrow_black;

  public static final int iv_message_center_list_item_arrow_green;

  public static final int iv_other_login_bay = 2131362734;

  public static final int iv_other_login_weibo = 2131362735;

  public static final int jumpToEnd = 2131362743;

  public static final int jumpToStart = 2131362744;

  public static final int labeled = 2131362750;

  public static final int layout = 2131362753;

  public static final int layout_coins_home_campaign_item_coin = 2131362765;

  public static final int layout_coins_home_campaign_item_rmb = 2131362766;

  public static final int layout_coins_home_campaign_row_items = 2131362767;

  public static final int layout_coins_home_charge_checkin = 2131362768;

  public static final int layout_coins_home_charge_plan = 2131362769;

  public static final int layout_coins_home_charge_wechat = 2131362770;

  public static final int layout_control = 2131362771;

  /**
   * Blank final set to 2131362772, directly after layout_control (2131362771) and four below
   * layout_indicator_loading (2131362776).
   */
  public static final int layout_daily_task;

  public static final int layout_indicator_loading = 2131362776;

  public static final int layout_login_password_root = 2131362778;

  public static final int layout_login_sms_root = 2131362779;

  public static final int layout_normal = 2131362781;

  public static final int layout_qq_container = 2131362783;

  public static final int layout_refused = 2131362785;

  /**
   * Blank final set to 2131362786, one above layout_refused (2131362785).
   */
  public static final int layout_setting;

  public static final int layout_teenager_lock_header_pw = 2131362790;

  public static final int layout_teenager_lock_header_unlock = 2131362791;

  public static final int layout_wechat_container = 2131362795;

  public static final int layout_weibo_container = 2131362796;

  public static final int learning_settings_applets_container = 2131362798;

  public static final int learning_settings_applets_empty_container = 2131362799;

  public static final int learning_settings_label = 2131362800;

  public static final int learning_settings_learn_more = 2131362801;

  public static final int learning_settings_no_words_market_disc = 2131362802;

  public static final int learning_settings_no_words_market_header = 2131362803;

  public static final int learning_settings_state = 2131362804;

  public static final int learning_settings_top_container = 2131362805;

  public static final int learning_settings_top_label = 2131362806;

  public static final int learning_settings_top_second_container = 2131362807;

  public static final int learning_settings_top_second_label = 2131362808;

  public static final int left = 2131362811;

  public static final int leftToRight = 2131362812;

  public static final int line = 2131362817;

  /**
   * Name suffixes are not offsets: line1 is 2131362818 and line3 is 2131362819, adjacent values
   * even though the names skip a number.
   */
  public static final int line1 = 2131362818;

  public static final int line3 = 2131362819;

  public static final int linear = 2131362820;

  public static final int listMode = 2131362821;

  public static final int list_item = 2131362822;

  public static final int ll_example = 2131362864;

  /**
   * Four blank finals, set to 2131362866 through 2131362869: first the arrow fields in suffix
   * order, then the fake_menu field. ll_example (2131362864) comes just before them.
   */
  public static final int ll_message_center_hint_arrow_1;

  public static final int ll_message_center_hint_arrow_2;

  public static final int ll_message_center_hint_arrow_3;

  public static final int ll_message_center_hint_fake_menu;

  public static final int ll_source = 2131362872;

  public static final int loading_footer_progress = 2131362876;

  public static final int loading_footer_reload = 2131362877;

  public static final int loading_footer_reload_btn = 2131362878;

  public static final int loading_footer_reload_content = 2131362879;

  public static final int loading_footer_reload_no_network = 2131362880;

  public static final int loading_img = 2131362881;

  public static final int login_container = 2131362885;

  public static final int lottie_layer_name = 2131362886;

  /**
   * Blank final set to 2131362887, between lottie_layer_name (2131362886) and masked (2131362892).
   */
  public static final int lrv_message_center;

  public static final int masked = 2131362892;

  /**
   * material_clock_display starts a run of nineteen fields, ending with material_value_index,
   * whose values go from 2131362895 to 2131362913 with no gap.
   */
  public static final int material_clock_display = 2131362895;

  public static final int material_clock_face = 2131362896;

  public static final int material_clock_hand = 2131362897;

  public static final int material_clock_period_am_button = 2131362898;

  public static final int material_clock_period_pm_button = 2131362899;

  public static final int material_clock_period_toggle = 2131362900;

  public static final int material_hour_text_input = 2131362901;

  public static final int material_hour_tv = 2131362902;

  public static final int material_label = 2131362903;

  public static final int material_minute_text_input = 2131362904;

  public static final int material_minute_tv = 2131362905;

  public static final int material_textinput_timepicker = 2131362906;

  public static final int material_timepicker_cancel_button = 2131362907;

  public static final int material_timepicker_container = 2131362908;

  public static final int material_timepicker_edit_text = 2131362909;

  public static final int material_timepicker_mode_button = 2131362910;

  public static final int material_timepicker_ok_button = 2131362911;

  public static final int material_timepicker_view = 2131362912;

  public static final int material_value_index = 2131362913;

  public static final int media_actions = 2131362915;

  public static final int menu_label = 2131362922;

  public static final int message = 2131362931;

  public static final int middle = 2131362934;

  public static final int mini = 2131362936;

  public static final int minor = 2131362937;

  public static final int modify = 2131362941;

  public static final int money = 2131362942;

  public static final int month_grid = 2131362943;

  public static final int month_navigation_bar = 2131362944;

  public static final int month_navigation_fragment_toggle = 2131362945;

  public static final int month_navigation_next = 2131362946;

  public static final int month_navigation_previous = 2131362947;

  public static final int month_title = 2131362948;

  /**
   * Blank final set to 2131362949, one apart from both month_title (2131362948) and motion_base
   * (2131362950).
   */
  public static final int more;

  public static final int motion_base = 2131362950;

  public static final int msg = 2131362951;

  /**
   * mtrl_anchor_parent starts a run of twenty-three fields, through mtrl_view_tag_bottom_padding,
   * that fill 2131362957 to 2131362979 without a gap. multiply continues at 2131362980.
   */
  public static final int mtrl_anchor_parent = 2131362957;

  public static final int mtrl_calendar_day_selector_frame = 2131362958;

  public static final int mtrl_calendar_days_of_week = 2131362959;

  public static final int mtrl_calendar_frame = 2131362960;

  public static final int mtrl_calendar_main_pane = 2131362961;

  public static final int mtrl_calendar_months = 2131362962;

  public static final int mtrl_calendar_selection_frame = 2131362963;

  public static final int mtrl_calendar_text_input_frame = 2131362964;

  public static final int mtrl_calendar_year_selector_frame = 2131362965;

  public static final int mtrl_card_checked_layer_id = 2131362966;

  public static final int mtrl_child_content_container = 2131362967;

  public static final int mtrl_internal_children_alpha_tag = 2131362968;

  public static final int mtrl_motion_snapshot_view = 2131362969;

  public static final int mtrl_picker_fullscreen = 2131362970;

  public static final int mtrl_picker_header = 2131362971;

  public static final int mtrl_picker_header_selection_text = 2131362972;

  public static final int mtrl_picker_header_title_and_selection = 2131362973;

  public static final int mtrl_picker_header_toggle = 2131362974;

  public static final int mtrl_picker_text_input_date = 2131362975;

  public static final int mtrl_picker_text_input_range_end = 2131362976;

  public static final int mtrl_picker_text_input_range_start = 2131362977;

  public static final int mtrl_picker_title_text = 2131362978;

  public static final int mtrl_view_tag_bottom_padding = 2131362979;

  public static final int multiply = 2131362980;

  public static final int navigation_bar_item_icon_view = 2131362982;

  public static final int navigation_bar_item_labels_group = 2131362983;

  public static final int navigation_bar_item_large_label_view = 2131362984;

  public static final int navigation_bar_item_small_label_view = 2131362985;

  public static final int navigation_header_container = 2131362986;

  public static final int never = 2131362990;

  public static final int new_user = 2131362993;

  public static final int no_data_layout = 2131363003;

  /**
   * no_diary_container and the seven nomal_ fields after it are blank finals filling 2131363004
   * through 2131363011. They are framed by the inline no_data_layout (2131363003) and none
   * (2131363012).
   */
  public static final int no_diary_container;

  public static final int nomal_avatar;

  public static final int nomal_bg;

  public static final int nomal_content;

  public static final int nomal_date;

  public static final int nomal_days;

  public static final int nomal_info;

  public static final int nomal_name;

  public static final int none = 2131363012;

  public static final int normal = 2131363013;

  public static final int not_found = 2131363015;

  /**
   * Blank final set to 2131363016, between not_found (2131363015) and note_author_name
   * (2131363017).
   */
  public static final int note;

  public static final int note_author_name = 2131363017;

  public static final int note_content = 2131363018;

  public static final int notification_background = 2131363019;

  /**
   * notification_disable (2131363020), notification_name (2131363023) and
   * notification_setting_container (2131363026) are set in the static block. They alternate with
   * the inline notification_ fields, such as notification_main_column at 2131363021.
   */
  public static final int notification_disable;

  public static final int notification_main_column = 2131363021;

  public static final int notification_main_column_container = 2131363022;

  public static final int notification_name;

  public static final int notification_setting_container;

  public static final int off = 2131363030;

  public static final int old_user = 2131363032;

  public static final int on = 2131363033;

  public static final int operate_word_container = 2131363038;

  public static final int other = 2131363039;

  public static final int other_collins_definitions_container = 2131363040;

  public static final int other_colloins_definition_container = 2131363041;

  public static final int other_setting_time_zone = 2131363042;

  public static final int outline = 2131363043;

  public static final int outward = 2131363046;

  public static final int packed = 2131363048;

  /**
   * Blank final set to 2131363053, between packed (2131363048) and parallax (2131363063).
   */
  public static final int panel;

  public static final int parallax = 2131363063;

  public static final int parent = 2131363064;

  public static final int parentPanel = 2131363065;

  public static final int parentRelative = 2131363066;

  public static final int parent_matrix = 2131363068;

  public static final int password_toggle = 2131363081;

  public static final int path = 2131363083;

  public static final int pathRelative = 2131363084;

  public static final int pdf_page_iv = 2131363085;

  public static final int percent = 2131363087;

  /**
   * Blank final set to 2131363110, one below pin (2131363111).
   */
  public static final int picker;

  public static final int pin = 2131363111;

  public static final int player_compat_setting_container = 2131363114;

  public static final int player_compat_switch = 2131363115;

  public static final int popup_container = 2131363118;

  public static final int popup_item_img = 2131363119;

  public static final int popup_item_tv = 2131363120;

  public static final int position = 2131363122;

  public static final int postLayout = 2131363124;

  public static final int process_bar = 2131363130;

  public static final int progress = 2131363137;

  public static final int progress_circular = 2131363140;

  public static final int progress_container = 2131363141;

  public static final int progress_dialog_card = 2131363142;

  public static final int progress_horizontal = 2131363143;

  public static final int progressbar = 2131363144;

  public static final int pron = 2131363146;

  public static final int pronunciation_issue = 2131363147;

  public static final int pull_to_refresh_progress = 2131363149;

  /**
   * purchase_balance_lable begins seventeen fields that run one apart from 2131363150 to
   * 2131363166. It sorts ahead of the purchase_dialog names because 'b' precedes 'd'.
   */
  public static final int purchase_balance_lable = 2131363150;

  public static final int purchase_dialog_account_balance = 2131363151;

  public static final int purchase_dialog_confirm = 2131363152;

  public static final int purchase_dialog_dismiss = 2131363153;

  public static final int purchase_dialog_prices_container = 2131363154;

  public static final int purchase_dialog_recharge = 2131363155;

  public static final int purchase_dialog_title = 2131363156;

  public static final int purchase_pay = 2131363157;

  public static final int purchase_price = 2131363158;

  public static final int purchase_price_day = 2131363159;

  public static final int purchase_price_divider = 2131363160;

  public static final int purchase_price_list = 2131363161;

  public static final int purchase_price_recharge = 2131363162;

  public static final int purchase_price_single_day = 2131363163;

  public static final int purchase_price_single_price = 2131363164;

  public static final int purchase_success_container = 2131363165;

  public static final int purchase_success_label = 2131363166;

  /**
   * qq_login_channel_container, at 2131363182, is sixteen above purchase_success_label
   * (2131363166), so runs of one-apart ids can be separated by wide jumps.
   */
  public static final int qq_login_channel_container = 2131363182;

  public static final int qq_login_last_login_label = 2131363183;

  public static final int quick_login = 2131363202;

  public static final int quick_login_label = 2131363203;

  public static final int quick_login_last_login_label = 2131363204;

  public static final int radio = 2131363205;

  public static final int radio_group = 2131363206;

  public static final int recharge_container = 2131363214;

  public static final int recommend_app = 2131363215;

  public static final int rect = 2131363217;

  public static final int rectangles = 2131363218;

  public static final int recycler_view = 2131363219;

  public static final int refresh = 2131363221;

  public static final int reply_content = 2131363228;

  public static final int report_container = 2131363230;

  public static final int restart = 2131363236;

  public static final int reverse = 2131363237;

  public static final int reverseSawtooth = 2131363238;

  public static final int review_empty = 2131363239;

  public static final int right = 2131363240;

  public static final int rightToLeft = 2131363241;

  public static final int right_icon = 2131363242;

  public static final int right_side = 2131363243;

  public static final int rmb = 2131363248;

  /**
   * Blank final set to 2131363249, between rmb (2131363248) and round (2131363251).
   */
  public static final int root;

  public static final int round = 2131363251;

  public static final int round_corner = 2131363252;

  public static final int rounded = 2131363253;

  public static final int row_index_key = 2131363255;

  public static final int save_non_transition_alpha = 2131363262;

  public static final int save_overlay_view = 2131363263;

  public static final int sawtooth = 2131363264;

  public static final int scale = 2131363265;

  public static final int screen = 2131363278;

  public static final int screenshot_setting_switch = 2131363279;

  public static final int scrollIndicatorDown = 2131363281;

  public static final int scrollIndicatorUp = 2131363282;

  public static final int scrollView = 2131363283;

  public static final int scroll_view = 2131363285;

  public static final int scrollable = 2131363286;

  public static final int search_badge = 2131363287;

  public static final int search_bar = 2131363288;

  public static final int search_button = 2131363289;

  public static final int search_close_btn = 2131363290;

  public static final int search_container = 2131363291;

  public static final int search_content = 2131363292;

  public static final int search_edit_frame = 2131363293;

  public static final int search_go_btn = 2131363294;

  public static final int search_input_text = 2131363295;

  public static final int search_layout = 2131363296;

  public static final int search_mag_icon = 2131363297;

  public static final int search_plate = 2131363298;

  public static final int search_result_add_word = 2131363299;

  public static final int search_result_already_add = 2131363300;

  public static final int search_result_example_container = 2131363301;

  public static final int search_result_example_label = 2131363302;

  public static final int search_result_forget_word = 2131363303;

  public static final int search_result_note_container = 2131363304;

  public static final int search_result_note_label = 2131363305;

  public static final int search_src_text = 2131363306;

  public static final int search_top_bar = 2131363307;

  public static final int search_voice_btn = 2131363308;

  public static final int select_dialog_listview = 2131363310;

  public static final int selected = 2131363311;

  public static final int selection_type = 2131363312;

  /**
   * Blank final set to 2131363313, between selection_type (2131363312) and send_reply
   * (2131363314).
   */
  public static final int send_diary;

  public static final int send_reply = 2131363314;

  public static final int sentence = 2131363341;

  public static final int sentence_container = 2131363343;

  /**
   * Blank final set to 2131363345; the inline setting_0s through setting_5s follow at 2131363346
   * to 2131363349.
   */
  public static final int setting;

  /**
   * The suffixes skip 1s and 2s but the values don't: setting_0s is 2131363346 and setting_3s is
   * 2131363347.
   */
  public static final int setting_0s = 2131363346;

  public static final int setting_3s = 2131363347;

  public static final int setting_4s = 2131363348;

  public static final int setting_5s = 2131363349;

  /**
   * By name this field would fall between software and sound, yet its value 2131363350 sits
   * between setting_5s (2131363349) and share (2131363376). Here value order and name order part
   * ways, so a field's id can't be worked out from its alphabetical position alone.
   */
  public static final int solvilix_webpage_share_button = 2131363350;

  /**
   * Blank final set to 2131363376, between solvilix_webpage_share_button (2131363350) and shortcut
   * (2131363389).
   */
  public static final int share;

  public static final int shortcut = 2131363389;

  public static final int showCustom = 2131363390;

  public static final int showHome = 2131363391;

  public static final int showTitle = 2131363392;

  public static final int sin = 2131363395;

  public static final int skip = 2131363405;

  public static final int slide = 2131363408;

  public static final int slogan_container = 2131363409;

  public static final int smart_translation_sort_container = 2131363411;

  public static final int smart_translation_sort_issue = 2131363412;

  public static final int snackbar_action = 2131363413;

  public static final int snackbar_text = 2131363414;

  public static final int snapshot_webview = 2131363417;

  public static final int software = 2131363418;

  public static final int sound = 2131363419;

  public static final int sound_issue = 2131363420;

  public static final int source = 2131363421;

  public static final int source_container = 2131363422;

  public static final int source_content = 2131363423;

  public static final int source_name = 2131363424;

  public static final int spacer = 2131363432;

  public static final int spam = 2131363433;

  public static final int special_effects_controller_view_tag = 2131363435;

  public static final int spelling_issue = 2131363437;

  public static final int spelling_or_grammar_issue = 2131363438;

  public static final int spinner_dropdown_extra_img = 2131363440;

  public static final int spinner_dropdown_text = 2131363441;

  public static final int spinner_item_icon_down = 2131363442;

  public static final int spinner_item_text = 2131363443;

  public static final int spline = 2131363447;

  public static final int split_action_bar = 2131363448;

  public static final int spread = 2131363449;

  public static final int spread_inside = 2131363450;

  public static final int square = 2131363452;

  public static final int src_atop = 2131363453;

  public static final int src_in = 2131363454;

  public static final int src_over = 2131363455;

  public static final int standard = 2131363456;

  public static final int start = 2131363457;

  public static final int startHorizontal = 2131363458;

  public static final int startToEnd = 2131363459;

  public static final int startVertical = 2131363460;

  public static final int staticLayout = 2131363469;

  public static final int staticPostLayout = 2131363470;

  public static final int status_bar_latest_event_content = 2131363471;

  public static final int stop = 2131363474;

  public static final int stretch = 2131363486;

  public static final int submenuarrow = 2131363488;

  public static final int submit = 2131363489;

  public static final int submit_area = 2131363490;

  public static final int submit_container = 2131363491;

  public static final int submit_failed_container = 2131363492;

  public static final int submit_success_container = 2131363493;

  /**
   * Blank final set to 2131363494, between submit_success_container (2131363493) and success_view
   * (2131363500).
   */
  public static final int substract;

  public static final int success_view = 2131363500;

  public static final int suggestion_list = 2131363501;

  public static final int surface = 2131363518;

  public static final int tabMode = 2131363523;

  public static final int tab_home_container = 2131363524;

  public static final int tab_home_tabs_container = 2131363525;

  public static final int tab_home_tabs_underline = 2131363526;

  public static final int tab_label = 2131363527;

  /**
   * The tag_ fields run one apart, from 2131363531 to 2131363543.
   */
  public static final int tag_accessibility_actions = 2131363531;

  public static final int tag_accessibility_clickable_spans = 2131363532;

  public static final int tag_accessibility_heading = 2131363533;

  public static final int tag_accessibility_pane_title = 2131363534;

  public static final int tag_on_apply_window_listener = 2131363535;

  public static final int tag_on_receive_content_listener = 2131363536;

  public static final int tag_on_receive_content_mime_types = 2131363537;

  public static final int tag_screen_reader_focusable = 2131363538;

  public static final int tag_state_description = 2131363539;

  public static final int tag_transition_group = 2131363540;

  public static final int tag_unhandled_key_event_manager = 2131363541;

  public static final int tag_unhandled_key_listeners = 2131363542;

  public static final int tag_window_insets_animation_callback = 2131363543;

  public static final int test_checkbox_android_button_tint = 2131363551;

  public static final int test_checkbox_app_button_tint = 2131363552;

  public static final int test_radiobutton_android_button_tint = 2131363553;

  public static final int test_radiobutton_app_button_tint = 2131363554;

  public static final int text = 2131363555;

  public static final int text2 = 2131363556;

  public static final int textSpacerNoButtons = 2131363558;

  public static final int textSpacerNoTitle = 2131363559;

  public static final int text_description = 2131363563;

  public static final int text_icon = 2131363564;

  public static final int text_input_end_icon = 2131363565;

  public static final int text_input_error_icon = 2131363566;

  public static final int text_input_layout_2fa = 2131363567;

  public static final int text_input_start_icon = 2131363568;

  public static final int text_progress = 2131363569;

  public static final int text_tab = 2131363570;

  public static final int textinput_counter = 2131363572;

  public static final int textinput_error = 2131363573;

  public static final int textinput_helper_text = 2131363574;

  public static final int textinput_placeholder = 2131363575;

  public static final int textinput_prefix_text = 2131363576;

  public static final int textinput_suffix_text = 2131363577;

  public static final int texture = 2131363578;

  public static final int time = 2131363584;

  public static final int time_zone_container = 2131363585;

  public static final int time_zone_label = 2131363586;

  public static final int time_zone_modify = 2131363587;

  public static final int title = 2131363597;

  public static final int titleDividerNoCustom = 2131363598;

  public static final int title_container = 2131363599;

  public static final int title_template = 2131363600;

  /**
   * today_bg, today_content and today_info are blank finals set to 2131363601, 2131363602 and
   * 2131363603, right after title_template (2131363600).
   */
  public static final int today_bg;

  public static final int today_content;

  public static final int today_info;

  public static final int toggle_en = 2131363605;

  public static final int toolbar = 2131363607;

  public static final int toolbar_base = 2131363608;

  public static final int toolbar_shadow = 2131363610;

  /**
   * Blank final set to 2131363613, between toolbar_shadow (2131363610) and
   * tools_media_exo_control_container (2131363614).
   */
  public static final int toolbar_white;

  /**
   * The tools_media_exo fields climb one at a time from 2131363614, with a single skip:
   * tools_media_exo_progress is 2131363621 and tools_media_exo_subtitle is 2131363623.
   */
  public static final int tools_media_exo_control_container = 2131363614;

  public static final int tools_media_exo_control_gesture_iv = 2131363615;

  public static final int tools_media_exo_control_gesture_pb = 2131363616;

  public static final int tools_media_exo_control_root = 2131363617;

  public static final int tools_media_exo_full_screen = 2131363618;

  public static final int tools_media_exo_pause = 2131363619;

  public static final int tools_media_exo_play_container = 2131363620;

  public static final int tools_media_exo_progress = 2131363621;

  public static final int tools_media_exo_subtitle = 2131363623;

  public static final int tools_media_exo_subtitle_chinese = 2131363624;

  public static final int tools_media_exo_subtitle_container = 2131363625;

  public static final int tools_media_exo_subtitle_english = 2131363626;

  public static final int tools_media_exo_timeline = 2131363627;

  public static final int top = 2131363628;

  public static final int topPanel = 2131363629;

  public static final int touch_outside = 2131363631;

  public static final int transition_current_scene = 2131363651;

  public static final int transition_issue = 2131363652;

  public static final int transition_layout_save = 2131363653;

  public static final int transition_position = 2131363654;

  public static final int transition_scene_layoutid_cache = 2131363655;

  public static final int transition_transform = 2131363656;

  public static final int transparent_view = 2131363673;

  public static final int triangle = 2131363674;

  public static final int tv_agree = 2131363676;

  /**
   * tv_audit and tv_cancel are blank finals set to 2131363680 and 2131363685. They sit between
   * tv_agree (2131363676) and tv_coins_home_campaign_item_coin (2131363687).
   */
  public static final int tv_audit;

  public static final int tv_cancel;

  /**
   * The tv_coins_ fields run one apart from 2131363687 to 2131363703, ending at tv_coins_refund.
   */
  public static final int tv_coins_home_campaign_item_coin = 2131363687;

  public static final int tv_coins_home_campaign_item_hint = 2131363688;

  public static final int tv_coins_home_campaign_item_name = 2131363689;

  public static final int tv_coins_home_campaign_item_rmb = 2131363690;

  public static final int tv_coins_home_campaign_item_rmb_coins_deduction = 2131363691;

  public static final int tv_coins_home_campaign_item_rmb_origin = 2131363692;

  public static final int tv_coins_home_campaign_row_more = 2131363693;

  public static final int tv_coins_home_campaign_row_title = 2131363694;

  public static final int tv_coins_home_charge = 2131363695;

  public static final int tv_coins_home_charge_checkin = 2131363696;

  public static final int tv_coins_home_charge_checkin_desc = 2131363697;

  public static final int tv_coins_home_charge_plan = 2131363698;

  public static final int tv_coins_home_charge_plan_desc = 2131363699;

  public static final int tv_coins_home_charge_wechat = 2131363700;

  public static final int tv_coins_home_charge_wechat_desc = 2131363701;

  public static final int tv_coins_home_footer_hint = 2131363702;

  public static final int tv_coins_refund = 2131363703;

  public static final int tv_date = 2131363707;

  public static final int tv_desc = 2131363708;

  public static final int tv_dialog_content = 2131363709;

  public static final int tv_dialog_title = 2131363710;

  public static final int tv_disagree = 2131363711;

  /**
   * Blank final set to 2131363716, between tv_disagree (2131363711) and tv_foot (2131363717).
   */
  public static final int tv_first_show;

  public static final int tv_foot = 2131363717;

  public static final int tv_forget_password = 2131363718;

  public static final int tv_loading_hint = 2131363722;

  /**
   * Ten blank finals, from this one through tv_message_detail_title, are set to the consecutive
   * values 2131363723 to 2131363732. They lie between tv_loading_hint (2131363722) and
   * tv_native_protocol (2131363734).
   */
  public static final int tv_message_center_hint_content;

  public static final int tv_message_center_hint_ok;

  public static final int tv_message_center_list_item_content;

  public static final int tv_message_center_list_item_time;

  public static final int tv_message_center_list_item_title;

  public static final int tv_message_center_more_menu_mark_all_read;

  public static final int tv_message_center_more_menu_setting;

  public static final int tv_message_detail_content;

  public static final int tv_message_detail_time;

  public static final int tv_message_detail_title;

  public static final int tv_native_protocol = 2131363734;

  public static final int tv_privacy_link = 2131363746;

  public static final int tv_privacy_policy = 2131363747;

  public static final int tv_protocol = 2131363748;

  public static final int tv_protocol_1 = 2131363749;

  public static final int tv_protocol_2 = 2131363750;

  public static final int tv_refresh = 2131363751;

  /**
   * tv_second, tv_sure and tv_tab_label are blank finals set to 2131363755, 2131363762 and
   * 2131363765. Each is slotted between inline neighbours, such as tv_switch_login_account
   * (2131363764) and tv_teenager_lock_footer_close (2131363766).
   */
  public static final int tv_second;

  public static final int tv_step2_content = 2131363759;

  public static final int tv_sure;

  public static final int tv_switch_login = 2131363763;

  public static final int tv_switch_login_account = 2131363764;

  public static final int tv_tab_label;

  public static final int tv_teenager_lock_footer_close = 2131363766;

  public static final int tv_teenager_lock_footer_forget_pw = 2131363767;

  public static final int tv_teenager_lock_footer_pw_set = 2131363768;

  public static final int tv_teenager_lock_pw_confirm = 2131363769;

  public static final int tv_teenager_lock_pw_enter = 2131363770;

  public static final int tv_teenager_lock_pw_set = 2131363771;

  public static final int tv_teenager_lock_unlock_hint = 2131363772;

  /**
   * Blank final set to 2131363774, between tv_teenager_lock_unlock_hint (2131363772) and
   * tv_tip_info (2131363776).
   */
  public static final int tv_text_count;

  public static final int tv_tip_info = 2131363776;

  public static final int tv_update = 2131363778;

  public static final int tv_version = 2131363780;

  public static final int tv_webview_debug_log = 2131363781;

  public static final int tv_word_add = 2131363782;

  public static final int type = 2131363784;

  public static final int unchecked = 2131363785;

  public static final int uniform = 2131363786;

  public static final int unlabeled = 2131363788;

  public static final int up = 2131363789;

  public static final int upload = 2131363790;

  public static final int url = 2131363791;

  public static final int useLogo = 2131363792;

  public static final int user_action_setting_switch = 2131363793;

  /**
   * v_divider, v_hint_divider and v_hint_setting take 2131363798 to 2131363800 from the static
   * block, after user_action_setting_switch (2131363793).
   */
  public static final int v_divider;

  public static final int v_hint_divider;

  public static final int v_hint_setting;

  public static final int view_indicator_failure = 2131363842;

  public static final int view_indicator_loading = 2131363843;

  public static final int view_indicator_text = 2131363844;

  /**
   * The two message-center view fields are set to 2131363845 and 2131363846, directly after
   * view_indicator_text (2131363844). view_pager, also a blank final, gets 2131363848.
   */
  public static final int view_message_center_hint_arrow_stub;

  public static final int view_message_center_list_item_unread_hint;

  public static final int view_offset_helper = 2131363847;

  public static final int view_pager;

  public static final int view_tree_lifecycle_owner = 2131363850;

  public static final int view_tree_saved_state_registry_owner = 2131363852;

  public static final int view_tree_view_model_store_owner = 2131363853;

  public static final int vio_and_porn = 2131363854;

  public static final int visible = 2131363856;

  public static final int visible_removing_fragment_view_tag = 2131363857;

  public static final int vocab_detail_indicator_wrapper = 2131363858;

  public static final int vocabulary_container = 2131363859;

  public static final int vocabulary_list = 2131363860;

  public static final int warning = 2131363861;

  /**
   * Like api_base_url, this is only an int id; its value 2131363864 is one below web_view's.
   */
  public static final int web_base_url = 2131363864;

  /**
   * A separate field from webview: web_view is set to 2131363865 in the static block, and webview
   * is the inline 2131363866. The two are distinct ids, not aliases.
   */
  public static final int web_view;

  public static final int webview = 2131363866;

  public static final int wechat_moments_container = 2131363867;

  /**
   * Three blank finals, set to 2131363868, 2131363869 and 2131363870, after
   * wechat_moments_container (2131363867).
   */
  public static final int wechat_notification_container;

  public static final int wechat_notify_time;

  public static final int wechat_remind_disable;

  public static final int withText = 2131363882;

  public static final int withinBounds = 2131363883;

  public static final int word = 2131363884;

  public static final int word_added_container = 2131363885;

  public static final int word_book = 2131363886;

  public static final int word_container = 2131363888;

  public static final int word_content_container = 2131363889;

  public static final int word_layout = 2131363890;

  public static final int wrap = 2131363891;

  public static final int wrap_content = 2131363892;

  public static final int wv_confirm = 2131363901;

  public static final int wv_debug_option_container = 2131363902;

  public static final int wv_debug_switch = 2131363903;

  public static final int wx_login_label = 2131363904;

  public static final int wx_login_last_login_label = 2131363905;

  /**
   * The largest value in the table. Every blank final assigned in the static block is lower; the
   * highest of those is wechat_remind_disable at 2131363870.
   */
  public static final int zero_corner_chip = 2131363911;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // Each blank final declared above receives exactly one assignment in this block, and the class
    // does not compile if one is left out or assigned twice. No assignment reads another field, so
    // the order of these lines does not change any result.
    add = 2131361879;
    author = 2131361950;
    back = 2131361959;
    biz_checkin_share_detail = 2131361997;
    biz_checkin_share_iv_link_icon = 2131361998;
    biz_checkin_share_iv_snapshot = 2131361999;
    biz_checkin_share_qzone = 2131362000;
    biz_checkin_share_tv_link_summary = 2131362001;
    biz_checkin_share_wechat = 2131362002;
    biz_checkin_share_wechat_moments = 2131362003;
    biz_checkin_share_weibo = 2131362004;
    biz_checkin_tablayout = 2131362005;
    biz_checkin_viewpager = 2131362006;
    btn_checkin_need_help_more = 2131362079;
    btn_checkin_need_help_quit = 2131362080;
    cb_first_show = 2131362113;
    check_pop_close = 2131362137;
    checkin_all_diary = 2131362141;
    checkin_avatar = 2131362142;
    checkin_box = 2131362143;
    checkin_box_title = 2131362144;
    checkin_list = 2131362146;
    checkin_list_edit = 2131362147;
    checkin_makeup_empty = 2131362148;
    checkin_makeup_indicator_wrapper = 2131362149;
    checkin_makeup_list = 2131362150;
    checkin_name = 2131362151;
    checkin_pop_contaner = 2131362154;
    checkin_soup = 2131362155;
    checkin_title = 2131362157;
    // Assignments run in the same ascending order as the declarations: cn gets 2131362181 and
    // confirm gets 2131362221, matching where those fields sit among the inline constants.
    cn = 2131362181;
    confirm = 2131362221;
    container_header = 2131362243;
    container_top = 2131362255;
    date = 2131362311;
    diary = 2131362349;
    en = 2131362386;
    go_checkin = 2131362562;
    hour = 2131362623;
    image = 2131362660;
    img_share_dialog_qzone = 2131362671;
    img_share_dialog_wechat = 2131362672;
    img_share_dialog_wechat_moments = 2131362673;
    img_share_dialog_weibo = 2131362674;
    indicator_message_detail = 2131362682;
    indicator_wrapper = 2131362683;
    info = 2131362684;
    iv_message_center_list_item_arrow_black = 2131362731;
    iv_message_center_list_item_arrow_green = 2131362732;
    layout_daily_task = 2131362772;
    layout_setting = 2131362786;
    ll_message_center_hint_arrow_1 = 2131362866;
    ll_message_center_hint_arrow_2 = 2131362867;
    ll_message_center_hint_arrow_3 = 2131362868;
    ll_message_center_hint_fake_menu = 2131362869;
    lrv_message_center = 2131362887;
    more = 2131362949;
    no_diary_container = 2131363004;
    nomal_avatar = 2131363005;
    nomal_bg = 2131363006;
    nomal_content = 2131363007;
    nomal_date = 2131363008;
    nomal_days = 2131363009;
    nomal_info = 2131363010;
    nomal_name = 2131363011;
    note = 2131363016;
    notification_disable = 2131363020;
    notification_name = 2131363023;
    notification_setting_container = 2131363026;
    panel = 2131363053;
    picker = 2131363110;
    // root's 2131363249 here, next to rmb's inline 2131363248, shows that values from this block
    // and from the inline initializers form one sequence.
    root = 2131363249;
    send_diary = 2131363313;
    setting = 2131363345;
    share = 2131363376;
    substract = 2131363494;
    today_bg = 2131363601;
    today_content = 2131363602;
    today_info = 2131363603;
    toolbar_white = 2131363613;
    tv_audit = 2131363680;
    tv_cancel = 2131363685;
    tv_first_show = 2131363716;
    tv_message_center_hint_content = 2131363723;
    tv_message_center_hint_ok = 2131363724;
    tv_message_center_list_item_content = 2131363725;
    tv_message_center_list_item_time = 2131363726;
    tv_message_center_list_item_title = 2131363727;
    tv_message_center_more_menu_mark_all_read = 2131363728;
    tv_message_center_more_menu_setting = 2131363729;
    tv_message_detail_content = 2131363730;
    tv_message_detail_time = 2131363731;
    tv_message_detail_title = 2131363732;
    tv_second = 2131363755;
    tv_sure = 2131363762;
    tv_tab_label = 2131363765;
    tv_text_count = 2131363774;
    v_divider = 2131363798;
    v_hint_divider = 2131363799;
    v_hint_setting = 2131363800;
    view_message_center_hint_arrow_stub = 2131363845;
    view_message_center_list_item_unread_hint = 2131363846;
    view_pager = 2131363848;
    web_view = 2131363865;
    wechat_notification_container = 2131363868;
    wechat_notify_time = 2131363869;
    // The last assignment in the block. A read of any of these fields from another class first
    // runs this block if the class has not been initialized yet. A read of an inline constant uses
    // the inlined value and does not initialize the class.
    wechat_remind_disable = 2131363870;
  }

  /**
   * Private, so no code outside the class can create an instance; with no other constructor, the
   * class exists only to hold the static ids.
   */
  private ResourceIds() {}
}
