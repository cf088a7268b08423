package kb;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DimenRes {
    public static final int height95 = 2131166564;
    public static final int width140 = 2131167249;
}
