package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DimenIds {
    public static final int height170 = 2131166348;
    public static final int width170 = 2131167282;
}
