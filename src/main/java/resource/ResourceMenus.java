package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ResourceMenus {
    public static final int biz_message_menu_message_center = 2131623955;
}
