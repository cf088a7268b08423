package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class StringIds {
    public static final int biz_checkin_text_checkin_diary_unchanged = 2131886145;
}
