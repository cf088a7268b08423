package common;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class CommonDimens {
    public static final int height2 = 2131166380;
    public static final int margin2 = 2131166599;
    public static final int width1 = 2131167203;
    public static final int width3 = 2131167425;
}
