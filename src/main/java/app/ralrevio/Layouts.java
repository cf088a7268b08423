package app.ralrevio;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class Layouts {
    public static final int biz_ralrevio_debug_view = 2131559099;
}
