package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class MenuResIds {
    public static final int biz_broadcast_menu_live_replay = 2131623942;
}
