package resources;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class MenuResources {
    public static final int biz_post_graduate_menu_download = 2131623950;
}
