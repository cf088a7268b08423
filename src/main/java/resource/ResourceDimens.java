package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceDimens {
    public static final int height8 = 2131166547;
    public static final int textsize12 = 2131166981;
    public static final int width23 = 2131167348;
}
