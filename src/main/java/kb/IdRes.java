package kb;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class IdRes {
    public static final int loading_footer_progress = 2131362876;
    public static final int loading_footer_reload = 2131362877;
    public static final int loading_footer_reload_btn = 2131362878;
}
