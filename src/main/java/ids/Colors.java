package ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Colors {
    public static final int biz_wg_color_28bea0 = 2131101006;
}
