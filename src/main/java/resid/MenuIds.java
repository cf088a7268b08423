/*
 * Holds integer menu resource ids as constants. Two of them are blank finals set in the static
 * initializer, so unlike the others they are not compile-time constants and are read at run time,
 * not inlined into callers.
 */
package resid;

public final class MenuIds {
  public static final int biz_actionbar_coins_detail = 2131623936;
  public static final int biz_actionbar_debug_webview = 2131623937;
  public static final int biz_actionbar_preview_picture = 2131623938;
  public static final int biz_actionbar_vocabulary_book_detail = 2131623939;
  public static final int biz_actionbar_webview_share = 2131623940;
  public static final int biz_post_graduate_menu_download;
  public static final int biz_post_graduate_video_course;
  public static final int biz_sharing_actionbar_weibo_web_share = 2131623952;
  public static final int biz_checkin_actionbar_checkin_diary = 2131623954;

  private MenuIds() {}

  static {
    biz_post_graduate_menu_download=2131623950;
    biz_post_graduate_video_course=2131623951;
  }
}
