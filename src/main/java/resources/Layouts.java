package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Layouts {
    public static final int biz_app_sdk_activity_network_detect = 2131558488;
}
