/*
 * Gives fixed int values a name, so other code can pass or compare a view identifier through this
 * class instead of writing the number itself. Most fields are compile-time constants set in their
 * own declarations, so callers copy the number into their own compiled code. The twelve fields
 * declared without a value get it from the static block at the end of the class, and only when the
 * class is initialized. Every value begins with 0x7f0a, and values rise strictly from the first
 * field to the last, counting each late-assigned field at the place where it is declared. No two
 * fields share a value, and many numbers in the range have no field.
 */
package app.res2;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated and every member is read statically as ViewIds.name. Fields that have an
 * initializer are constant variables, and the compiler copies their values into each class that
 * uses them. If a value here changes, callers compiled earlier keep the old number until they are
 * compiled again.
 */
public final class ViewIds {
  /**
   * This is the smallest value in the class, 0x7f0a0001, which is 2131361793 in decimal. It is
   * below Integer.MAX_VALUE (0x7fffffff), so it and every other value here are positive ints.
   * Plain signed comparison therefore orders them the same way as their hex digits, and no
   * sign-bit handling is needed.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  /**
   * This value is one above BOTTOM_END, but the next field jumps to 0x7f0a0006. No field here
   * holds 0x7f0a0003 to 0x7f0a0005, so stepping through consecutive numbers from here would reach
   * values that no name in this class refers to.
   */
  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * NO_DEBUG is a plain int like its neighbours, and nothing in this class reads it or changes
   * behaviour on it. The class only supplies the number.
   */
  public static final int NO_DEBUG = 0x7f0a0006;

  /**
   * The three SHOW_ constants hold the consecutive values 0x7f0a000b, 0x7f0a000c and 0x7f0a000d.
   * Only this short run can be walked by adding one; the next field skips 0x7f0a000e.
   */
  public static final int SHOW_ALL = 0x7f0a000b;

  public static final int SHOW_PATH = 0x7f0a000c;

  public static final int SHOW_PROGRESS = 0x7f0a000d;

  /**
   * Names that start with a capital letter come before all lowercase names, both in position and
   * in value, which matches ASCII order where 'S' and 'T' sort below 'a'. SlideModeBoth takes
   * 0x7f0a000f, after SHOW_PROGRESS at 0x7f0a000d.
   */
  public static final int SlideModeBoth = 0x7f0a000f;

  public static final int SlideModeBottom = 0x7f0a0010;

  /**
   * SlideModeNone sits between SlideModeBottom and SlideModeTop because the names sort as strings.
   * The four SlideMode constants hold 0x7f0a000f to 0x7f0a0012 with no gap between them.
   */
  public static final int SlideModeNone = 0x7f0a0011;

  public static final int SlideModeTop = 0x7f0a0012;

  public static final int TOP_END = 0x7f0a0013;

  public static final int TOP_START = 0x7f0a0014;

  /**
   * The first lowercase name takes 0x7f0a0017, after TOP_START at 0x7f0a0014. Numbers 0x7f0a0015
   * and 0x7f0a0016 have no field here.
   */
  public static final int accelerate = 0x7f0a0017;

  public static final int accessibility_action_clickable_span = 0x7f0a0018;

  /**
   * The numbered accessibility constants follow text order of their suffixes (0, 1, 10 to 19, 2,
   * 20 to 29, 3, 30, 31, 4 to 9), and values rise in that order. So _10 is 0x7f0a001b while _2 is
   * 0x7f0a0025. Adding a suffix to the value of _0 does not give that constant; a lookup by number
   * has to go through the names.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0019;

  public static final int accessibility_custom_action_1 = 0x7f0a001a;

  public static final int accessibility_custom_action_10 = 0x7f0a001b;

  public static final int accessibility_custom_action_11 = 0x7f0a001c;

  public static final int accessibility_custom_action_12 = 0x7f0a001d;

  public static final int accessibility_custom_action_13 = 0x7f0a001e;

  public static final int accessibility_custom_action_14 = 0x7f0a001f;

  public static final int accessibility_custom_action_15 = 0x7f0a0020;

  public static final int accessibility_custom_action_16 = 0x7f0a0021;

  public static final int accessibility_custom_action_17 = 0x7f0a0022;

  public static final int accessibility_custom_action_18 = 0x7f0a0023;

  public static final int accessibility_custom_action_19 = 0x7f0a0024;

  /**
   * This value, 0x7f0a0025, comes right after _19 at 0x7f0a0024. The suffixes 0 to 31 give
   * thirty-two constants with the unbroken values 0x7f0a0019 to 0x7f0a0038, because 0x38 − 0x19 +
   * 1 = 32.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0025;

  public static final int accessibility_custom_action_20 = 0x7f0a0026;

  public static final int accessibility_custom_action_21 = 0x7f0a0027;

  public static final int accessibility_custom_action_22 = 0x7f0a0028;

  public static final int accessibility_custom_action_23 = 0x7f0a0029;

  public static final int accessibility_custom_action_24 = 0x7f0a002a;

  public static final int accessibility_custom_action_25 = 0x7f0a002b;

  public static final int accessibility_custom_action_26 = 0x7f0a002c;

  public static final int accessibility_custom_action_27 = 0x7f0a002d;

  public static final int accessibility_custom_action_28 = 0x7f0a002e;

  public static final int accessibility_custom_action_29 = 0x7f0a002f;

  public static final int accessibility_custom_action_3 = 0x7f0a0030;

  public static final int accessibility_custom_action_30 = 0x7f0a0031;

  public static final int accessibility_custom_action_31 = 0x7f0a0032;

  public static final int accessibility_custom_action_4 = 0x7f0a0033;

  public static final int accessibility_custom_action_5 = 0x7f0a0034;

  public static final int accessibility_custom_action_6 = 0x7f0a0035;

  public static final int accessibility_custom_action_7 = 0x7f0a0036;

  public static final int accessibility_custom_action_8 = 0x7f0a0037;

  /**
   * _9 closes the numbered run at 0x7f0a0038, the highest value in the group, because "9" sorts
   * after every other suffix as text.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0038;

  public static final int account_balance = 0x7f0a0039;

  /**
   * action0 takes 0x7f0a003a and action_bar takes 0x7f0a003e. The three numbers between them
   * belong to no field in this class.
   */
  public static final int action0 = 0x7f0a003a;

  /**
   * The action_bar family holds 0x7f0a003e to 0x7f0a0044 with no gaps. Each name is a separate
   * constant, and sharing a prefix does not tie their values together.
   */
  public static final int action_bar = 0x7f0a003e;

  public static final int action_bar_activity_content = 0x7f0a003f;

  public static final int action_bar_container = 0x7f0a0040;

  public static final int action_bar_root = 0x7f0a0041;

  public static final int action_bar_spinner = 0x7f0a0042;

  public static final int action_bar_subtitle = 0x7f0a0043;

  public static final int action_bar_title = 0x7f0a0044;

  public static final int action_container = 0x7f0a0047;

  public static final int action_context_bar = 0x7f0a0048;

  public static final int action_divider = 0x7f0a0049;

  public static final int action_empty_btn = 0x7f0a004a;

  public static final int action_image = 0x7f0a004b;

  public static final int action_menu_divider = 0x7f0a004c;

  public static final int action_menu_presenter = 0x7f0a004d;

  public static final int action_mode_bar = 0x7f0a004e;

  public static final int action_mode_bar_stub = 0x7f0a004f;

  public static final int action_mode_close_button = 0x7f0a0050;

  public static final int action_text = 0x7f0a0051;

  public static final int action_up_btn = 0x7f0a0052;

  public static final int actions = 0x7f0a0054;

  public static final int activity_chooser_view_content = 0x7f0a0055;

  /**
   * add is 0x7f0a0057, and add_more_photo, add_photo and added_container follow at 0x7f0a0058,
   * 0x7f0a0059 and 0x7f0a005a. This is string order: "add_" sorts before "added" because '_'
   * (0x5f) is below 'e' (0x65).
   */
  public static final int add = 0x7f0a0057;

  public static final int add_more_photo = 0x7f0a0058;

  public static final int add_photo = 0x7f0a0059;

  public static final int added_container = 0x7f0a005a;

  public static final int alertTitle = 0x7f0a005e;

  public static final int aligned = 0x7f0a0061;

  public static final int all = 0x7f0a0062;

  public static final int always = 0x7f0a0065;

  public static final int anchor = 0x7f0a006e;

  public static final int animateToEnd = 0x7f0a0072;

  public static final int animateToStart = 0x7f0a0073;

  /**
   * The field is an int identifier like every other member. It stores no address text, and nothing
   * in this class turns it into a string.
   */
  public static final int api_base_url = 0x7f0a0089;

  /**
   * apiv3_base_url is 0x7f0a008a, one above api_base_url. They are distinct values, so one cannot
   * stand in for the other in an equality check.
   */
  public static final int apiv3_base_url = 0x7f0a008a;

  public static final int app_router_news = 0x7f0a008c;

  public static final int app_router_reading = 0x7f0a008d;

  public static final int applet_setting_switch = 0x7f0a008e;

  public static final int applet_setting_switch_container = 0x7f0a008f;

  public static final int arc = 0x7f0a0090;

  public static final int asConfigured = 0x7f0a0095;

  public static final int async = 0x7f0a0096;

  /**
   * auto and the three autoComplete names hold four consecutive values, 0x7f0a009f to 0x7f0a00a2.
   * automatic follows at 0x7f0a00a3 because "autoC" sorts before "autom", as 'C' is below 'm'.
   */
  public static final int auto = 0x7f0a009f;

  public static final int autoComplete = 0x7f0a00a0;

  public static final int autoCompleteToEnd = 0x7f0a00a1;

  public static final int autoCompleteToStart = 0x7f0a00a2;

  public static final int automatic = 0x7f0a00a3;

  public static final int back = 0x7f0a00a7;

  public static final int banner = 0x7f0a00ad;

  public static final int barrier = 0x7f0a00bd;

  public static final int baseline = 0x7f0a00be;

  public static final int beginning = 0x7f0a00c1;

  public static final int bgImage = 0x7f0a00c4;

  public static final int bgVideo = 0x7f0a00c5;

  /**
   * The biz_comment names take the unbroken values 0x7f0a00d8 to 0x7f0a00de. The class does not
   * group them, and they are ordinary fields in the same flat list.
   */
  public static final int biz_comment_container = 0x7f0a00d8;

  public static final int biz_comment_container_etc = 0x7f0a00d9;

  public static final int biz_comment_content_container = 0x7f0a00da;

  public static final int biz_comment_edit_text = 0x7f0a00db;

  public static final int biz_comment_iv_send = 0x7f0a00dc;

  public static final int biz_comment_send_loading = 0x7f0a00dd;

  public static final int biz_comment_view_bg = 0x7f0a00de;

  /**
   * biz_graffiti_bottom starts at 0x7f0a00ea, fourteen above biz_comment_view_bg at 0x7f0a00de.
   * Numbers 0x7f0a00df to 0x7f0a00e9 have no field here.
   */
  public static final int biz_graffiti_bottom = 0x7f0a00ea;

  public static final int biz_graffiti_canvas = 0x7f0a00eb;

  public static final int biz_graffiti_clear = 0x7f0a00ec;

  public static final int biz_graffiti_next = 0x7f0a00ed;

  public static final int biz_layout_word_container = 0x7f0a00ee;

  public static final int biz_notification_content = 0x7f0a00ef;

  public static final int biz_notification_list = 0x7f0a00f0;

  public static final int biz_panel_layout_container = 0x7f0a00f1;

  public static final int biz_panel_layout_content = 0x7f0a00f2;

  public static final int biz_panel_layout_forget = 0x7f0a00f3;

  public static final int biz_panel_text_add = 0x7f0a00f4;

  public static final int biz_panel_text_app = 0x7f0a00f5;

  public static final int biz_panel_view_divider = 0x7f0a00f6;

  public static final int biz_panel_view_drag = 0x7f0a00f7;

  public static final int biz_panel_view_img = 0x7f0a00f8;

  public static final int biz_panel_view_top = 0x7f0a00f9;

  public static final int biz_sharing_actionbar_item_share = 0x7f0a00fb;

  public static final int biz_webview_snapshot_webview = 0x7f0a00fc;

  public static final int blocking = 0x7f0a0101;

  /**
   * bottom (0x7f0a0106) and BOTTOM_END (0x7f0a0001) are different fields. Java names are
   * case-sensitive, so both can exist, and they compare unequal.
   */
  public static final int bottom = 0x7f0a0106;

  public static final int bounce = 0x7f0a0110;

  /**
   * The btn_ values are not contiguous. btn_back is 0x7f0a011c and btn_detail is 0x7f0a0123, so
   * the values are only useful through the names.
   */
  public static final int btn_add = 0x7f0a011a;

  public static final int btn_agree = 0x7f0a011b;

  public static final int btn_back = 0x7f0a011c;

  public static final int btn_detail = 0x7f0a0123;

  public static final int btn_other_login = 0x7f0a0126;

  public static final int btn_password_login = 0x7f0a0128;

  public static final int btn_qq_login = 0x7f0a012b;

  public static final int btn_quit_app = 0x7f0a012c;

  public static final int btn_refuse = 0x7f0a012e;

  public static final int btn_send_sms_code = 0x7f0a012f;

  public static final int btn_show_again = 0x7f0a0130;

  public static final int btn_sms_login = 0x7f0a0131;

  public static final int btn_sound = 0x7f0a0132;

  public static final int btn_sound_in_word = 0x7f0a0133;

  public static final int btn_sound_in_word_container = 0x7f0a0134;

  public static final int buttonPanel = 0x7f0a0139;

  public static final int cancel = 0x7f0a013c;

  public static final int cancel_action = 0x7f0a013d;

  public static final int cancel_button = 0x7f0a013e;

  /**
   * cb_protocol, cb_protocol_1 and cb_protocol_2 hold the three consecutive values 0x7f0a0142 to
   * 0x7f0a0144. The unsuffixed name comes first because a shorter prefix sorts earlier.
   */
  public static final int cb_protocol = 0x7f0a0142;

  public static final int cb_protocol_1 = 0x7f0a0143;

  public static final int cb_protocol_2 = 0x7f0a0144;

  public static final int center = 0x7f0a0145;

  public static final int center_vertical = 0x7f0a0147;

  public static final int chain = 0x7f0a0148;

  /**
   * chanel_text is used as spelled. It is 0x7f0a014a and has no link to channel_img at 0x7f0a014c
   * beyond sort position.
   */
  public static final int chanel_text = 0x7f0a014a;

  public static final int change_coins = 0x7f0a014b;

  public static final int channel_img = 0x7f0a014c;

  public static final int channel_list = 0x7f0a014d;

  public static final int check_collins = 0x7f0a0152;

  public static final int checkbox = 0x7f0a015a;

  public static final int checked = 0x7f0a015b;

  public static final int checkin = 0x7f0a015c;

  /**
   * chip is 0x7f0a016e and chip1, chip2 and chip3 follow at 0x7f0a016f, 0x7f0a0170 and 0x7f0a0171.
   * chip_group comes after them at 0x7f0a0172 because digits sort below '_'.
   */
  public static final int chip = 0x7f0a016e;

  public static final int chip1 = 0x7f0a016f;

  public static final int chip2 = 0x7f0a0170;

  public static final int chip3 = 0x7f0a0171;

  public static final int chip_group = 0x7f0a0172;

  public static final int chronometer = 0x7f0a0178;

  public static final int circle = 0x7f0a0179;

  public static final int circle_center = 0x7f0a017a;

  public static final int clean_cache_container = 0x7f0a017b;

  public static final int clear_text = 0x7f0a017d;

  public static final int clockwise = 0x7f0a0181;

  public static final int close = 0x7f0a0182;

  public static final int close_feedback_bottom_tip = 0x7f0a0183;

  public static final int cn_definition = 0x7f0a0187;

  public static final int cn_definition_container = 0x7f0a0188;

  public static final int cn_en_definition_checked = 0x7f0a0189;

  public static final int cn_en_definition_container = 0x7f0a018a;

  public static final int cn_en_definition_label = 0x7f0a018b;

  public static final int coins = 0x7f0a018c;

  public static final int coins_detail = 0x7f0a018d;

  public static final int coins_home_count = 0x7f0a018e;

  public static final int collapseActionView = 0x7f0a018f;

  /**
   * The collins_ family is split by value: collins_cn_definition_top is 0x7f0a0192 and
   * collins_definition_container jumps to 0x7f0a0199. Anything that assumes the family is
   * contiguous would reach numbers with no name here.
   */
  public static final int collins_arrow = 0x7f0a0191;

  public static final int collins_cn_definition_top = 0x7f0a0192;

  public static final int collins_definition_container = 0x7f0a0199;

  public static final int collins_definition_top = 0x7f0a019a;

  public static final int collins_sign_container = 0x7f0a019b;

  public static final int collins_status = 0x7f0a019c;

  /**
   * colloins_definition_container is a separate field from collins_definition_container, with
   * value 0x7f0a019e against 0x7f0a0199. A check against one of them does not match a view
   * carrying the other.
   */
  public static final int colloins_definition_container = 0x7f0a019e;

  public static final int common_panel_container = 0x7f0a01a4;

  public static final int confirm = 0x7f0a01ad;

  public static final int confirm_button = 0x7f0a01ae;

  public static final int confirm_dialog_root = 0x7f0a01b2;

  /**
   * container is 0x7f0a01b6, and the container_ names reach 0x7f0a01cc with gaps between them,
   * such as 0x7f0a01bd to 0x7f0a01c4.
   */
  public static final int container = 0x7f0a01b6;

  public static final int container_confirm = 0x7f0a01bd;

  public static final int container_image = 0x7f0a01c4;

  public static final int container_image_frame = 0x7f0a01c5;

  public static final int container_payment_alipay = 0x7f0a01cb;

  public static final int container_payment_wechat = 0x7f0a01cc;

  public static final int content = 0x7f0a01d6;

  public static final int contentPanel = 0x7f0a01d7;

  public static final int content_layout = 0x7f0a01d9;

  public static final int content_rv = 0x7f0a01da;

  public static final int contiguous = 0x7f0a01dd;

  public static final int coordinator = 0x7f0a01e1;

  public static final int cos = 0x7f0a01e3;

  public static final int counterclockwise = 0x7f0a01ed;

  public static final int cur_time_zone = 0x7f0a01f7;

  public static final int curve = 0x7f0a01fa;

  public static final int custom = 0x7f0a01fb;

  public static final int customPanel = 0x7f0a01fc;

  public static final int custom_menu_container = 0x7f0a01fe;

  public static final int cut = 0x7f0a01ff;

  /**
   * The cview_ loading-footer ids, 0x7f0a0200 to 0x7f0a0202, are distinct from the unprefixed
   * loading_footer_ ids near 0x7f0a043c. Code that finds a view by one of them will not match the
   * other.
   */
  public static final int cview_loading_footer_progress = 0x7f0a0200;

  public static final int cview_loading_footer_reload_btn = 0x7f0a0201;

  public static final int cview_loading_footer_reload_no_network = 0x7f0a0202;

  /**
   * cview_recycler_view is 0x7f0a0203 and recycler_view is 0x7f0a0593. These two separate values
   * must not be treated as one when looking up a list view.
   */
  public static final int cview_recycler_view = 0x7f0a0203;

  public static final int cview_swipe_refresh = 0x7f0a0204;

  public static final int date = 0x7f0a0207;

  public static final int date_picker_actions = 0x7f0a0208;

  /**
   * The debug_ ids hold five consecutive values, 0x7f0a020a to 0x7f0a020e. Like every field here
   * they are always present; nothing in this class depends on any debug setting.
   */
  public static final int debug_container = 0x7f0a020a;

  public static final int debug_webview_bridge_doc = 0x7f0a020b;

  public static final int debug_webview_entrance = 0x7f0a020c;

  public static final int debug_webview_log = 0x7f0a020d;

  public static final int debug_webview_protocols = 0x7f0a020e;

  public static final int decelerate = 0x7f0a020f;

  public static final int decelerateAndComplete = 0x7f0a0210;

  public static final int decor_content_parent = 0x7f0a0211;

  public static final int default_activity_button = 0x7f0a0212;

  public static final int definition = 0x7f0a0213;

  public static final int definition_cn_issue = 0x7f0a0214;

  public static final int definition_content = 0x7f0a0215;

  public static final int definition_en_issue = 0x7f0a0216;

  public static final int delete = 0x7f0a0217;

  public static final int deltaRelative = 0x7f0a0218;

  public static final int design_bottom_sheet = 0x7f0a021b;

  public static final int design_menu_item_action_area = 0x7f0a021c;

  public static final int design_menu_item_action_area_stub = 0x7f0a021d;

  public static final int design_menu_item_text = 0x7f0a021e;

  public static final int design_navigation_view = 0x7f0a021f;

  public static final int dialog_button = 0x7f0a0227;

  public static final int disableHome = 0x7f0a0231;

  public static final int disjoint = 0x7f0a0237;

  /**
   * The six drag direction names take 0x7f0a0240 to 0x7f0a0245 in string order: Down, End, Left,
   * Right, Start, Up. This order is not the order of any geometry.
   */
  public static final int dragDown = 0x7f0a0240;

  public static final int dragEnd = 0x7f0a0241;

  public static final int dragLeft = 0x7f0a0242;

  public static final int dragRight = 0x7f0a0243;

  public static final int dragStart = 0x7f0a0244;

  public static final int dragUp = 0x7f0a0245;

  public static final int dropdown_menu = 0x7f0a0246;

  public static final int easeIn = 0x7f0a0247;

  public static final int easeInOut = 0x7f0a0248;

  public static final int easeOut = 0x7f0a0249;

  public static final int edit_query = 0x7f0a024d;

  public static final int elastic = 0x7f0a0250;

  public static final int en_definition = 0x7f0a0253;

  public static final int en_definition_checked = 0x7f0a0254;

  public static final int en_definition_container = 0x7f0a0255;

  public static final int en_definition_label = 0x7f0a0256;

  public static final int en_definition_pos = 0x7f0a0257;

  public static final int end = 0x7f0a025a;

  public static final int endToStart = 0x7f0a025b;

  public static final int end_padder = 0x7f0a025c;

  public static final int enter = 0x7f0a025d;

  /**
   * env_group leads the env_ run at 0x7f0a026a, then env_local, env_production and env_staging at
   * 0x7f0a026b to 0x7f0a026d. The values carry no ranking between environments beyond sort
   * position.
   */
  public static final int env_group = 0x7f0a026a;

  public static final int env_local = 0x7f0a026b;

  public static final int env_production = 0x7f0a026c;

  public static final int env_staging = 0x7f0a026d;

  public static final int error_img = 0x7f0a026f;

  /**
   * et_2fa is 0x7f0a0272, and it comes before et_account because the digit '2' sorts below 'a'.
   */
  public static final int et_2fa = 0x7f0a0272;

  public static final int et_account = 0x7f0a0273;

  public static final int et_password = 0x7f0a0275;

  public static final int et_phone_number = 0x7f0a0276;

  public static final int et_sms_code = 0x7f0a0277;

  /**
   * The four teenager password fields hold 0x7f0a0278 to 0x7f0a027b. For these four only, pw_n
   * equals pw_1 + (n − 1): pw_3 is 0x7f0a0278 + 2 = 0x7f0a027a.
   */
  public static final int et_teenager_pw_1 = 0x7f0a0278;

  public static final int et_teenager_pw_2 = 0x7f0a0279;

  public static final int et_teenager_pw_3 = 0x7f0a027a;

  public static final int et_teenager_pw_4 = 0x7f0a027b;

  public static final int example_container = 0x7f0a0294;

  public static final int example_def = 0x7f0a0295;

  public static final int example_list_container = 0x7f0a0296;

  public static final int example_list_label = 0x7f0a0297;

  public static final int example_sentence = 0x7f0a0298;

  public static final int exist = 0x7f0a029b;

  /**
   * expand_activities_button is 0x7f0a02cf, while exist is 0x7f0a029b. That leaves 51 numbers
   * without a field, the largest gap in this stretch.
   */
  public static final int expand_activities_button = 0x7f0a02cf;

  public static final int expanded_menu = 0x7f0a02d5;

  public static final int fade = 0x7f0a02d9;

  public static final int fill = 0x7f0a02da;

  public static final int filled = 0x7f0a02dd;

  public static final int fit = 0x7f0a02e5;

  public static final int fit_height = 0x7f0a02e7;

  public static final int fit_width = 0x7f0a02e8;

  public static final int fixed = 0x7f0a02ea;

  public static final int flip = 0x7f0a02f2;

  public static final int floating = 0x7f0a02f3;

  public static final int forever = 0x7f0a02f6;

  public static final int forget = 0x7f0a02f7;

  public static final int forget_container = 0x7f0a02f8;

  public static final int form_container = 0x7f0a02f9;

  public static final int fragment_container_view_tag = 0x7f0a02fa;

  public static final int ghost_view = 0x7f0a02fd;

  public static final int ghost_view_holder = 0x7f0a02fe;

  /**
   * Both glide_ names are plain int fields with consecutive values, 0x7f0a02ff and 0x7f0a0300.
   * This class does nothing with them beyond holding the numbers.
   */
  public static final int glide_custom_view_target_tag = 0x7f0a02ff;

  public static final int glide_tag_id = 0x7f0a0300;

  public static final int global_react_debug_switch = 0x7f0a0301;

  public static final int go_to_graffiti_feedback = 0x7f0a0303;

  public static final int gone = 0x7f0a0304;

  public static final int group_divider = 0x7f0a031a;

  public static final int guideline = 0x7f0a0321;

  public static final int hardware = 0x7f0a0323;

  public static final int header = 0x7f0a0325;

  public static final int header_title = 0x7f0a0326;

  public static final int home = 0x7f0a0336;

  public static final int homeAsUp = 0x7f0a0337;

  public static final int honorRequest = 0x7f0a033a;

  public static final int http_confirm = 0x7f0a0340;

  public static final int http_debug_option_container = 0x7f0a0341;

  public static final int http_debug_switch = 0x7f0a0342;

  public static final int icon = 0x7f0a0343;

  public static final int icon_group = 0x7f0a0344;

  /**
   * The id_ names run from 0x7f0a0348 to 0x7f0a035f with gaps. For example,
   * id_layout_forget_container is 0x7f0a034a and id_layout_storage_container is 0x7f0a034d.
   */
  public static final int id_iv_audio = 0x7f0a0348;

  public static final int id_iv_succeed = 0x7f0a0349;

  public static final int id_layout_forget_container = 0x7f0a034a;

  public static final int id_layout_storage_container = 0x7f0a034d;

  public static final int id_layout_word = 0x7f0a034e;

  public static final int id_setting_divider = 0x7f0a0351;

  public static final int id_setting_switch = 0x7f0a0354;

  public static final int id_setting_tv_info = 0x7f0a0355;

  public static final int id_setting_tv_label = 0x7f0a0356;

  public static final int id_tv_already = 0x7f0a0357;

  public static final int id_tv_exist = 0x7f0a0358;

  public static final int id_tv_forget = 0x7f0a0359;

  public static final int id_tv_pron = 0x7f0a035a;

  public static final int id_tv_word = 0x7f0a035d;

  public static final int id_tv_word_add = 0x7f0a035e;

  public static final int id_tv_word_book = 0x7f0a035f;

  public static final int ifRoom = 0x7f0a0360;

  public static final int ignore = 0x7f0a0361;

  public static final int ignoreRequest = 0x7f0a0362;

  public static final int illegal = 0x7f0a0363;

  public static final int image = 0x7f0a0364;

  public static final int img_icon = 0x7f0a036d;

  public static final int img_indicator = 0x7f0a036e;

  public static final int img_word_check = 0x7f0a0374;

  public static final int indicator = 0x7f0a0378;

  public static final int indicator_container = 0x7f0a0379;

  public static final int indicator_wrapper = 0x7f0a037b;

  public static final int info = 0x7f0a037c;

  public static final int input_area = 0x7f0a037e;

  public static final int input_area_container = 0x7f0a037f;

  public static final int input_area_indicator = 0x7f0a0380;

  public static final int invisible = 0x7f0a0381;

  public static final int inward = 0x7f0a0382;

  public static final int italic = 0x7f0a0384;

  /**
   * item_purchase_dialog_label to item_purchase_dialog_warning hold 0x7f0a0392 to 0x7f0a0395
   * without gaps. item_review_content follows directly at 0x7f0a0396.
   */
  public static final int item_purchase_dialog_label = 0x7f0a0392;

  public static final int item_purchase_dialog_price = 0x7f0a0393;

  public static final int item_purchase_dialog_status = 0x7f0a0394;

  public static final int item_purchase_dialog_warning = 0x7f0a0395;

  public static final int item_review_content = 0x7f0a0396;

  public static final int item_screenshot_setting = 0x7f0a0397;

  public static final int item_touch_helper_previous_elevation = 0x7f0a039b;

  public static final int item_user_action_setting = 0x7f0a039c;

  /**
   * This field has no value in its declaration. The static block at the end of the class sets it
   * to 0x7f0a039e, which fits between item_user_action_setting (0x7f0a039c) and
   * iv_coins_home_campaign_item_cover (0x7f0a03a4). Because it is not a constant variable, it
   * cannot be used as a switch case label, and reading it from another class first runs
   * initialization of ViewIds.
   */
  public static final int iv_app_icon;

  /**
   * iv_coins_home_campaign_item_cover is a constant that callers copy when compiled, unlike
   * iv_app_icon just above it. The two fields can be mixed in if-else comparisons but not in one
   * switch.
   */
  public static final int iv_coins_home_campaign_item_cover = 0x7f0a03a4;

  public static final int iv_other_login_bay = 0x7f0a03ae;

  public static final int iv_other_login_weibo = 0x7f0a03af;

  public static final int jumpToEnd = 0x7f0a03b7;

  public static final int jumpToStart = 0x7f0a03b8;

  public static final int labeled = 0x7f0a03be;

  public static final int layout = 0x7f0a03c1;

  /**
   * The layout_coins_home_ ids hold six consecutive values, 0x7f0a03cd to 0x7f0a03d2. They are
   * separate from the tv_coins_home_ ids near 0x7f0a0767 that carry similar suffixes.
   */
  public static final int layout_coins_home_campaign_item_coin = 0x7f0a03cd;

  public static final int layout_coins_home_campaign_item_rmb = 0x7f0a03ce;

  public static final int layout_coins_home_campaign_row_items = 0x7f0a03cf;

  public static final int layout_coins_home_charge_checkin = 0x7f0a03d0;

  public static final int layout_coins_home_charge_plan = 0x7f0a03d1;

  public static final int layout_coins_home_charge_wechat = 0x7f0a03d2;

  public static final int layout_indicator_loading = 0x7f0a03d8;

  public static final int layout_login_password_root = 0x7f0a03da;

  public static final int layout_login_sms_root = 0x7f0a03db;

  public static final int layout_normal = 0x7f0a03dd;

  public static final int layout_qq_container = 0x7f0a03df;

  public static final int layout_refused = 0x7f0a03e1;

  public static final int layout_teenager_lock_header_pw = 0x7f0a03e6;

  public static final int layout_teenager_lock_header_unlock = 0x7f0a03e7;

  public static final int layout_wechat_container = 0x7f0a03eb;

  public static final int layout_weibo_container = 0x7f0a03ec;

  /**
   * learning_settings_ names fill 0x7f0a03ee to 0x7f0a03f8 without gaps. Eleven fields share the
   * prefix, from applets_container to top_second_label.
   */
  public static final int learning_settings_applets_container = 0x7f0a03ee;

  public static final int learning_settings_applets_empty_container = 0x7f0a03ef;

  public static final int learning_settings_label = 0x7f0a03f0;

  public static final int learning_settings_learn_more = 0x7f0a03f1;

  public static final int learning_settings_no_words_market_disc = 0x7f0a03f2;

  public static final int learning_settings_no_words_market_header = 0x7f0a03f3;

  public static final int learning_settings_state = 0x7f0a03f4;

  public static final int learning_settings_top_container = 0x7f0a03f5;

  public static final int learning_settings_top_label = 0x7f0a03f6;

  public static final int learning_settings_top_second_container = 0x7f0a03f7;

  public static final int learning_settings_top_second_label = 0x7f0a03f8;

  public static final int left = 0x7f0a03fb;

  public static final int leftToRight = 0x7f0a03fc;

  public static final int line = 0x7f0a0401;

  /**
   * line1 is 0x7f0a0402 and line3 is 0x7f0a0403. The two values are adjacent even though the
   * suffixes skip 2, so a suffix is not an offset.
   */
  public static final int line1 = 0x7f0a0402;

  public static final int line3 = 0x7f0a0403;

  public static final int linear = 0x7f0a0404;

  public static final int listMode = 0x7f0a0405;

  public static final int list_item = 0x7f0a0406;

  public static final int ll_example = 0x7f0a0430;

  public static final int ll_source = 0x7f0a0438;

  /**
   * loading_footer_reload and loading_footer_reload_btn are separate values, 0x7f0a043d and
   * 0x7f0a043e. A name that is a prefix of another still gets its own number.
   */
  public static final int loading_footer_progress = 0x7f0a043c;

  public static final int loading_footer_reload = 0x7f0a043d;

  public static final int loading_footer_reload_btn = 0x7f0a043e;

  public static final int loading_footer_reload_content = 0x7f0a043f;

  public static final int loading_footer_reload_no_network = 0x7f0a0440;

  public static final int loading_img = 0x7f0a0441;

  public static final int login_container = 0x7f0a0445;

  public static final int lottie_layer_name = 0x7f0a0446;

  public static final int masked = 0x7f0a044c;

  /**
   * The material_ fields occupy the run 0x7f0a044f to 0x7f0a0461. Each name is an independent
   * constant, and this class gives them no shared meaning.
   */
  public static final int material_clock_display = 0x7f0a044f;

  public static final int material_clock_face = 0x7f0a0450;

  public static final int material_clock_hand = 0x7f0a0451;

  public static final int material_clock_period_am_button = 0x7f0a0452;

  public static final int material_clock_period_pm_button = 0x7f0a0453;

  public static final int material_clock_period_toggle = 0x7f0a0454;

  public static final int material_hour_text_input = 0x7f0a0455;

  public static final int material_hour_tv = 0x7f0a0456;

  public static final int material_label = 0x7f0a0457;

  public static final int material_minute_text_input = 0x7f0a0458;

  public static final int material_minute_tv = 0x7f0a0459;

  public static final int material_textinput_timepicker = 0x7f0a045a;

  public static final int material_timepicker_cancel_button = 0x7f0a045b;

  public static final int material_timepicker_container = 0x7f0a045c;

  public static final int material_timepicker_edit_text = 0x7f0a045d;

  public static final int material_timepicker_mode_button = 0x7f0a045e;

  public static final int material_timepicker_ok_button = 0x7f0a045f;

  public static final int material_timepicker_view = 0x7f0a0460;

  public static final int material_value_index = 0x7f0a0461;

  public static final int media_actions = 0x7f0a0463;

  public static final int menu_label = 0x7f0a046a;

  public static final int message = 0x7f0a0473;

  public static final int middle = 0x7f0a0476;

  public static final int mini = 0x7f0a0478;

  public static final int minor = 0x7f0a0479;

  public static final int modify = 0x7f0a047d;

  public static final int money = 0x7f0a047e;

  public static final int month_grid = 0x7f0a047f;

  public static final int month_navigation_bar = 0x7f0a0480;

  public static final int month_navigation_fragment_toggle = 0x7f0a0481;

  public static final int month_navigation_next = 0x7f0a0482;

  public static final int month_navigation_previous = 0x7f0a0483;

  public static final int month_title = 0x7f0a0484;

  public static final int more = 0x7f0a0485;

  public static final int motion_base = 0x7f0a0486;

  public static final int msg = 0x7f0a0487;

  /**
   * The mtrl_ family spans 0x7f0a048d to 0x7f0a04a3 with no gaps. Nothing in this class relies on
   * that span.
   */
  public static final int mtrl_anchor_parent = 0x7f0a048d;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a048e;

  public static final int mtrl_calendar_days_of_week = 0x7f0a048f;

  public static final int mtrl_calendar_frame = 0x7f0a0490;

  public static final int mtrl_calendar_main_pane = 0x7f0a0491;

  public static final int mtrl_calendar_months = 0x7f0a0492;

  public static final int mtrl_calendar_selection_frame = 0x7f0a0493;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a0494;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0495;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0496;

  public static final int mtrl_child_content_container = 0x7f0a0497;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0498;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0499;

  public static final int mtrl_picker_fullscreen = 0x7f0a049a;

  public static final int mtrl_picker_header = 0x7f0a049b;

  public static final int mtrl_picker_header_selection_text = 0x7f0a049c;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a049d;

  public static final int mtrl_picker_header_toggle = 0x7f0a049e;

  public static final int mtrl_picker_text_input_date = 0x7f0a049f;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a04a0;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a04a1;

  public static final int mtrl_picker_title_text = 0x7f0a04a2;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a04a3;

  public static final int multiply = 0x7f0a04a4;

  public static final int navigation_bar_item_icon_view = 0x7f0a04a6;

  public static final int navigation_bar_item_labels_group = 0x7f0a04a7;

  public static final int navigation_bar_item_large_label_view = 0x7f0a04a8;

  public static final int navigation_bar_item_small_label_view = 0x7f0a04a9;

  public static final int navigation_header_container = 0x7f0a04aa;

  /**
   * never is 0x7f0a04ae and new_user is 0x7f0a04b1. Short names such as never, none, on and off
   * are ordinary ids here, not boolean or enum values.
   */
  public static final int never = 0x7f0a04ae;

  public static final int new_user = 0x7f0a04b1;

  public static final int no_data_layout = 0x7f0a04bb;

  public static final int none = 0x7f0a04c4;

  public static final int normal = 0x7f0a04c5;

  public static final int not_found = 0x7f0a04c7;

  public static final int note_author_name = 0x7f0a04c9;

  public static final int note_content = 0x7f0a04ca;

  public static final int notification_background = 0x7f0a04cb;

  public static final int notification_main_column = 0x7f0a04cd;

  public static final int notification_main_column_container = 0x7f0a04ce;

  /**
   * off is 0x7f0a04d6 and on is 0x7f0a04d9, with old_user at 0x7f0a04d8 between them by string
   * order. The pair is not two ends of a toggle value.
   */
  public static final int off = 0x7f0a04d6;

  public static final int old_user = 0x7f0a04d8;

  public static final int on = 0x7f0a04d9;

  public static final int operate_word_container = 0x7f0a04de;

  public static final int other = 0x7f0a04df;

  public static final int other_collins_definitions_container = 0x7f0a04e0;

  /**
   * other_colloins_definition_container is 0x7f0a04e1, one above
   * other_collins_definitions_container at 0x7f0a04e0. The names differ in two places, so each is
   * kept as written.
   */
  public static final int other_colloins_definition_container = 0x7f0a04e1;

  public static final int other_setting_time_zone = 0x7f0a04e2;

  public static final int outline = 0x7f0a04e3;

  public static final int outward = 0x7f0a04e6;

  public static final int packed = 0x7f0a04e8;

  public static final int parallax = 0x7f0a04f7;

  public static final int parent = 0x7f0a04f8;

  public static final int parentPanel = 0x7f0a04f9;

  public static final int parentRelative = 0x7f0a04fa;

  public static final int parent_matrix = 0x7f0a04fc;

  public static final int password_toggle = 0x7f0a0509;

  public static final int path = 0x7f0a050b;

  public static final int pathRelative = 0x7f0a050c;

  public static final int pdf_page_iv = 0x7f0a050d;

  public static final int percent = 0x7f0a050f;

  public static final int pin = 0x7f0a0527;

  public static final int player_compat_setting_container = 0x7f0a052a;

  public static final int player_compat_switch = 0x7f0a052b;

  public static final int popup_container = 0x7f0a052e;

  public static final int popup_item_img = 0x7f0a052f;

  public static final int popup_item_tv = 0x7f0a0530;

  public static final int position = 0x7f0a0532;

  public static final int postLayout = 0x7f0a0534;

  public static final int process_bar = 0x7f0a053a;

  public static final int progress = 0x7f0a0541;

  /**
   * This is the second field whose value comes from the static block, 0x7f0a0543. It is distinct
   * from progress (0x7f0a0541), progress_circular (0x7f0a0544) and progressbar (0x7f0a0548), so
   * each name needs its own check.
   */
  public static final int progress_bar;

  public static final int progress_circular = 0x7f0a0544;

  public static final int progress_container = 0x7f0a0545;

  public static final int progress_dialog_card = 0x7f0a0546;

  public static final int progress_horizontal = 0x7f0a0547;

  /**
   * progressbar has no underscore and is a constant copied into callers. progress_bar, at
   * 0x7f0a0543, is read at runtime.
   */
  public static final int progressbar = 0x7f0a0548;

  public static final int pron = 0x7f0a054a;

  public static final int pronunciation_issue = 0x7f0a054b;

  public static final int pull_to_refresh_progress = 0x7f0a054d;

  /**
   * purchase_balance_lable is used as spelled. It takes 0x7f0a054e and starts the purchase_ run
   * that goes without gaps to 0x7f0a055e.
   */
  public static final int purchase_balance_lable = 0x7f0a054e;

  public static final int purchase_dialog_account_balance = 0x7f0a054f;

  public static final int purchase_dialog_confirm = 0x7f0a0550;

  public static final int purchase_dialog_dismiss = 0x7f0a0551;

  public static final int purchase_dialog_prices_container = 0x7f0a0552;

  public static final int purchase_dialog_recharge = 0x7f0a0553;

  public static final int purchase_dialog_title = 0x7f0a0554;

  /**
   * purchase_pay to purchase_price_single_price hold 0x7f0a0555 to 0x7f0a055c. purchase_price_list
   * (0x7f0a0559) and purchase_price_recharge (0x7f0a055a) sit inside the price_ names by string
   * order.
   */
  public static final int purchase_pay = 0x7f0a0555;

  public static final int purchase_price = 0x7f0a0556;

  public static final int purchase_price_day = 0x7f0a0557;

  public static final int purchase_price_divider = 0x7f0a0558;

  public static final int purchase_price_list = 0x7f0a0559;

  public static final int purchase_price_recharge = 0x7f0a055a;

  public static final int purchase_price_single_day = 0x7f0a055b;

  public static final int purchase_price_single_price = 0x7f0a055c;

  public static final int purchase_success_container = 0x7f0a055d;

  public static final int purchase_success_label = 0x7f0a055e;

  /**
   * The login label ids are not next to each other. qq_login_last_login_label is 0x7f0a056f,
   * quick_login_last_login_label is 0x7f0a0584, and wx_login_last_login_label is 0x7f0a0841.
   */
  public static final int qq_login_channel_container = 0x7f0a056e;

  public static final int qq_login_last_login_label = 0x7f0a056f;

  public static final int quick_login = 0x7f0a0582;

  public static final int quick_login_label = 0x7f0a0583;

  public static final int quick_login_last_login_label = 0x7f0a0584;

  public static final int radio = 0x7f0a0585;

  public static final int radio_group = 0x7f0a0586;

  public static final int recharge_container = 0x7f0a058e;

  public static final int recommend_app = 0x7f0a058f;

  public static final int rect = 0x7f0a0591;

  public static final int rectangles = 0x7f0a0592;

  public static final int recycler_view = 0x7f0a0593;

  public static final int refresh = 0x7f0a0595;

  public static final int reply_content = 0x7f0a059c;

  public static final int report_container = 0x7f0a059e;

  public static final int restart = 0x7f0a05a4;

  /**
   * reverse is 0x7f0a05a5 and reverseSawtooth is 0x7f0a05a6. sawtooth itself is much higher at
   * 0x7f0a05c0, so related names can be far apart.
   */
  public static final int reverse = 0x7f0a05a5;

  public static final int reverseSawtooth = 0x7f0a05a6;

  public static final int review_empty = 0x7f0a05a7;

  public static final int right = 0x7f0a05a8;

  public static final int rightToLeft = 0x7f0a05a9;

  public static final int right_icon = 0x7f0a05aa;

  public static final int right_side = 0x7f0a05ab;

  public static final int rmb = 0x7f0a05b0;

  /**
   * root has no value in its declaration; the static block gives it 0x7f0a05b1, which falls
   * between rmb (0x7f0a05b0) and round (0x7f0a05b3). Until the class is initialized the field
   * reads as 0, the int default. After initialization it never changes, because it is final.
   */
  public static final int root;

  public static final int round = 0x7f0a05b3;

  public static final int round_corner = 0x7f0a05b4;

  public static final int rounded = 0x7f0a05b5;

  public static final int row_index_key = 0x7f0a05b7;

  public static final int save_non_transition_alpha = 0x7f0a05be;

  public static final int save_overlay_view = 0x7f0a05bf;

  public static final int sawtooth = 0x7f0a05c0;

  public static final int scale = 0x7f0a05c1;

  public static final int screen = 0x7f0a05ce;

  public static final int screenshot_setting_switch = 0x7f0a05cf;

  public static final int scrollIndicatorDown = 0x7f0a05d1;

  public static final int scrollIndicatorUp = 0x7f0a05d2;

  /**
   * scrollView (0x7f0a05d3) and scroll_view (0x7f0a05d5) differ only in spelling style, but they
   * are separate values. Code that checks one does not match the other.
   */
  public static final int scrollView = 0x7f0a05d3;

  public static final int scroll_view = 0x7f0a05d5;

  public static final int scrollable = 0x7f0a05d6;

  /**
   * search_ names take the unbroken run 0x7f0a05d7 to 0x7f0a05ec, which is 22 values. That matches
   * the 22 search_ fields declared from here down.
   */
  public static final int search_badge = 0x7f0a05d7;

  public static final int search_bar = 0x7f0a05d8;

  public static final int search_button = 0x7f0a05d9;

  public static final int search_close_btn = 0x7f0a05da;

  public static final int search_container = 0x7f0a05db;

  public static final int search_content = 0x7f0a05dc;

  public static final int search_edit_frame = 0x7f0a05dd;

  public static final int search_go_btn = 0x7f0a05de;

  public static final int search_input_text = 0x7f0a05df;

  public static final int search_layout = 0x7f0a05e0;

  public static final int search_mag_icon = 0x7f0a05e1;

  public static final int search_plate = 0x7f0a05e2;

  public static final int search_result_add_word = 0x7f0a05e3;

  public static final int search_result_already_add = 0x7f0a05e4;

  public static final int search_result_example_container = 0x7f0a05e5;

  public static final int search_result_example_label = 0x7f0a05e6;

  public static final int search_result_forget_word = 0x7f0a05e7;

  public static final int search_result_note_container = 0x7f0a05e8;

  public static final int search_result_note_label = 0x7f0a05e9;

  public static final int search_src_text = 0x7f0a05ea;

  public static final int search_top_bar = 0x7f0a05eb;

  public static final int search_voice_btn = 0x7f0a05ec;

  public static final int select_dialog_listview = 0x7f0a05ee;

  public static final int selected = 0x7f0a05ef;

  public static final int selection_type = 0x7f0a05f0;

  public static final int send_reply = 0x7f0a05f2;

  /**
   * sentence is 0x7f0a060d, 27 above send_reply at 0x7f0a05f2. Numbers 0x7f0a05f3 to 0x7f0a060c
   * have no field here.
   */
  public static final int sentence = 0x7f0a060d;

  public static final int sentence_container = 0x7f0a060f;

  /**
   * This field keeps to value order, between sentence_container (0x7f0a060f) and share
   * (0x7f0a0630), even though its name would sort after share. Position in this class follows
   * value, not name.
   */
  public static final int solvilix_webpage_share_button = 0x7f0a0616;

  public static final int share = 0x7f0a0630;

  public static final int shortcut = 0x7f0a063d;

  public static final int showCustom = 0x7f0a063e;

  public static final int showHome = 0x7f0a063f;

  public static final int showTitle = 0x7f0a0640;

  /**
   * sin is 0x7f0a0643, far from cos at 0x7f0a01e3. Like every field here it is an identifier, and
   * no arithmetic is done with it.
   */
  public static final int sin = 0x7f0a0643;

  public static final int skip = 0x7f0a064d;

  public static final int slide = 0x7f0a0650;

  public static final int slogan_container = 0x7f0a0651;

  public static final int smart_translation_sort_container = 0x7f0a0653;

  public static final int smart_translation_sort_issue = 0x7f0a0654;

  public static final int snackbar_action = 0x7f0a0655;

  public static final int snackbar_text = 0x7f0a0656;

  public static final int snapshot_webview = 0x7f0a0659;

  public static final int software = 0x7f0a065a;

  public static final int sound = 0x7f0a065b;

  public static final int sound_issue = 0x7f0a065c;

  public static final int source = 0x7f0a065d;

  public static final int source_container = 0x7f0a065e;

  public static final int source_content = 0x7f0a065f;

  public static final int source_name = 0x7f0a0660;

  public static final int spacer = 0x7f0a0668;

  public static final int spam = 0x7f0a0669;

  public static final int special_effects_controller_view_tag = 0x7f0a066b;

  public static final int spelling_issue = 0x7f0a066d;

  public static final int spelling_or_grammar_issue = 0x7f0a066e;

  public static final int spinner_dropdown_extra_img = 0x7f0a0670;

  public static final int spinner_dropdown_text = 0x7f0a0671;

  public static final int spinner_item_icon_down = 0x7f0a0672;

  public static final int spinner_item_text = 0x7f0a0673;

  public static final int spline = 0x7f0a0677;

  public static final int split_action_bar = 0x7f0a0678;

  public static final int spread = 0x7f0a0679;

  public static final int spread_inside = 0x7f0a067a;

  public static final int square = 0x7f0a067c;

  /**
   * src_atop, src_in and src_over take 0x7f0a067d to 0x7f0a067f. standard and the start names
   * follow directly, up to 0x7f0a0684.
   */
  public static final int src_atop = 0x7f0a067d;

  public static final int src_in = 0x7f0a067e;

  public static final int src_over = 0x7f0a067f;

  public static final int standard = 0x7f0a0680;

  public static final int start = 0x7f0a0681;

  public static final int startHorizontal = 0x7f0a0682;

  public static final int startToEnd = 0x7f0a0683;

  public static final int startVertical = 0x7f0a0684;

  public static final int staticLayout = 0x7f0a068d;

  public static final int staticPostLayout = 0x7f0a068e;

  public static final int status_bar_latest_event_content = 0x7f0a068f;

  public static final int stop = 0x7f0a0692;

  public static final int stretch = 0x7f0a069e;

  public static final int submenuarrow = 0x7f0a06a0;

  public static final int submit = 0x7f0a06a1;

  public static final int submit_area = 0x7f0a06a2;

  public static final int submit_container = 0x7f0a06a3;

  public static final int submit_failed_container = 0x7f0a06a4;

  public static final int submit_success_container = 0x7f0a06a5;

  public static final int success_view = 0x7f0a06ac;

  public static final int suggestion_list = 0x7f0a06ad;

  public static final int surface = 0x7f0a06be;

  public static final int tabMode = 0x7f0a06c3;

  public static final int tab_home_container = 0x7f0a06c4;

  public static final int tab_home_tabs_container = 0x7f0a06c5;

  public static final int tab_home_tabs_underline = 0x7f0a06c6;

  public static final int tab_label = 0x7f0a06c7;

  /**
   * The tag_ ids hold thirteen consecutive values, 0x7f0a06cb to 0x7f0a06d7. Because of the gap
   * before 0x7f0a06df, they are the only run in that range.
   */
  public static final int tag_accessibility_actions = 0x7f0a06cb;

  public static final int tag_accessibility_clickable_spans = 0x7f0a06cc;

  public static final int tag_accessibility_heading = 0x7f0a06cd;

  public static final int tag_accessibility_pane_title = 0x7f0a06ce;

  public static final int tag_on_apply_window_listener = 0x7f0a06cf;

  public static final int tag_on_receive_content_listener = 0x7f0a06d0;

  public static final int tag_on_receive_content_mime_types = 0x7f0a06d1;

  public static final int tag_screen_reader_focusable = 0x7f0a06d2;

  public static final int tag_state_description = 0x7f0a06d3;

  public static final int tag_transition_group = 0x7f0a06d4;

  public static final int tag_unhandled_key_event_manager = 0x7f0a06d5;

  public static final int tag_unhandled_key_listeners = 0x7f0a06d6;

  public static final int tag_window_insets_animation_callback = 0x7f0a06d7;

  /**
   * test_checkbox_android_button_tint is 0x7f0a06df, seven above
   * tag_window_insets_animation_callback at 0x7f0a06d7. The four test_ ids then run without gaps
   * to 0x7f0a06e2.
   */
  public static final int test_checkbox_android_button_tint = 0x7f0a06df;

  public static final int test_checkbox_app_button_tint = 0x7f0a06e0;

  public static final int test_radiobutton_android_button_tint = 0x7f0a06e1;

  public static final int test_radiobutton_app_button_tint = 0x7f0a06e2;

  /**
   * text is 0x7f0a06e3 and text2 is 0x7f0a06e4. No text1 field exists here, so the suffix is not a
   * counter.
   */
  public static final int text = 0x7f0a06e3;

  public static final int text2 = 0x7f0a06e4;

  public static final int textSpacerNoButtons = 0x7f0a06e6;

  public static final int textSpacerNoTitle = 0x7f0a06e7;

  public static final int text_description = 0x7f0a06eb;

  public static final int text_icon = 0x7f0a06ec;

  public static final int text_input_end_icon = 0x7f0a06ed;

  public static final int text_input_error_icon = 0x7f0a06ee;

  /**
   * text_input_layout_2fa (0x7f0a06ef) sorts among the text_input_ names by its letters. It is a
   * separate value from et_2fa at 0x7f0a0272.
   */
  public static final int text_input_layout_2fa = 0x7f0a06ef;

  public static final int text_input_start_icon = 0x7f0a06f0;

  public static final int text_progress = 0x7f0a06f1;

  public static final int text_tab = 0x7f0a06f2;

  public static final int textinput_counter = 0x7f0a06f4;

  public static final int textinput_error = 0x7f0a06f5;

  public static final int textinput_helper_text = 0x7f0a06f6;

  public static final int textinput_placeholder = 0x7f0a06f7;

  public static final int textinput_prefix_text = 0x7f0a06f8;

  public static final int textinput_suffix_text = 0x7f0a06f9;

  public static final int texture = 0x7f0a06fa;

  public static final int time = 0x7f0a0700;

  public static final int time_zone_container = 0x7f0a0701;

  public static final int time_zone_label = 0x7f0a0702;

  public static final int time_zone_modify = 0x7f0a0703;

  /**
   * title is 0x7f0a070d and tv_title is set by the static block to 0x7f0a07c1. The two are
   * separate ids, and only title is copied into callers at compile time.
   */
  public static final int title = 0x7f0a070d;

  public static final int titleDividerNoCustom = 0x7f0a070e;

  public static final int title_container = 0x7f0a070f;

  public static final int title_template = 0x7f0a0710;

  public static final int toggle_en = 0x7f0a0715;

  public static final int toolbar = 0x7f0a0717;

  public static final int toolbar_base = 0x7f0a0718;

  public static final int toolbar_shadow = 0x7f0a071a;

  public static final int toolbar_white = 0x7f0a071d;

  /**
   * The tools_media_exo_ ids run from 0x7f0a071e to 0x7f0a072b, but 0x7f0a0726 is skipped between
   * progress and subtitle.
   */
  public static final int tools_media_exo_control_container = 0x7f0a071e;

  public static final int tools_media_exo_control_gesture_iv = 0x7f0a071f;

  public static final int tools_media_exo_control_gesture_pb = 0x7f0a0720;

  public static final int tools_media_exo_control_root = 0x7f0a0721;

  public static final int tools_media_exo_full_screen = 0x7f0a0722;

  public static final int tools_media_exo_pause = 0x7f0a0723;

  public static final int tools_media_exo_play_container = 0x7f0a0724;

  public static final int tools_media_exo_progress = 0x7f0a0725;

  public static final int tools_media_exo_subtitle = 0x7f0a0727;

  public static final int tools_media_exo_subtitle_chinese = 0x7f0a0728;

  public static final int tools_media_exo_subtitle_container = 0x7f0a0729;

  public static final int tools_media_exo_subtitle_english = 0x7f0a072a;

  public static final int tools_media_exo_timeline = 0x7f0a072b;

  public static final int top = 0x7f0a072c;

  public static final int topPanel = 0x7f0a072d;

  public static final int touch_outside = 0x7f0a072f;

  public static final int transition_current_scene = 0x7f0a0743;

  public static final int transition_issue = 0x7f0a0744;

  public static final int transition_layout_save = 0x7f0a0745;

  public static final int transition_position = 0x7f0a0746;

  public static final int transition_scene_layoutid_cache = 0x7f0a0747;

  public static final int transition_transform = 0x7f0a0748;

  public static final int transparent_view = 0x7f0a0759;

  public static final int triangle = 0x7f0a075a;

  public static final int tv_agree = 0x7f0a075c;

  /**
   * tv_app_name gets 0x7f0a075d from the static block, one above tv_agree (0x7f0a075c). Read from
   * another class, it starts initialization of ViewIds on first use, which runs the static block.
   */
  public static final int tv_app_name;

  public static final int tv_cancel = 0x7f0a0765;

  /**
   * tv_coins_home_campaign_item_coin begins the tv_coins_home_ run, 0x7f0a0767 to 0x7f0a0776,
   * which has no gaps and is fourteen values long. tv_coins_refund follows at 0x7f0a0777.
   */
  public static final int tv_coins_home_campaign_item_coin = 0x7f0a0767;

  public static final int tv_coins_home_campaign_item_hint = 0x7f0a0768;

  public static final int tv_coins_home_campaign_item_name = 0x7f0a0769;

  public static final int tv_coins_home_campaign_item_rmb = 0x7f0a076a;

  public static final int tv_coins_home_campaign_item_rmb_coins_deduction = 0x7f0a076b;

  public static final int tv_coins_home_campaign_item_rmb_origin = 0x7f0a076c;

  public static final int tv_coins_home_campaign_row_more = 0x7f0a076d;

  public static final int tv_coins_home_campaign_row_title = 0x7f0a076e;

  public static final int tv_coins_home_charge = 0x7f0a076f;

  public static final int tv_coins_home_charge_checkin = 0x7f0a0770;

  public static final int tv_coins_home_charge_checkin_desc = 0x7f0a0771;

  public static final int tv_coins_home_charge_plan = 0x7f0a0772;

  public static final int tv_coins_home_charge_plan_desc = 0x7f0a0773;

  public static final int tv_coins_home_charge_wechat = 0x7f0a0774;

  public static final int tv_coins_home_charge_wechat_desc = 0x7f0a0775;

  public static final int tv_coins_home_footer_hint = 0x7f0a0776;

  public static final int tv_coins_refund = 0x7f0a0777;

  public static final int tv_date = 0x7f0a077b;

  public static final int tv_desc = 0x7f0a077c;

  public static final int tv_dialog_content = 0x7f0a077d;

  public static final int tv_dialog_title = 0x7f0a077e;

  public static final int tv_disagree = 0x7f0a077f;

  public static final int tv_foot = 0x7f0a0785;

  public static final int tv_forget_password = 0x7f0a0786;

  /**
   * tv_ignore, assigned 0x7f0a0787 later, falls between tv_forget_password (0x7f0a0786) and
   * tv_loading_hint (0x7f0a078a). Its place in the rising order holds even though the number
   * appears only in the static block.
   */
  public static final int tv_ignore;

  public static final int tv_loading_hint = 0x7f0a078a;

  public static final int tv_native_protocol = 0x7f0a0796;

  /**
   * tv_network_hint (0x7f0a0798), tv_not_update (0x7f0a079a) and tv_package_size (0x7f0a079d) are
   * all set in the static block. They cannot appear as case labels in a switch, while the nearby
   * tv_native_protocol can.
   */
  public static final int tv_network_hint;

  public static final int tv_not_update;

  public static final int tv_package_size;

  public static final int tv_privacy_link = 0x7f0a07a2;

  public static final int tv_privacy_policy = 0x7f0a07a3;

  public static final int tv_protocol = 0x7f0a07a4;

  public static final int tv_protocol_1 = 0x7f0a07a5;

  public static final int tv_protocol_2 = 0x7f0a07a6;

  public static final int tv_refresh = 0x7f0a07a7;

  /**
   * tv_release_note gets 0x7f0a07a8, one above tv_refresh (0x7f0a07a7). tv_status follows at
   * 0x7f0a07ae, also from the static block.
   */
  public static final int tv_release_note;

  public static final int tv_status;

  public static final int tv_step2_content = 0x7f0a07af;

  public static final int tv_switch_login = 0x7f0a07b3;

  public static final int tv_switch_login_account = 0x7f0a07b4;

  public static final int tv_teenager_lock_footer_close = 0x7f0a07b6;

  public static final int tv_teenager_lock_footer_forget_pw = 0x7f0a07b7;

  public static final int tv_teenager_lock_footer_pw_set = 0x7f0a07b8;

  public static final int tv_teenager_lock_pw_confirm = 0x7f0a07b9;

  public static final int tv_teenager_lock_pw_enter = 0x7f0a07ba;

  public static final int tv_teenager_lock_pw_set = 0x7f0a07bb;

  public static final int tv_teenager_lock_unlock_hint = 0x7f0a07bc;

  public static final int tv_tip_info = 0x7f0a07c0;

  /**
   * tv_title and tv_update_now take 0x7f0a07c1 and 0x7f0a07c3 from the static block. They
   * alternate with the constants tv_tip_info (0x7f0a07c0), tv_update (0x7f0a07c2) and tv_version
   * (0x7f0a07c4), giving five consecutive values of two kinds.
   */
  public static final int tv_title;

  public static final int tv_update = 0x7f0a07c2;

  public static final int tv_update_now;

  public static final int tv_version = 0x7f0a07c4;

  public static final int tv_webview_debug_log = 0x7f0a07c5;

  public static final int tv_word_add = 0x7f0a07c6;

  public static final int type = 0x7f0a07c8;

  public static final int unchecked = 0x7f0a07c9;

  public static final int uniform = 0x7f0a07ca;

  public static final int unlabeled = 0x7f0a07cc;

  public static final int up = 0x7f0a07cd;

  public static final int upload = 0x7f0a07ce;

  public static final int url = 0x7f0a07cf;

  public static final int useLogo = 0x7f0a07d0;

  public static final int user_action_setting_switch = 0x7f0a07d1;

  /**
   * view_indicator_failure is 0x7f0a0802, 49 above user_action_setting_switch at 0x7f0a07d1. That
   * leaves 48 numbers without a field here.
   */
  public static final int view_indicator_failure = 0x7f0a0802;

  public static final int view_indicator_loading = 0x7f0a0803;

  public static final int view_indicator_text = 0x7f0a0804;

  /**
   * The view_offset_helper and view_tree_ ids skip 0x7f0a0808, 0x7f0a0809 and 0x7f0a080b. No field
   * in this class holds those numbers.
   */
  public static final int view_offset_helper = 0x7f0a0807;

  public static final int view_tree_lifecycle_owner = 0x7f0a080a;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a080c;

  public static final int view_tree_view_model_store_owner = 0x7f0a080d;

  public static final int vio_and_porn = 0x7f0a080e;

  public static final int visible = 0x7f0a0810;

  public static final int visible_removing_fragment_view_tag = 0x7f0a0811;

  public static final int vocab_detail_indicator_wrapper = 0x7f0a0812;

  public static final int vocabulary_container = 0x7f0a0813;

  public static final int vocabulary_list = 0x7f0a0814;

  public static final int warning = 0x7f0a0815;

  public static final int web_base_url = 0x7f0a0818;

  /**
   * web_view is 0x7f0a0819 and webview is 0x7f0a081a. These adjacent values are still different,
   * so code must use the exact name a view was given.
   */
  public static final int web_view = 0x7f0a0819;

  public static final int webview = 0x7f0a081a;

  public static final int wechat_moments_container = 0x7f0a081b;

  public static final int withText = 0x7f0a082a;

  public static final int withinBounds = 0x7f0a082b;

  public static final int word = 0x7f0a082c;

  public static final int word_added_container = 0x7f0a082d;

  public static final int word_book = 0x7f0a082e;

  public static final int word_container = 0x7f0a0830;

  public static final int word_content_container = 0x7f0a0831;

  public static final int word_layout = 0x7f0a0832;

  public static final int wrap = 0x7f0a0833;

  public static final int wrap_content = 0x7f0a0834;

  /**
   * wv_confirm to wv_debug_switch hold 0x7f0a083d to 0x7f0a083f. These are separate from the http_
   * debug ids near 0x7f0a0340 that carry matching suffixes.
   */
  public static final int wv_confirm = 0x7f0a083d;

  public static final int wv_debug_option_container = 0x7f0a083e;

  public static final int wv_debug_switch = 0x7f0a083f;

  public static final int wx_login_label = 0x7f0a0840;

  public static final int wx_login_last_login_label = 0x7f0a0841;

  /**
   * This is the largest value, 0x7f0a0847, which is 2131363911 in decimal. The whole class spans
   * 0x846 (2118) numbers above the first field, far more than the fields declared, which confirms
   * the gaps.
   */
  public static final int zero_corner_chip = 0x7f0a0847;

  // Assigned at class initialization, so these are not inlined as compile-time constants.
  static {
    // Java requires each of the twelve fields declared without a value to be assigned exactly once
    // before initialization ends. Dropping or repeating any line in this block is a compile error.
    // The block runs once, when the class is first initialized.
    iv_app_icon = 0x7f0a039e;
    progress_bar = 0x7f0a0543;
    // root is given 0x7f0a05b1 here. That keeps the values rising at its declaration spot between
    // rmb and round.
    root = 0x7f0a05b1;
    tv_app_name = 0x7f0a075d;
    tv_ignore = 0x7f0a0787;
    tv_network_hint = 0x7f0a0798;
    tv_not_update = 0x7f0a079a;
    // tv_package_size receives 0x7f0a079d. This is still below tv_privacy_link (0x7f0a07a2), which
    // follows its declaration, so the rising order holds.
    tv_package_size = 0x7f0a079d;
    tv_release_note = 0x7f0a07a8;
    tv_status = 0x7f0a07ae;
    tv_title = 0x7f0a07c1;
    // The final assignment, tv_update_now = 0x7f0a07c3, completes the block. Once it has run,
    // every field in the class holds its final value and none can be reassigned.
    tv_update_now = 0x7f0a07c3;
  }

  /**
   * The private constructor is never called inside the class. Together with final it keeps ViewIds
   * a holder of static values and nothing more.
   */
  private ViewIds() {
  }
}
