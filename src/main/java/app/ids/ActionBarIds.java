/*
 * Copies eight R.id values from this package into static fields of the same names, so callers can
 * refer to them through this class.
 */
package app.ids;

public final class ActionBarIds {
  public static final int biz_actionbar_coins_detail = R.id.biz_actionbar_coins_detail;

  public static final int biz_actionbar_debug_webview = R.id.biz_actionbar_debug_webview;

  public static final int biz_actionbar_preview_picture = R.id.biz_actionbar_preview_picture;

  public static final int biz_actionbar_vocabulary_book_detail = R.id.biz_actionbar_vocabulary_book_detail;

  public static final int biz_actionbar_webview_share = R.id.biz_actionbar_webview_share;

  /**
   * Fields sort by name, so the biz_exam_training_ and biz_sharing_ ids follow all the
   * biz_actionbar_ ones.
   */
  public static final int biz_exam_training_actionbar_analysis_redo = R.id.biz_exam_training_actionbar_analysis_redo;

  public static final int biz_exam_training_actionbar_answer_sheet = R.id.biz_exam_training_actionbar_answer_sheet;

  public static final int biz_sharing_actionbar_weibo_web_share = R.id.biz_sharing_actionbar_weibo_web_share;

  /**
   * Private so the class serves only as a holder of these constants and is never instantiated.
   */
  private ActionBarIds() {
  }
}
