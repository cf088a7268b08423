package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableIdRes {
    public static final int biz_tp_base_icon_ws_cancel_collect = 2131232230;
    public static final int biz_tp_base_icon_ws_collected = 2131232231;
}
