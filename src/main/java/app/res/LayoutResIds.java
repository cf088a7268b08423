/*
 * Holds named int identifiers for layouts as compile-time constants in a holder that cannot be
 * instantiated. Values rise strictly down the list, and the list follows the alphabetical order of
 * the names, so a new entry's value has to fall between its alphabetical neighbours to keep that
 * pattern. Each field is a static final int with a constant initializer, so the Java compiler
 * copies its number into every class that reads it. Changing a number here therefore reaches those
 * classes only after they are recompiled. No two fields share a value, so any of them can be used
 * together as case labels in one switch.
 */
package app.res;

public final class LayoutResIds {
  /**
   * The activity_ entries run from 2131558428 to 2131558451. The value 2131558429 between the
   * first two entries and 2131558449 before activity_progress_dispatch are not used here, so
   * consecutive names do not always differ by one.
   */
  public static final int activity_comment_edit = 2131558428;
  public static final int activity_grammy_article_practice = 2131558430;
  public static final int activity_grammy_article_practice_overview = 2131558431;
  public static final int activity_grammy_article_practice_progress = 2131558432;
  public static final int activity_grammy_choice = 2131558433;
  public static final int activity_grammy_comment_list = 2131558434;
  public static final int activity_grammy_experience = 2131558435;
  public static final int activity_grammy_fill_blank = 2131558436;
  public static final int activity_grammy_intensive_sentence = 2131558437;
  public static final int activity_grammy_key_sentence = 2131558438;
  public static final int activity_grammy_knowledge_expand = 2131558439;
  public static final int activity_grammy_listen_test = 2131558440;
  public static final int activity_grammy_mic_bar = 2131558441;
  public static final int activity_grammy_sentence_practice = 2131558442;
  public static final int activity_grammy_summary_list = 2131558443;
  public static final int activity_grammy_topic_detail = 2131558444;
  public static final int activity_grammy_train_check_in = 2131558445;
  public static final int activity_grammy_typical_expression = 2131558446;
  public static final int activity_grammy_video = 2131558447;
  public static final int activity_grammy_word_list = 2131558448;
  public static final int activity_progress_dispatch = 2131558450;
  public static final int activity_report_comment = 2131558451;
  /**
   * This is the only biz_ entry. The jump from 2131558451 to 2131558480 leaves 28 values unused
   * before it.
   */
  public static final int biz_activity_tinker_debug = 2131558480;
  /**
   * The dialog_ entries take the contiguous range 2131558850 to 2131558856, which is seven values
   * for seven names.
   */
  public static final int dialog_comment_reminder = 2131558850;
  public static final int dialog_comment_update_remind = 2131558851;
  public static final int dialog_grammy_article_practice_exit = 2131558852;
  public static final int dialog_grammy_article_practice_restart = 2131558853;
  public static final int dialog_grammy_feedback = 2131558854;
  public static final int dialog_grammy_progress = 2131558855;
  public static final int dialog_lesson_comment_tip = 2131558856;
  /**
   * The fragment_ entries are contiguous, from 2131558869 to 2131558872.
   */
  public static final int fragment_grammy_experience_topic_list = 2131558869;
  public static final int fragment_grammy_intro_detail = 2131558870;
  public static final int fragment_grammy_topic_detail = 2131558871;
  public static final int fragment_grammy_topic_list = 2131558872;
  /**
   * The item_ entries run from 2131558876 to 2131558895. 2131558892 is skipped between
   * item_grammy_word_choice and item_practice_progress_divider.
   */
  public static final int item_common_setting = 2131558876;
  public static final int item_grammy_choice = 2131558877;
  public static final int item_grammy_comment = 2131558878;
  public static final int item_grammy_comment_list = 2131558879;
  public static final int item_grammy_experience_topic_list = 2131558880;
  public static final int item_grammy_fill_blank = 2131558881;
  public static final int item_grammy_intro_img = 2131558882;
  public static final int item_grammy_key_sentence = 2131558883;
  public static final int item_grammy_knowledge_expand = 2131558884;
  public static final int item_grammy_mic_bar = 2131558885;
  public static final int item_grammy_subtitle = 2131558886;
  public static final int item_grammy_topic_list = 2131558887;
  public static final int item_grammy_train_sentence_summy = 2131558888;
  public static final int item_grammy_typical_expression = 2131558889;
  public static final int item_grammy_word = 2131558890;
  public static final int item_grammy_word_choice = 2131558891;
  public static final int item_practice_progress_divider = 2131558893;
  public static final int item_practice_progress_normal = 2131558894;
  public static final int item_ugc_in_audit_tip = 2131558895;
  /**
   * Among the layout_ entries, 2131558905 and 2131558919 are skipped. So layout_common_text_toast
   * is not layout_cellular_data_using_remind plus one.
   */
  public static final int layout_cellular_data_using_remind = 2131558904;
  public static final int layout_common_text_toast = 2131558906;
  public static final int layout_grammy_article_practice_intro = 2131558907;
  public static final int layout_grammy_article_practice_toolbar = 2131558908;
  public static final int layout_grammy_experience_bottom = 2131558909;
  public static final int layout_grammy_experience_header = 2131558910;
  public static final int layout_grammy_next_step = 2131558911;
  public static final int layout_grammy_progress_toolbar = 2131558912;
  public static final int layout_grammy_train_check_in = 2131558913;
  public static final int layout_grammy_train_toolbar = 2131558914;
  public static final int layout_grammy_typical_expression_center_card = 2131558915;
  public static final int layout_grammy_typical_expression_head = 2131558916;
  public static final int layout_grammy_video = 2131558917;
  public static final int layout_grammy_video_controller = 2131558918;
  public static final int layout_lesson_comment_edit = 2131558920;
  public static final int layout_lesson_comment_report = 2131558921;
  /**
   * The layout_ws_ entries form the contiguous block 2131558935 to 2131558948, which is fourteen
   * names in order.
   */
  public static final int layout_ws_item_collins = 2131558935;
  public static final int layout_ws_listen_actionbar = 2131558936;
  public static final int layout_ws_listen_collins_label = 2131558937;
  public static final int layout_ws_listen_error = 2131558938;
  public static final int layout_ws_listen_example_panel = 2131558939;
  public static final int layout_ws_listen_example_view = 2131558940;
  public static final int layout_ws_listen_word_panel = 2131558941;
  public static final int layout_ws_listen_word_panel_collins = 2131558942;
  public static final int layout_ws_listen_word_panel_info = 2131558943;
  public static final int layout_ws_listen_word_panel_issue = 2131558944;
  public static final int layout_ws_listen_word_panel_normal = 2131558945;
  public static final int layout_ws_listen_word_panel_search = 2131558946;
  public static final int layout_ws_listen_word_record = 2131558947;
  public static final int layout_ws_listen_word_searching = 2131558948;
  /**
   * This is the largest value in the holder, 2131559007, well past the layout_ws_ block that ends
   * at 2131558948.
   */
  public static final int network_failure_toast = 2131559007;

  /**
   * The private constructor blocks instantiation, and final blocks subclassing, so only the static
   * fields can be used.
   */
  private LayoutResIds() {
  }
}
