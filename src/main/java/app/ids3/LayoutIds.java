package app.ids3;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int activity_splash_sm = 2131559097;
}
