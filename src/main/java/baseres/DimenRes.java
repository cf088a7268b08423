/*
 * Holds fixed int resource ids that callers use in place of generated lookups. Each value only
 * points to the named resource while the build assigns that same id to it.
 */
package baseres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DimenRes {
    public static final int height95 = 2131166564;
    public static final int margin10 = 2131166589;
    public static final int margin3 = 2131166610;
    public static final int margin4 = 2131166621;
    public static final int margin6 = 2131166626;
    public static final int margin7 = 2131166627;
    public static final int textsize1 = 2131166977;
    public static final int width135 = 2131167243;
    public static final int width140 = 2131167249;
    public static final int width34 = 2131167431;
    public static final int width48 = 2131167446;
    public static final int width6 = 2131167459;
    public static final int width97 = 2131167500;
}
