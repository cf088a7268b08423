/*
 * Holds named int identifiers for text entries as compile-time constants, grouped by name prefix.
 * The entries are listed in alphabetical order, and their values rise strictly down the list. The
 * holder stores only numbers and no text. Each field is a constant static final int, so the
 * compiler inlines the number into every class that reads it, and renumbering only takes effect
 * once those classes are rebuilt. No two fields share a value, so they can appear together as
 * switch case labels.
 */
package app.res;

public final class StringResIds {
  /**
   * The common_ entries 2131886201 and 2131886202 are adjacent. common_ugc_close_style_1 then
   * jumps to 2131886225, leaving 22 values between them unused here.
   */
  public static final int common_add_new_word_unicode_2 = 2131886201;
  public static final int common_finish_style_1 = 2131886202;
  public static final int common_ugc_close_style_1 = 2131886225;
  /**
   * The grammy_ entries start here and form one unbroken run from 2131886353 to 2131886481. Each
   * grammy_ name holds its predecessor's value plus one. The count of grammy_ names, 129, equals
   * 2131886481 − 2131886353 + 1.
   */
  public static final int grammy_article_practice_auto_play = 2131886353;
  public static final int grammy_article_practice_continue = 2131886354;
  public static final int grammy_article_practice_dialog_exit_desc = 2131886355;
  public static final int grammy_article_practice_dialog_exit_negative = 2131886356;
  public static final int grammy_article_practice_dialog_exit_positive = 2131886357;
  public static final int grammy_article_practice_dialog_exit_title = 2131886358;
  public static final int grammy_article_practice_finish_btn = 2131886359;
  public static final int grammy_article_practice_finish_tip = 2131886360;
  public static final int grammy_article_practice_no_word = 2131886361;
  public static final int grammy_article_practice_overview_error_toast = 2131886362;
  public static final int grammy_article_practice_overview_progress = 2131886363;
  public static final int grammy_article_practice_overview_sentence = 2131886364;
  /**
   * The speed and time entries each pair with a _desc entry that sorts directly after them. So
   * grammy_article_practice_overview_speed_desc is the speed value plus one, 2131886366.
   */
  public static final int grammy_article_practice_overview_speed = 2131886365;
  public static final int grammy_article_practice_overview_speed_desc = 2131886366;
  public static final int grammy_article_practice_overview_sub_title = 2131886367;
  public static final int grammy_article_practice_overview_time = 2131886368;
  public static final int grammy_article_practice_overview_time_desc = 2131886369;
  public static final int grammy_article_practice_overview_tip = 2131886370;
  public static final int grammy_article_practice_overview_title = 2131886371;
  public static final int grammy_article_practice_overview_word = 2131886372;
  public static final int grammy_article_practice_prev_sentence = 2131886373;
  public static final int grammy_article_practice_process = 2131886374;
  public static final int grammy_article_practice_process_divider = 2131886375;
  public static final int grammy_article_practice_start = 2131886376;
  public static final int grammy_article_practice_toolbar_process = 2131886377;
  public static final int grammy_article_practice_transition = 2131886378;
  public static final int grammy_check_in_error = 2131886379;
  /**
   * Alphabetical order interleaves these names. grammy_choice_a sorts before
   * grammy_choice_answer_a to _c, and those sort before grammy_choice_b. That is why
   * grammy_choice_b is 2131886384 rather than grammy_choice_a + 1.
   */
  public static final int grammy_choice_a = 2131886380;
  public static final int grammy_choice_answer_a = 2131886381;
  public static final int grammy_choice_answer_b = 2131886382;
  public static final int grammy_choice_answer_c = 2131886383;
  public static final int grammy_choice_b = 2131886384;
  public static final int grammy_choice_c = 2131886385;
  public static final int grammy_comment_edit_text_hint = 2131886386;
  public static final int grammy_comment_list_empty_tip = 2131886387;
  public static final int grammy_comment_list_publish = 2131886388;
  public static final int grammy_comment_list_title = 2131886389;
  public static final int grammy_experience_joined_tip = 2131886390;
  public static final int grammy_experience_tag_lesson_count = 2131886391;
  public static final int grammy_experience_tip_1 = 2131886392;
  public static final int grammy_experience_tip_2 = 2131886393;
  public static final int grammy_feedback_dialog_choice_negative = 2131886394;
  public static final int grammy_feedback_dialog_choice_positive = 2131886395;
  public static final int grammy_feedback_dialog_commit = 2131886396;
  public static final int grammy_feedback_dialog_commit_failed = 2131886397;
  public static final int grammy_feedback_dialog_commit_success = 2131886398;
  public static final int grammy_feedback_dialog_subtitle = 2131886399;
  public static final int grammy_feedback_dialog_title = 2131886400;
  /**
   * Numbered title pairs like this one sit on adjacent values, so grammy_fill_in_blank_title_2 is
   * title_1 + 1.
   */
  public static final int grammy_fill_in_blank_title_1 = 2131886401;
  public static final int grammy_fill_in_blank_title_2 = 2131886402;
  public static final int grammy_key_sentence_click = 2131886403;
  public static final int grammy_key_sentence_title_1 = 2131886404;
  public static final int grammy_key_sentence_title_2 = 2131886405;
  public static final int grammy_key_sentence_video_sentence = 2131886406;
  public static final int grammy_knowledge_expand_btn = 2131886407;
  /**
   * The grammy_mic_bar_ entries span 2131886408 to 2131886431, which is 24 names. They follow
   * alphabetical order rather than any grouping by use: for example,
   * grammy_mic_bar_btn_stop_record_count_down (2131886413) directly follows
   * grammy_mic_bar_btn_stop_record.
   */
  public static final int grammy_mic_bar_btn_my_record = 2131886408;
  public static final int grammy_mic_bar_btn_play = 2131886409;
  public static final int grammy_mic_bar_btn_record = 2131886410;
  public static final int grammy_mic_bar_btn_rerecord = 2131886411;
  public static final int grammy_mic_bar_btn_stop_record = 2131886412;
  public static final int grammy_mic_bar_btn_stop_record_count_down = 2131886413;
  public static final int grammy_mic_bar_check_in_day = 2131886414;
  public static final int grammy_mic_bar_confirm_negative = 2131886415;
  public static final int grammy_mic_bar_confirm_positive = 2131886416;
  public static final int grammy_mic_bar_confirm_re_record = 2131886417;
  public static final int grammy_mic_bar_delete = 2131886418;
  public static final int grammy_mic_bar_dialog_finish_record = 2131886419;
  public static final int grammy_mic_bar_dialog_recording = 2131886420;
  public static final int grammy_mic_bar_explain = 2131886421;
  public static final int grammy_mic_bar_index = 2131886422;
  public static final int grammy_mic_bar_last_sentence = 2131886423;
  public static final int grammy_mic_bar_next_sentence = 2131886424;
  public static final int grammy_mic_bar_next_step_finish = 2131886425;
  public static final int grammy_mic_bar_record_permission_failed = 2131886426;
  public static final int grammy_mic_bar_record_permission_go_setting = 2131886427;
  public static final int grammy_mic_bar_title_mine = 2131886428;
  public static final int grammy_mic_bar_title_newest = 2131886429;
  public static final int grammy_mic_bar_title_recommend = 2131886430;
  public static final int grammy_mic_bar_too_short_time = 2131886431;
  /**
   * The grammy_train_ entries run from 2131886432 to 2131886476. grammy_train_check_in sorts
   * before its _failure and _tip variants because a name that is a prefix of another orders first.
   */
  public static final int grammy_train_check_in = 2131886432;
  public static final int grammy_train_check_in_failure = 2131886433;
  public static final int grammy_train_check_in_tip = 2131886434;
  public static final int grammy_train_dispatch_article_practice = 2131886435;
  public static final int grammy_train_dispatch_comment = 2131886436;
  public static final int grammy_train_dispatch_listen_train = 2131886437;
  public static final int grammy_train_dispatch_mic_bar = 2131886438;
  public static final int grammy_train_dispatch_mic_bar_tip = 2131886439;
  public static final int grammy_train_dispatch_mic_bar_toast = 2131886440;
  public static final int grammy_train_dispatch_title_day = 2131886441;
  public static final int grammy_train_dispatch_topic_list_finish_status = 2131886442;
  public static final int grammy_train_dispatch_train_toast = 2131886443;
  public static final int grammy_train_dispatch_video_process = 2131886444;
  public static final int grammy_train_finish_learn_average_score = 2131886445;
  public static final int grammy_train_finish_learn_percent = 2131886446;
  public static final int grammy_train_finish_learn_percent_unit = 2131886447;
  public static final int grammy_train_finish_learn_score = 2131886448;
  public static final int grammy_train_finish_learn_score_unit = 2131886449;
  public static final int grammy_train_finish_learn_time = 2131886450;
  public static final int grammy_train_finish_learn_time_unit = 2131886451;
  public static final int grammy_train_finish_title = 2131886452;
  public static final int grammy_train_finish_train = 2131886453;
  public static final int grammy_train_index = 2131886454;
  public static final int grammy_train_intensive_sentence_finish = 2131886455;
  public static final int grammy_train_intensive_sentence_next = 2131886456;
  public static final int grammy_train_process_title = 2131886457;
  /**
   * The five score entries are consecutive, so grammy_train_score_n equals 2131886457 + n for n
   * from 1 to 5. For n = 3 that gives 2131886460.
   */
  public static final int grammy_train_score_1 = 2131886458;
  public static final int grammy_train_score_2 = 2131886459;
  public static final int grammy_train_score_3 = 2131886460;
  public static final int grammy_train_score_4 = 2131886461;
  public static final int grammy_train_score_5 = 2131886462;
  public static final int grammy_train_sentence_practice_finish = 2131886463;
  public static final int grammy_train_sentence_practice_next = 2131886464;
  public static final int grammy_train_sentence_practice_tip = 2131886465;
  public static final int grammy_train_sentence_show_analysis = 2131886466;
  public static final int grammy_train_sentence_show_explain = 2131886467;
  public static final int grammy_train_start_check_result = 2131886468;
  public static final int grammy_train_test_title = 2131886469;
  /**
   * The four toolbar titles are consecutive in the same way: grammy_train_toolbar_title_n equals
   * 2131886469 + n, so title_4 is 2131886473.
   */
  public static final int grammy_train_toolbar_title_1 = 2131886470;
  public static final int grammy_train_toolbar_title_2 = 2131886471;
  public static final int grammy_train_toolbar_title_3 = 2131886472;
  public static final int grammy_train_toolbar_title_4 = 2131886473;
  public static final int grammy_train_topic_list_locked_message = 2131886474;
  public static final int grammy_train_topic_list_no_buy_message = 2131886475;
  public static final int grammy_train_unlock = 2131886476;
  public static final int grammy_typical_expression_title_1 = 2131886477;
  public static final int grammy_typical_expression_title_2 = 2131886478;
  public static final int grammy_word_item_in_book = 2131886479;
  public static final int grammy_word_item_not_in_book = 2131886480;
  public static final int grammy_word_item_sentence = 2131886481;
  /**
   * The home_ entries resume after a gap. The ten values 2131886482 through 2131886491 are unused
   * between grammy_word_item_sentence and home_intensive_course_state_un_join.
   */
  public static final int home_intensive_course_state_un_join = 2131886492;
  public static final int home_intensive_offline_dialog_confirm = 2131886493;
  /**
   * label_progress_dispatch is 2131886509 and the next entry is 2131886511, so 2131886510 is
   * skipped. The learing_ names sort before the learning_ names because i comes before n at the
   * fifth letter.
   */
  public static final int label_progress_dispatch = 2131886509;
  public static final int learing_lesson_report_label = 2131886511;
  public static final int learing_lesson_report_no_reason_tip = 2131886512;
  public static final int learing_lesson_report_success_tip = 2131886513;
  /**
   * The learning_ entries run contiguously from 2131886514 to 2131886533, 20 names in all.
   * listen_request_audio_permission_desc continues the run at 2131886534.
   */
  public static final int learning_extensive_course_subscribe_status = 2131886514;
  public static final int learning_extensive_course_unsubscribe_status = 2131886515;
  public static final int learning_extensive_speak_practice_record_finish = 2131886516;
  public static final int learning_extensive_speak_practice_record_time_remain = 2131886517;
  public static final int learning_lesson_comment_amount = 2131886518;
  public static final int learning_lesson_comment_delete = 2131886519;
  public static final int learning_lesson_comment_edit = 2131886520;
  public static final int learning_lesson_comment_edit_hint = 2131886521;
  public static final int learning_lesson_comment_empty_tip = 2131886522;
  public static final int learning_lesson_comment_more = 2131886523;
  public static final int learning_lesson_comment_publish = 2131886524;
  public static final int learning_lesson_comment_publish_failed = 2131886525;
  public static final int learning_lesson_comment_publish_success = 2131886526;
  public static final int learning_lesson_comment_reminder_dialog_content = 2131886527;
  public static final int learning_lesson_comment_reminder_dialog_forever_content = 2131886528;
  public static final int learning_lesson_comment_reminder_dialog_protocol = 2131886529;
  public static final int learning_lesson_comment_report = 2131886530;
  public static final int learning_lesson_comment_tip_content = 2131886531;
  public static final int learning_lesson_comment_tip_title = 2131886532;
  public static final int learning_lesson_comment_title = 2131886533;
  public static final int listen_request_audio_permission_desc = 2131886534;
  /**
   * next_step stands apart at 2131886618, 84 values after 2131886534.
   */
  public static final int next_step = 2131886618;
  /**
   * The practice_ entries are adjacent, 2131886884 and 2131886885, so practice_restart is
   * practice_experience + 1.
   */
  public static final int practice_experience = 2131886884;
  public static final int practice_restart = 2131886885;
  /**
   * The ugc_ entries close the list with 2131887051 to 2131887053, the three largest values here.
   * A name sorting after ugc_write_forbidden_spoken would need a value above 2131887053 to keep
   * the order.
   */
  public static final int ugc_audit = 2131887051;
  public static final int ugc_write_forbidden_comment = 2131887052;
  public static final int ugc_write_forbidden_spoken = 2131887053;

  /**
   * The private constructor stops instantiation; the fields are read statically.
   */
  private StringResIds() {
  }
}
