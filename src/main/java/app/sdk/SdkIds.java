package app.sdk;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class SdkIds {
    public static final int id_setting_divider = 2131362641;
    public static final int id_setting_switch = 2131362644;
    public static final int id_setting_tv_info = 2131362645;
    public static final int id_setting_tv_label = 2131362646;
}
