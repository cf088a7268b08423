package resource;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int biz_listen_learning_activity_extensive_learningsettings = 2131559266;
    public static final int biz_listen_learning_activity_extensive_practice_progress = 2131559320;
}
