package app.resid;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableIds {
    public static final int biz_post_graduate_bg_card = 2131232158;
    public static final int biz_post_graduate_bg_dash_line = 2131232159;
    public static final int biz_post_graduate_bg_gradient_green_1 = 2131232160;
    public static final int biz_post_graduate_bg_gradient_grey = 2131232161;
    public static final int biz_post_graduate_bg_green_dot = 2131232162;
    public static final int biz_post_graduate_icon_skill_locked = 2131232163;
}
