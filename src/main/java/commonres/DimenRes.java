package commonres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DimenRes {
    public static final int margin10 = 2131166589;
    public static final int padding5 = 2131166899;
    public static final int width3 = 2131167425;
    public static final int width4 = 2131167437;
    public static final int width6 = 2131167459;
}
