package vd;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceDimens {
    public static final int biz_listen_learning_title_bg_bottom_margin = 2131167506;
}
