package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorResIds {
    public static final int biz_broadcast_color_ececec = 2131101025;
}
