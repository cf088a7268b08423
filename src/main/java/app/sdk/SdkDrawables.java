/*
 * Holds fixed int constants, one per named drawable entry, whose name prefixes group them into
 * avatar backgrounds, cell images, daily quote images, icons, splash art and settings items. The
 * values are consecutive, from 2131230929 to 2131230999 in the order listed, so there are 71
 * fields. The class has no methods apart from a private constructor.
 */
package app.sdk;

public final class SdkDrawables {
  /**
   * Private, so no instance can be made; the class only gives the constants a namespace.
   */
  private SdkDrawables() {
  }

  /**
   * Like every field here, this is a compile-time constant that Java copies into the classes
   * reading it, so an edited value takes effect there only after they are rebuilt. The three
   * avater_ entries hold 2131230929 to 2131230931.
   */
  public static final int biz_app_sdk_avater_big_member_bg = 2131230929;

  public static final int biz_app_sdk_avater_normal_bg = 2131230930;

  public static final int biz_app_sdk_avater_vip_bg = 2131230931;

  /**
   * base_splash_ and bg_splash share a splash prefix with the splash icons further down, but only
   * by name; nothing in this class links them.
   */
  public static final int biz_app_sdk_base_splash_skip_button = 2131230932;

  public static final int biz_app_sdk_bg_big_member_nickname = 2131230933;

  public static final int biz_app_sdk_bg_mine_profile = 2131230934;

  public static final int biz_app_sdk_bg_shadow = 2131230935;

  public static final int biz_app_sdk_bg_shadow_round = 2131230936;

  public static final int biz_app_sdk_bg_splash = 2131230937;

  public static final int biz_app_sdk_big_member_component_bg = 2131230938;

  public static final int biz_app_sdk_big_member_expire_time_bg = 2131230939;

  /**
   * The cell_ entries run from here to cell_privacy, eleven consecutive values from 2131230940 to
   * 2131230950.
   */
  public static final int biz_app_sdk_cell_campaign = 2131230940;

  public static final int biz_app_sdk_cell_coin = 2131230941;

  public static final int biz_app_sdk_cell_copyright_complaints = 2131230942;

  public static final int biz_app_sdk_cell_coupon = 2131230943;

  public static final int biz_app_sdk_cell_course = 2131230944;

  public static final int biz_app_sdk_cell_credentials = 2131230945;

  public static final int biz_app_sdk_cell_feedback = 2131230946;

  public static final int biz_app_sdk_cell_learning_experience = 2131230947;

  public static final int biz_app_sdk_cell_market_comment = 2131230948;

  public static final int biz_app_sdk_cell_order = 2131230949;

  public static final int biz_app_sdk_cell_privacy = 2131230950;

  /**
   * Four dailyquote_ entries, 2131230951 to 2131230954, one per suffix.
   */
  public static final int biz_app_sdk_dailyquote_bigmember = 2131230951;

  public static final int biz_app_sdk_dailyquote_listenvip = 2131230952;

  public static final int biz_app_sdk_dailyquote_readervip = 2131230953;

  public static final int biz_app_sdk_dailyquote_wordsvip = 2131230954;

  /**
   * The icon_ entries run from here to icon_young at 2131230996, and the navigation bar group
   * falls inside that span.
   */
  public static final int biz_app_sdk_icon_arrow_right = 2131230955;

  public static final int biz_app_sdk_icon_arrow_right_goto_third = 2131230956;

  public static final int biz_app_sdk_icon_child_privacy_policy = 2131230957;

  public static final int biz_app_sdk_icon_coins = 2131230958;

  public static final int biz_app_sdk_icon_collins = 2131230959;

  public static final int biz_app_sdk_icon_compaign = 2131230960;

  public static final int biz_app_sdk_icon_copy = 2131230961;

  public static final int biz_app_sdk_icon_coupon = 2131230962;

  public static final int biz_app_sdk_icon_course = 2131230963;

  public static final int biz_app_sdk_icon_course_order = 2131230964;

  public static final int biz_app_sdk_icon_creation = 2131230965;

  public static final int biz_app_sdk_icon_credentials = 2131230966;

  public static final int biz_app_sdk_icon_crown = 2131230967;

  public static final int biz_app_sdk_icon_disclaimer = 2131230968;

  public static final int biz_app_sdk_icon_help_and_feedback = 2131230969;

  public static final int biz_app_sdk_icon_market_comment = 2131230970;

  public static final int biz_app_sdk_icon_message = 2131230971;

  /**
   * The four navigation bar icons correspond to the academy, discovery, home and mine ids in
   * SdkIds.
   */
  public static final int biz_app_sdk_icon_navigation_bar_academy = 2131230972;

  /**
   * Discovery, home and mine come straight after academy, so the four navigation bar values are
   * 2131230972 to 2131230975.
   */
  public static final int biz_app_sdk_icon_navigation_bar_discovery = 2131230973;

  public static final int biz_app_sdk_icon_navigation_bar_home = 2131230974;

  public static final int biz_app_sdk_icon_navigation_bar_mine = 2131230975;

  public static final int biz_app_sdk_icon_notification = 2131230976;

  public static final int biz_app_sdk_icon_open_source = 2131230977;

  public static final int biz_app_sdk_icon_oup = 2131230978;

  public static final int biz_app_sdk_icon_partner = 2131230979;

  public static final int biz_app_sdk_icon_privacy_policy = 2131230980;

  public static final int biz_app_sdk_icon_privacy_settings = 2131230981;

  public static final int biz_app_sdk_icon_red_oval = 2131230982;

  public static final int biz_app_sdk_icon_redeem = 2131230983;

  public static final int biz_app_sdk_icon_service_policy = 2131230984;

  public static final int biz_app_sdk_icon_settings = 2131230985;

  public static final int biz_app_sdk_icon_share = 2131230986;

  /**
   * The four splash icons hold 2131230987 to 2131230990, apart from the splash backgrounds near
   * the top of the list.
   */
  public static final int biz_app_sdk_icon_splash_background_logo = 2131230987;

  public static final int biz_app_sdk_icon_splash_background_slogan = 2131230988;

  public static final int biz_app_sdk_icon_splash_logo = 2131230989;

  public static final int biz_app_sdk_icon_splash_third_advert_logo = 2131230990;

  public static final int biz_app_sdk_icon_user_badge = 2131230991;

  public static final int biz_app_sdk_icon_user_calendar = 2131230992;

  public static final int biz_app_sdk_icon_user_header_arrow = 2131230993;

  public static final int biz_app_sdk_icon_user_ring = 2131230994;

  public static final int biz_app_sdk_icon_vip = 2131230995;

  public static final int biz_app_sdk_icon_young = 2131230996;

  public static final int biz_app_sdk_notification_text_bg = 2131230997;

  /**
   * A separate entry from icon_arrow_right at 2131230955, with its own value.
   */
  public static final int biz_app_sdk_settings_icon_arrow_right = 2131230998;

  /**
   * The last entry, ending the consecutive run at 2131230999.
   */
  public static final int biz_app_sdk_settings_selector_pressable_item = 2131230999;
}
