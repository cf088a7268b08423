package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ListenColors {
    public static final int biz_listen_learning_color_14cca7_14b191 = 2131101026;
    public static final int biz_listen_learning_color_333333 = 2131101027;
    public static final int biz_listen_learning_color_cccccc = 2131101028;
    public static final int biz_listen_learning_color_ff6056_dc5d5d = 2131101029;
}
