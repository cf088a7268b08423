package appsdk;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutRes {
    public static final int biz_app_sdk_activity_network_detect_txc = 2131558489;
    public static final int biz_app_sdk_network_detect_item = 2131558506;
}
