package listenres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ListenColorRes {
    public static final int biz_listen_learning_color_3328bea0 = 2131101008;
}
