/*
 * Holds int layout resource ids as compile-time constants; being static final ints set from
 * literals, they are copied into each caller when it compiles, so a changed value reaches callers
 * only once they are rebuilt.
 */
package vd;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    /**
     * Each value must equal the id the resource table assigns to the same name; the values here
     * are all distinct.
     */
    public static final int biz_listen_learning_dialog_extensive_practice_restart = 2131559224;
    /**
     * From this line on the values climb by one per line, 2131559332 here up to 2131559378 on the
     * last line, skipping only the home pop ad line.
     */
    public static final int biz_listen_learning_dialog_extensive_subtitle_change = 2131559332;
    public static final int biz_listen_learning_dialog_extensive_time_picker = 2131559333;
    public static final int biz_listen_learning_dialog_grammy_progress = 2131559334;
    /**
     * Out of the run around it: this value sits one above the practice restart id at the top, so
     * values do not follow the alphabetical order of the names.
     */
    public static final int biz_listen_learning_dialog_home_pop_ad = 2131559225;
    public static final int biz_listen_learning_dialog_layout_speak_finish = 2131559335;
    public static final int biz_listen_learning_dialog_listen_practice_feedback = 2131559336;
    public static final int biz_listen_learning_dialog_listen_practice_setting = 2131559337;
    public static final int biz_listen_learning_fragment_extensive_listen_carefully = 2131559338;
    public static final int biz_listen_learning_fragment_extensive_review = 2131559339;
    public static final int biz_listen_learning_fragment_extensive_speak_practice_v2 = 2131559340;
    public static final int biz_listen_learning_item_extensive_subtitle_foot = 2131559341;
    public static final int biz_listen_learning_item_extensive_subtitle_head = 2131559342;
    public static final int biz_listen_learning_item_extensive_subtitle_recommand_course = 2131559343;
    public static final int biz_listen_learning_item_extensive_vocab_explanation = 2131559344;
    public static final int biz_listen_learning_item_extensive_vocab_explanation_cover = 2131559345;
    public static final int biz_listen_learning_item_extensive_vocab_explanation_detail = 2131559346;
    public static final int biz_listen_learning_item_extensive_vocab_explanation_ext_example = 2131559347;
    public static final int biz_listen_learning_layout_cross_learning_need_buy = 2131559348;
    public static final int biz_listen_learning_layout_dialog_confirm = 2131559349;
    public static final int biz_listen_learning_layout_extensive_notification = 2131559350;
    public static final int biz_listen_learning_layout_extensive_notification_big = 2131559351;
    public static final int biz_listen_learning_layout_extensive_review_control_more = 2131559352;
    public static final int biz_listen_learning_layout_extensive_review_control_view = 2131559353;
    public static final int biz_listen_learning_layout_extensive_review_font_size_seekbar = 2131559354;
    public static final int biz_listen_learning_layout_extensive_review_interval_control = 2131559355;
    public static final int biz_listen_learning_layout_extensive_review_native_subtitle = 2131559356;
    public static final int biz_listen_learning_layout_extensive_review_speed = 2131559357;
    public static final int biz_listen_learning_layout_extensive_review_video = 2131559358;
    public static final int biz_listen_learning_layout_extensive_review_video_controller = 2131559359;
    public static final int biz_listen_learning_layout_extensive_speak_practice_title_bar_statistics = 2131559360;
    public static final int biz_listen_learning_layout_extensive_speak_practice_title_bar_v2 = 2131559361;
    public static final int biz_listen_learning_layout_extensive_speak_practice_title_bar_v3 = 2131559362;
    /**
     * These are ordinary fields; a name kept here after its layout is gone still compiles, since
     * nothing checks a value against the resources.
     */
    public static final int biz_listen_learning_layout_extensive_speak_practice_v2_debug = 2131559363;
    public static final int biz_listen_learning_layout_listen_practice_mode_setting = 2131559364;
    public static final int biz_listen_learning_layout_listen_practice_play_times = 2131559365;
    public static final int biz_listen_learning_layout_listen_practice_report_error = 2131559366;
    public static final int biz_listen_learning_layout_listen_practice_speed_setting = 2131559367;
    public static final int biz_listen_learning_layout_listen_practice_spell_control_bar = 2131559368;
    public static final int biz_listen_learning_layout_listen_practice_spell_rate = 2131559369;
    public static final int biz_listen_learning_layout_listen_practice_start = 2131559370;
    public static final int biz_listen_learning_layout_listen_practice_toolbar = 2131559371;
    public static final int biz_listen_learning_layout_seekbar_indicator = 2131559372;
    public static final int biz_listen_learning_layout_speak_practice_mode = 2131559373;
    /**
     * The vocabulary explanation layouts end the list at 2131559374 through 2131559378; a new
     * layout takes its value from the resource table, not from the next number here.
     */
    public static final int biz_listen_learning_layout_vocabulary_explanation = 2131559374;
    public static final int biz_listen_learning_layout_vocabulary_explanation_actionbar = 2131559375;
    public static final int biz_listen_learning_layout_vocabulary_explanation_definition = 2131559376;
    public static final int biz_listen_learning_layout_vocabulary_explanation_detail = 2131559377;
    public static final int biz_listen_learning_layout_vocabulary_explanation_ext_example = 2131559378;
}
