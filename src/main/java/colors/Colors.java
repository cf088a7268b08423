package colors;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Colors {
    public static final int color_28bea0 = 2131100181;
    public static final int color_999999 = 2131100344;
}
