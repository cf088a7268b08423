package newsres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class DrawableRes {
    public static final int divider_recycler_view_eee = 2131232187;
    public static final int icon_declare_menu = 2131232188;
}
