package ids;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_broadcast_component_count_timer = 2131559088;
}
