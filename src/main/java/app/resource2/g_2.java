package app.resource2;

/**
 * Layout of the reminder time dialog (checkin.remind.TimePickerDialogFragment).
 */
public final class g_2 {
    public static final int biz_fragment_checkin_remind_modify = com.solvilix.school.R.layout.biz_fragment_checkin_remind_modify;
}
