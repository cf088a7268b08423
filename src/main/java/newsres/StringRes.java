package newsres;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringRes {
    public static final int active_membership_right_now = 2131887056;
}
