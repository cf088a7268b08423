package app.res2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class LayoutIds {
    public static final int lib_app_updater_dialog_app_update = 2131559102;
    public static final int lib_app_updater_notification_app_update = 2131559103;
}
