package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Ids {
    public static final int btn_copy_result = 2131362081;
    public static final int btn_start_detect = 2131362101;
    public static final int btn_txc = 2131362104;
    public static final int detect_recycler_view = 2131362342;
}
