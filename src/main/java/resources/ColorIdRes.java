package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIdRes {
    public static final int color_base_text3 = 2131100408;
}
