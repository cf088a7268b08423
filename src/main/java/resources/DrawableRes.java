/*
 * Holds drawable resource ids as compile-time constants inlined into callers. Except for
 * biz_pg_daily_paper_icon_question_first_right_hint, whose value 2131232169 lies in another range,
 * the values rise by one in listed order from 2131232236 to 2131232254.
 */
package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableRes {
    public static final int biz_pg_daily_paper_bg_btn = 2131232236;
    public static final int biz_pg_daily_paper_icon_question_first_right_hint = 2131232169;
    public static final int biz_reading_icon_audio_window_next = 2131232237;
    public static final int biz_reading_icon_audio_window_next_interpret = 2131232238;
    public static final int biz_reading_icon_audio_window_play = 2131232239;
    public static final int biz_reading_icon_audio_window_previous = 2131232240;
    public static final int biz_reading_icon_audio_window_previous_interpret = 2131232241;
    public static final int biz_tp_base_icon_speed = 2131232242;
    /**
     * The plain speed icon and the seven speed-level icons are eight distinct ids with consecutive
     * values. Nothing here maps a speed to its icon, so a caller has to pick the constant by name.
     */
    public static final int biz_tp_base_icon_speed_level05 = 2131232243;
    public static final int biz_tp_base_icon_speed_level075 = 2131232244;
    public static final int biz_tp_base_icon_speed_level125 = 2131232245;
    public static final int biz_tp_base_icon_speed_level150 = 2131232246;
    public static final int biz_tp_base_icon_speed_level175 = 2131232247;
    public static final int biz_tp_base_icon_speed_level200 = 2131232248;
    public static final int biz_tp_base_icon_speed_level300 = 2131232249;
    public static final int icon_article_collect = 2131232250;
    public static final int icon_article_collect_checked = 2131232251;
    public static final int icon_avatar = 2131232252;
    public static final int icon_read_record_result_pause_audio = 2131232253;
    public static final int icon_read_record_result_start_audio = 2131232254;
}
