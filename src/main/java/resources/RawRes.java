package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class RawRes {
    public static final int loading = 2131820544;
}
