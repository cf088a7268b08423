package app.resource.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableIds {
    public static final int biz_pg_daily_paper_anim_audio = 2131232164;
    public static final int biz_pg_daily_paper_bg_edit_text_normal = 2131232165;
    public static final int biz_pg_daily_paper_icon_audio_third = 2131232166;
    public static final int biz_pg_daily_paper_icon_correct = 2131232167;
    public static final int biz_pg_daily_paper_icon_incorrect = 2131232168;
    public static final int biz_pg_daily_paper_icon_question_first_right_hint = 2131232169;
}
