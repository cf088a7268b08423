package app.resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Drawables {
    public static final int biz_tp_base_icon_download_pause = 2131232174;
    public static final int biz_tp_base_icon_download_start = 2131232175;
}
