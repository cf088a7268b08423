/*
 * Collects layout resource ids for the check-in, message-center, notification-setting and
 * daily-quote screens as constants. All but the last are literal numbers, which callers inline at
 * compile time. The last takes its value from the app's R class, so its number is not written
 * here.
 */
package app.resource2;

/**
 * Resource ids its callers use; res/values/public.xml is to pin each value to its name.
 */
public final class ActivityLayoutIds {
    /**
     * Literal ids rise by one from 2131559140, apart from the outlier noted below. A number reused
     * under another name would make two constants refer to one resource.
     */
    public static final int biz_activity_notification_setting = 2131559140;
    public static final int biz_checkin_activity_checkin = 2131559141;
    public static final int biz_checkin_activity_checkin_detail = 2131559142;
    public static final int biz_checkin_activity_checkin_diary = 2131559143;
    public static final int biz_checkin_activity_checkin_list = 2131559144;
    public static final int biz_checkin_activity_checkin_makeup_list = 2131559145;
    public static final int biz_checkin_activity_describe_checkin = 2131559146;
    public static final int biz_checkin_activity_share = 2131559147;
    public static final int biz_checkin_common_item_load_more = 2131559148;
    public static final int biz_checkin_fragment_checked = 2131559149;
    public static final int biz_checkin_item_checkin = 2131559150;
    public static final int biz_checkin_item_checkin_make_up = 2131559151;
    public static final int biz_checkin_layout_diary_toast = 2131559152;
    public static final int biz_checkin_layout_link = 2131559153;
    public static final int biz_checkin_layout_snapshot = 2131559154;
    public static final int biz_checkin_layout_tab_item = 2131559155;
    public static final int biz_item_notification_setting = 2131559156;
    public static final int biz_layout_picker = 2131559157;
    public static final int biz_message_activity_message_center = 2131559158;
    public static final int biz_message_activity_message_detail = 2131559159;
    public static final int biz_message_layout_message_center_hint = 2131559160;
    public static final int biz_message_layout_message_center_list_empty = 2131559161;
    public static final int biz_message_layout_message_center_list_item = 2131559162;
    public static final int biz_message_layout_message_center_more_menu = 2131559163;
    public static final int biz_quote_activity_daily_quote = 2131559164;
    /**
     * This value, 2131559379, lies outside the run. The next field resumes at 2131559165, the
     * number this slot would otherwise hold in sequence.
     */
    public static final int biz_quote_item_daily_quote = 2131559379;
    public static final int biz_quote_item_setting = 2131559165;
    public static final int biz_quote_layout_daily_quote_setting_new = 2131559166;
    /**
     * 2131559167 ends the consecutive literal run that began at 2131559140. The run holds 28
     * values, one per field apart from the outlier above.
     */
    public static final int biz_quote_layout_daily_quote_share = 2131559167;
    /**
     * Layout of the reminder time dialog (checkin.remind.TimePickerDialogFragment).
     */
    public static final int biz_fragment_checkin_remind_modify = com.solvilix.school.R.layout.biz_fragment_checkin_remind_modify;
}
