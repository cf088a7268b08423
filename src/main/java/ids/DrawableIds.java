package ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableIds {
    public static final int biz_broadcast_icon_bg_bubble_mine = 2131232182;
    public static final int biz_broadcast_icon_bg_bubble_student = 2131232183;
    public static final int biz_broadcast_icon_bg_bubble_teacher = 2131232184;
}
