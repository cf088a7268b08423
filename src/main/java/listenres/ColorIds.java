package listenres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ColorIds {
    public static final int biz_listen_learning_color_999999 = 2131101007;
}
