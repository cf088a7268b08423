/*
 * Holds a flat table of named int constants that other code looks up by name, with no logic, no
 * mutable state and no required call order. Every field is a public static final int set from a
 * literal, so the compiler copies each value into every class that reads it; after a value changes
 * here, those classes must be recompiled or they keep the old number. Fields are grouped by name
 * prefix and sorted alphabetically. The values rise strictly from the first field to the last, so
 * no two fields share a value.
 */
package app.res;

/**
 * Declared final and paired with the private constructor at the bottom, so the class can be
 * neither subclassed nor instantiated, and callers only ever read its static fields. No method
 * here checks a value or maps one back to a name, so a wrong or repeated number would only show up
 * wherever the value is used.
 */
public final class DrawableIds {

    /**
     * The anim_ group runs 2131230811 through 2131230815 with no gaps, and the next group starts
     * at 2131230832. Treat each number as opaque: the gap is not explained here, and nothing
     * guarantees that later values follow any spacing.
     */
    public static final int anim_grammy_fill_blank_audio = 2131230811;
    public static final int anim_grammy_mic_bar_explain_audio = 2131230812;
    public static final int anim_grammy_mic_bar_list_audio = 2131230813;
    public static final int anim_grammy_sentence_list_audio = 2131230814;
    public static final int anim_grammy_word_list_audio = 2131230815;

    /**
     * The bg_ group is the longest block. It climbs by one per field from 2131230832 up to
     * bg_lesson_comment_tip_circle_02 at 2131230886, then skips values before the rectangle
     * entries below. Adding a field in the middle of this run would mean picking a number that the
     * existing fields do not already use.
     */
    public static final int bg_cellular_data_remind_dialog = 2131230832;
    public static final int bg_common_text_toast = 2131230833;
    public static final int bg_extensive_practice_restart_dialog = 2131230834;
    public static final int bg_extensive_practice_text_mask_deep = 2131230835;
    public static final int bg_extensive_review_controller_mode = 2131230836;
    public static final int bg_grammy_article_practice_continue_btn = 2131230837;
    public static final int bg_grammy_article_practice_exit_dialog = 2131230838;
    public static final int bg_grammy_article_practice_overview = 2131230839;
    public static final int bg_grammy_article_practice_restart_btn = 2131230840;
    public static final int bg_grammy_article_practice_thumbs_up = 2131230841;
    public static final int bg_grammy_article_practice_toolbar_indicator_default = 2131230842;
    public static final int bg_grammy_check_in_tip = 2131230843;
    public static final int bg_grammy_comment_edit_text = 2131230844;
    public static final int bg_grammy_comment_empty_status = 2131230845;
    public static final int bg_grammy_comment_publish = 2131230846;
    public static final int bg_grammy_control_bar = 2131230847;
    public static final int bg_grammy_control_bar_shadow = 2131230848;
    public static final int bg_grammy_dispatch_dash_line = 2131230849;
    public static final int bg_grammy_dispatch_train_lock = 2131230850;
    public static final int bg_grammy_experience_buy_vip_btn = 2131230851;
    public static final int bg_grammy_experience_foreground = 2131230852;
    public static final int bg_grammy_experience_joined = 2131230853;
    public static final int bg_grammy_experience_tag = 2131230854;
    public static final int bg_grammy_feedback_dialog = 2131230855;
    public static final int bg_grammy_feedback_dialog_commit_active = 2131230856;
    public static final int bg_grammy_feedback_dialog_commit_inactive = 2131230857;
    public static final int bg_grammy_feedback_edittext_border = 2131230858;
    public static final int bg_grammy_feedback_head = 2131230859;
    public static final int bg_grammy_feedback_radio_border = 2131230860;
    public static final int bg_grammy_feedback_radio_checked = 2131230861;
    public static final int bg_grammy_feedback_radio_unchecked = 2131230862;
    public static final int bg_grammy_fill_blank_choice_normal = 2131230863;
    public static final int bg_grammy_fill_blank_choice_wrong = 2131230864;
    public static final int bg_grammy_fill_blank_speaker = 2131230865;
    public static final int bg_grammy_key_cn_sentence = 2131230866;
    public static final int bg_grammy_knowledge_expand_btn = 2131230867;
    public static final int bg_grammy_mic_bar_audio_item = 2131230868;
    public static final int bg_grammy_mic_bar_control_bar = 2131230869;
    public static final int bg_grammy_next_step = 2131230870;
    public static final int bg_grammy_next_step_shadow = 2131230871;
    public static final int bg_grammy_toolbar_indicator = 2131230872;
    public static final int bg_grammy_topic_item_tag = 2131230873;
    public static final int bg_grammy_train_btn = 2131230874;
    public static final int bg_grammy_train_next = 2131230875;
    public static final int bg_grammy_typical_expression_sentence = 2131230876;
    public static final int bg_grammy_video_controller = 2131230877;
    public static final int bg_intensive_course_btn_grey = 2131230878;
    public static final int bg_intensive_course_btn_yellow = 2131230879;
    public static final int bg_intensive_train_offline_btn = 2131230880;
    public static final int bg_intensive_train_offline_dialog = 2131230881;
    public static final int bg_lesson_comment_confirm_btn = 2131230882;
    public static final int bg_lesson_comment_edit_down = 2131230883;
    public static final int bg_lesson_comment_edit_up = 2131230884;
    public static final int bg_lesson_comment_tip_circle_01 = 2131230885;
    public static final int bg_lesson_comment_tip_circle_02 = 2131230886;
    /**
     * These three names encode a hex colour, fill and corner size, but the code never reads those
     * name parts; they are only labels. Their values are 2131230889 to 2131230891, which leaves
     * 2131230887, 2131230888 and 2131230892 unused in this table.
     */
    public static final int bg_rectangle_28bea0_corner_10dp = 2131230889;
    public static final int bg_rectangle_solid_e3c191_corner_10dp = 2131230890;
    public static final int bg_rectangle_solid_fdfdfd_corner_6dp = 2131230891;
    /**
     * The bg_ group ends at 2131230896, and the grammy_ group begins at 2131231775. The block
     * between them is simply not assigned in this class.
     */
    public static final int bg_ugc_in_audit_tip = 2131230893;
    public static final int bg_ws_drag = 2131230894;
    public static final int bg_ws_search_bar = 2131230895;
    public static final int bg_ws_shadow = 2131230896;

    /**
     * The grammy_ group is seven consecutive values, 2131231775 to 2131231781. Its off, on and
     * selector names come in matching thumb and track sets, but nothing in this class links a
     * selector entry to its off and on entries; any such pairing lives outside these constants.
     */
    public static final int grammy_progress_bar_layers = 2131231775;
    public static final int grammy_switch_thumb_off = 2131231776;
    public static final int grammy_switch_thumb_on = 2131231777;
    public static final int grammy_switch_thumb_selector = 2131231778;
    public static final int grammy_switch_track_off = 2131231779;
    public static final int grammy_switch_track_on = 2131231780;
    public static final int grammy_switch_track_selector = 2131231781;

    /**
     * The icon_ group starts at 2131231804 and, like the others, rises with alphabetical order.
     * There is a jump from icon_common_mark_green at 2131231806 to icon_extensive_back_black at
     * 2131231809, so 2131231807 and 2131231808 have no name here.
     */
    public static final int icon_arrow_left = 2131231804;
    public static final int icon_cellular_data_using_remind = 2131231805;
    public static final int icon_common_mark_green = 2131231806;
    public static final int icon_extensive_back_black = 2131231809;
    public static final int icon_extensive_back_grey = 2131231810;
    public static final int icon_extensive_back_white = 2131231811;
    public static final int icon_extensive_practice_radio_checked = 2131231812;
    public static final int icon_extensive_practice_radio_not_checked = 2131231813;
    public static final int icon_extensive_review_controller_pause = 2131231814;
    public static final int icon_extensive_review_controller_play = 2131231815;
    public static final int icon_extensive_review_mode_checked = 2131231816;
    public static final int icon_extensive_review_mode_uncheck = 2131231817;
    /**
     * The paired _01 and _02 entries hold adjacent values, for example 2131231818 and 2131231819.
     * That adjacency is only how the numbers fall in this listing, so callers should name each
     * constant rather than add one to the first.
     */
    public static final int icon_gold_circle_01 = 2131231818;
    public static final int icon_gold_circle_02 = 2131231819;
    public static final int icon_gold_ring_bell = 2131231820;
    public static final int icon_grammy_article_practice_article = 2131231821;
    public static final int icon_grammy_article_practice_great = 2131231822;
    public static final int icon_grammy_article_practice_next_btn = 2131231823;
    public static final int icon_grammy_article_practice_play_btn = 2131231824;
    public static final int icon_grammy_article_practice_process_tag = 2131231825;
    public static final int icon_grammy_article_practice_skipped = 2131231826;
    public static final int icon_grammy_article_practice_small_arrow = 2131231827;
    public static final int icon_grammy_article_practice_start_arrow = 2131231828;
    public static final int icon_grammy_article_practice_translation = 2131231829;
    public static final int icon_grammy_check_in_medal = 2131231830;
    public static final int icon_grammy_choice_correct = 2131231831;
    public static final int icon_grammy_choice_wrong = 2131231832;
    public static final int icon_grammy_close_page = 2131231833;
    public static final int icon_grammy_comment_back_btn = 2131231834;
    public static final int icon_grammy_dispatch_article_practice = 2131231835;
    public static final int icon_grammy_dispatch_circular_inactive = 2131231836;
    public static final int icon_grammy_dispatch_finish_mark = 2131231837;
    public static final int icon_grammy_dispatch_microphone = 2131231838;
    public static final int icon_grammy_dispatch_train = 2131231839;
    public static final int icon_grammy_dispatch_train_locked = 2131231840;
    public static final int icon_grammy_dispatch_video = 2131231841;
    public static final int icon_grammy_experience = 2131231842;
    public static final int icon_grammy_feedback_emoji = 2131231843;
    /**
     * Numbered series such as these three speaker entries, 2131231844 to 2131231846, look
     * convenient for offset arithmetic from the _01 field. This class defines no such
     * relationship, so the safe reference is always the named field.
     */
    public static final int icon_grammy_fill_blank_speaker_01 = 2131231844;
    public static final int icon_grammy_fill_blank_speaker_02 = 2131231845;
    public static final int icon_grammy_fill_blank_speaker_03 = 2131231846;
    public static final int icon_grammy_key_sentence_click = 2131231847;
    public static final int icon_grammy_listen_test_arrow = 2131231848;
    /**
     * The five mic bar audio entries run from _1 at 2131231849 to _5 at 2131231853. Because the
     * suffix sorts alphabetically, a hypothetical _10 would fall between _1 and _2 in name order,
     * so the values need not follow the digits once a series reaches two-digit suffixes.
     */
    public static final int icon_grammy_mic_bar_audio_1 = 2131231849;
    public static final int icon_grammy_mic_bar_audio_2 = 2131231850;
    public static final int icon_grammy_mic_bar_audio_3 = 2131231851;
    public static final int icon_grammy_mic_bar_audio_4 = 2131231852;
    public static final int icon_grammy_mic_bar_audio_5 = 2131231853;
    public static final int icon_grammy_mic_bar_btn_like = 2131231854;
    public static final int icon_grammy_mic_bar_btn_unlike = 2131231855;
    public static final int icon_grammy_mic_bar_complete = 2131231856;
    public static final int icon_grammy_mic_bar_dialog_finish_record = 2131231857;
    public static final int icon_grammy_mic_bar_dialog_recording = 2131231858;
    /**
     * The _explain_ series uses 01 to 03 suffixes while the _explanation_ series just below uses 1
     * to 3. They are separate fields with separate values, 2131231859 to 2131231861 and 2131231862
     * to 2131231864, so one cannot be swapped for the other.
     */
    public static final int icon_grammy_mic_bar_explain_01 = 2131231859;
    public static final int icon_grammy_mic_bar_explain_02 = 2131231860;
    public static final int icon_grammy_mic_bar_explain_03 = 2131231861;
    public static final int icon_grammy_mic_bar_explanation_1 = 2131231862;
    public static final int icon_grammy_mic_bar_explanation_2 = 2131231863;
    public static final int icon_grammy_mic_bar_explanation_3 = 2131231864;
    public static final int icon_grammy_mic_bar_my_record = 2131231865;
    /**
     * Several entries come in state pairs, such as plain and _disabled here or _disabled and
     * _enable below. Each state is its own constant, and nothing here enforces that both members
     * of a pair exist or are chosen together.
     */
    public static final int icon_grammy_mic_bar_my_record_disabled = 2131231866;
    public static final int icon_grammy_mic_bar_next_step = 2131231867;
    public static final int icon_grammy_mic_bar_play = 2131231868;
    public static final int icon_grammy_mic_bar_play_disabled = 2131231869;
    public static final int icon_grammy_mic_bar_play_enable = 2131231870;
    public static final int icon_grammy_mic_bar_publish_disabled = 2131231871;
    public static final int icon_grammy_mic_bar_publish_enable = 2131231872;
    public static final int icon_grammy_mic_bar_re_recording = 2131231873;
    public static final int icon_grammy_mic_bar_record = 2131231874;
    public static final int icon_grammy_mic_bar_recording = 2131231875;
    public static final int icon_grammy_next_sentence = 2131231876;
    public static final int icon_grammy_plan_time = 2131231877;
    public static final int icon_grammy_plan_users = 2131231878;
    public static final int icon_grammy_pre_sentence = 2131231879;
    /**
     * The sentence and word audio series, _01 to _03 here and at the word entries below, are each
     * three consecutive values. As with the other numbered series, their contiguity holds only for
     * the numbers currently shown.
     */
    public static final int icon_grammy_sentence_audio_01 = 2131231880;
    public static final int icon_grammy_sentence_audio_02 = 2131231881;
    public static final int icon_grammy_sentence_audio_03 = 2131231882;
    public static final int icon_grammy_subtitle_both = 2131231883;
    public static final int icon_grammy_subtitle_en = 2131231884;
    public static final int icon_grammy_subtitle_neither = 2131231885;
    public static final int icon_grammy_topic_list_bulb = 2131231886;
    public static final int icon_grammy_topic_list_item_lock = 2131231887;
    public static final int icon_grammy_train_check_in_pin = 2131231888;
    public static final int icon_grammy_video = 2131231889;
    public static final int icon_grammy_video_dot = 2131231890;
    public static final int icon_grammy_video_pause = 2131231891;
    public static final int icon_grammy_video_play = 2131231892;
    public static final int icon_grammy_word_audio_01 = 2131231893;
    public static final int icon_grammy_word_audio_02 = 2131231894;
    public static final int icon_grammy_word_audio_03 = 2131231895;
    public static final int icon_grammy_word_audio_play = 2131231896;
    public static final int icon_green_circle_01 = 2131231897;
    public static final int icon_green_circle_02 = 2131231898;
    public static final int icon_green_ring_bell = 2131231899;
    /**
     * After icon_green_ring_bell at 2131231899 the next value is 2131231918, so this prefix group
     * also contains unassigned stretches. Nothing in the class relies on the numbers being
     * contiguous.
     */
    public static final int icon_item_grammy_experience_try = 2131231918;
    public static final int icon_lesson_comment_delete = 2131231919;
    public static final int icon_lesson_comment_edit = 2131231920;
    public static final int icon_lesson_comment_edit_close = 2131231921;
    public static final int icon_lesson_comment_info = 2131231922;
    public static final int icon_lesson_comment_like_btn_active = 2131231923;
    public static final int icon_lesson_comment_like_btn_normal = 2131231924;
    public static final int icon_lesson_comment_more = 2131231925;
    public static final int icon_lesson_comment_report = 2131231926;
    public static final int icon_more_arrow = 2131231929;
    public static final int icon_no_network = 2131231930;
    public static final int icon_right_arrow_333333 = 2131231931;
    public static final int icon_right_arrow_b2b2b2 = 2131231932;
    /**
     * The final icon_ entries are split by small gaps: 2131231933, 2131231934 and 2131231937 have
     * no name here. icon_ws_setting at 2131231951 closes the group.
     */
    public static final int icon_ugc_in_audit_tip_time = 2131231935;
    public static final int icon_user_default_avatar = 2131231936;
    public static final int icon_ws_add_word = 2131231938;
    public static final int icon_ws_audio = 2131231939;
    public static final int icon_ws_audio_01 = 2131231940;
    public static final int icon_ws_audio_02 = 2131231941;
    public static final int icon_ws_audio_03 = 2131231942;
    public static final int icon_ws_check = 2131231943;
    public static final int icon_ws_collins_arrow = 2131231944;
    public static final int icon_ws_collins_label = 2131231945;
    public static final int icon_ws_collins_mark = 2131231946;
    public static final int icon_ws_drag_pull = 2131231947;
    public static final int icon_ws_issue = 2131231948;
    public static final int icon_ws_pull_down = 2131231949;
    public static final int icon_ws_pull_up = 2131231950;
    public static final int icon_ws_setting = 2131231951;

    /**
     * This single item_ entry, 2131231952, directly follows the last icon_ value. It is separate
     * from both neighbouring groups only through its name prefix.
     */
    public static final int item_grammy_key_sentence = 2131231952;

    /**
     * The selector_ group starts at 2131232086, well above the item_ entry. Some names reuse parts
     * of earlier field names, but they are independent constants, and this class does not make the
     * selector values refer to those fields.
     */
    public static final int selector_bg_grammy_word_btn = 2131232086;
    public static final int selector_btn_word_searching = 2131232087;
    /**
     * Only the name links this field to colour codes; the class gives no link between it and the
     * icon_right_arrow_ fields above or the matching selector two lines below, and each holds its
     * own value.
     */
    public static final int selector_color_333333_and_b2b2b2 = 2131232088;
    public static final int selector_grammy_experience_join_btn = 2131232089;
    public static final int selector_grammy_feedback_dialog_commit = 2131232090;
    public static final int selector_grammy_feedback_radio = 2131232091;
    public static final int selector_grammy_mic_bar_item_text = 2131232092;
    public static final int selector_icon_grammy_mic_bar_like = 2131232093;
    public static final int selector_icon_right_arrow_333333_and_b2b2b2 = 2131232094;
    public static final int selector_intensive_course_btn_bg = 2131232095;
    public static final int selector_listen_extensive_review_media = 2131232096;
    public static final int selector_listen_extensive_review_mode = 2131232097;
    public static final int selector_listen_practice_radio = 2131232098;
    /**
     * The last field jumps from 2131232098 to 2131232100, leaving 2131232099 unused, and holds the
     * largest value in the class. A new constant that sorts after it would keep the ascending
     * pattern only if given a higher number.
     */
    public static final int selector_ws_pull_down_and_up = 2131232100;

    /**
     * Private, so only code inside this class could create an instance, and the class never does.
     * Because every member is static, an instance would add nothing that callers could use.
     */
    private DrawableIds() {
        // Prevents instantiation
    }
}
