package app.sdk;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class SdkLayouts {
    public static final int biz_app_sdk_settings_item_clickable = 2131558507;
    public static final int biz_app_sdk_settings_item_toggle = 2131558509;
}
