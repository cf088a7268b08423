package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IconRes {
    public static final int biz_listen_learning_icon_extensive_review_subtitle_checked = 2131232265;
    public static final int biz_listen_learning_icon_extensive_review_subtitle_like = 2131232266;
    public static final int biz_listen_learning_icon_extensive_review_subtitle_point_a = 2131232267;
    public static final int biz_listen_learning_icon_extensive_review_subtitle_point_b = 2131232268;
    public static final int biz_listen_learning_icon_extensive_review_subtitle_uncheck = 2131232269;
    public static final int biz_listen_learning_icon_extensive_review_subtitle_unlike = 2131232270;
}
