package common;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class CommonColors {
    public static final int color_f0f0f0 = 2131100542;
}
