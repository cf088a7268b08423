package res;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class MenuRes {
    public static final int menu_read_select = 2131623953;
}
