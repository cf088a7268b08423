package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringIds {
    public static final int biz_listen_learning_hms_format_style_1 = 2131887084;
    public static final int biz_listen_learning_time_off_count_down_tip = 2131887085;
    public static final int biz_listen_learning_time_off_tip = 2131887086;
}
