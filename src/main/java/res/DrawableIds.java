package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableIds {
    public static final int biz_listen_learning_icon_show_less = 2131232196;
    public static final int biz_listen_learning_icon_show_more = 2131232197;
    public static final int biz_listen_learning_icon_vocabulary_explanation_lock = 2131232198;
    public static final int biz_listen_learning_icon_vocabulary_explanation_lock_selected = 2131232199;
    public static final int biz_pg_daily_paper_anim_audio = 2131232164;
    public static final int biz_pg_daily_paper_icon_audio_third = 2131232166;
}
