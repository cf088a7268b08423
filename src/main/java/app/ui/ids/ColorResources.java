package app.ui.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorResources {
    public static final int biz_wg_color_ffffff = 2131101004;
}
