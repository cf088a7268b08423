package app.resource2;

/**
 * View ids of the reminder time dialog (checkin.remind.TimePickerDialogFragment).
 */
public final class TimePickerDialogIds {
    public static final int confirm = com.solvilix.school.R.id.confirm;
    public static final int picker = com.solvilix.school.R.id.picker;
}
