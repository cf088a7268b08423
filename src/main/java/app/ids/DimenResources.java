package app.ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DimenResources {
    public static final int margin5 = 2131166625;
    public static final int margin7 = 2131166627;
}
