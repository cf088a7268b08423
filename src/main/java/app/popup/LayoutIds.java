package app.popup;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_ws_indicator = 2131559098;
}
