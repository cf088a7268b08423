package appsdk;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IdRes {
    public static final int network_detect_domain = 2131362988;
    public static final int network_detect_result = 2131362989;
    public static final int webView = 2131363863;
}
