package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DimenRes {
    public static final int height4 = 2131166503;
    public static final int textsize8 = 2131167055;
    public static final int width1 = 2131167203;
}
