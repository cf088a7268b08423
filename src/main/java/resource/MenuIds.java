package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class MenuIds {
    public static final int biz_checkin_actionbar_checkin_diary = 2131623954;
}
