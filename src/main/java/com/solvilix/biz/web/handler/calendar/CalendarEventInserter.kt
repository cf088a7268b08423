/*
 * Writes one event into the Android system calendar through the calendar content provider.
 * saveToCalendar is the only public method: it looks up a local calendar under the account
 * "solvilix", creates that calendar when the lookup finds none, and then picks an insert routine
 * by Build.BRAND. Each insert routine builds the event row from the constructor fields and inserts
 * it. When reminderEnabled is set and reminderMinutes is not negative, it also adds a reminder row
 * tied to the new event id. The result is the new event id, or -1 when no calendar or no event row
 * could be made.
 */
package com.solvilix.biz.web.handler.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.CalendarContract
import java.util.Date
import java.util.TimeZone

/**
 * 向系统日历写入事件，按手机品牌区分写入方式
 */
class CalendarEventInserter(
    private val title: String,
    private val startDate: Date? = null,
    private val endDate: Date? = null,
    private val note: String = "",
    private val location: String = "",
    private val rrule: String = "",
    private val rDate: String = "",
    private val duration: String = "",
    private val allDay: Boolean = false,
    private val hasAlarm: Boolean = false,
    private val reminderEnabled: Boolean = false,
    private val reminderMinutes: Int = -1,
    private val url: String = ""
) {

    /**
     * Creates the calendar as a sync adapter, repeating the account name and type in the URI
     * query, and shows the app package name as its display name. It returns the id parsed from the
     * inserted row's URI, or -1 when the provider returns null.
     */
    @SuppressLint("MissingPermission")
    private fun createLocalCalendar(context: Context): Long {
        val timeZone = TimeZone.getDefault()

        val value = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, "solvilix")
            put(CalendarContract.Calendars.ACCOUNT_NAME, "solvilix")
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.packageName)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, "solvilix")
            put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
            put(CalendarContract.Calendars.MAX_REMINDERS, 8)
            put("hasAlarm", 1)
            put(CalendarContract.Calendars.ALLOWED_REMINDERS, "0,1,2,3,4")
            put(CalendarContract.Calendars.ALLOWED_AVAILABILITY, "0,1,2")
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, 700)
        }

        val calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "solvilix")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        val newCalInfoUri = context.contentResolver.insert(calendarUri, value)

        return if (newCalInfoUri == null) {
            -1
        } else ContentUris.parseId(newCalInfoUri)
    }

    /**
     * Returns the _ID of the first calendar whose account name is "solvilix" with local account
     * type. It returns -1 when the query gives a null or empty cursor, which is the value
     * saveToCalendar checks before creating the calendar.
     */
    @SuppressLint("MissingPermission")
    private fun findCalendarId(activity: Activity): Long {
        return activity.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.ALLOWED_REMINDERS
            ),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf("solvilix", CalendarContract.ACCOUNT_TYPE_LOCAL),
            null
        )?.let {
            var result = -1L
            if (it.count > 0) {
                // A fresh cursor sits before the first row, so it must be moved first; column 0 is
                // _ID, the first projected column.
                it.moveToFirst()
                result = it.getLong(0)
            }
            it.close()
            result
        } ?: -1L
    }

    /**
     * Maps the constructor fields to event columns, using the device's default time zone. Start
     * and end are epoch milliseconds from Date.time, so a null startDate stores a null DTSTART.
     * Optional text fields are written only when non-empty, which leaves their columns unset under
     * the empty defaults.
     */
    private fun buildEventValues(calendarId: Long, activity: Activity): ContentValues {
        val start: Long? = startDate?.time
        val end: Long? = endDate?.time
        return ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.DTSTART, start)
            put(CalendarContract.Events.ALL_DAY, if (allDay) 1 else 0)
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, note)
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
            put(CalendarContract.Events.HAS_ALARM, if (hasAlarm) 1 else 0)
            if (endDate != null) {
                put(CalendarContract.Events.DTEND, end)
            }
            if (location.isNotEmpty()) {
                put(CalendarContract.Events.EVENT_LOCATION, location)
            }
            if (rrule.isNotEmpty()) {
                put(CalendarContract.Events.RRULE, rrule)
            }
            if (rDate.isNotEmpty()) {
                put(CalendarContract.Events.RDATE, rDate)
            }
            if (duration.isNotEmpty()) {
                put(CalendarContract.Events.DURATION, duration)
            }
            // A non-empty url is stored as the event's custom app URI, together with this
            // activity's package name.
            if (url.isNotEmpty()) {
                put(CalendarContract.Events.CUSTOM_APP_URI, url)
                put(CalendarContract.Events.CUSTOM_APP_PACKAGE, activity.packageName)
            }
            // Flags extended properties whenever hasAlarm is set, whether or not insertEventXiaomi
            // later writes one.
            if (hasAlarm) {
                put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, 1)
            }
        }
    }

    /**
     * Builds an alert reminder for an existing event id; reminderMinutes is stored unchanged, and
     * every caller first checks that it is not negative.
     */
    private fun buildReminderValues(eventId: Long): ContentValues {
        return ContentValues().apply {
            put(CalendarContract.Reminders.MINUTES, reminderMinutes)
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
    }

    /**
     * Used for Huawei and Honor brands. The first insert carries vendor columns, and its result
     * and any exception are discarded. The returned id and the reminder both belong to the second
     * insert, which is built from fresh values without those columns.
     */
    @SuppressLint("MissingPermission")
    private fun insertEventHuawei(calendarId: Long, activity: Activity): Long {
        val values = buildEventValues(calendarId, activity)
        // The vendor columns are added only with an active reminder; otherwise the first insert
        // carries the same values as the second.
        if (reminderEnabled && reminderMinutes >= 0) {
            values.put("hwext_alert_type", 1)
            values.put("version", 2)
        }

        // 先尝试写入带厂商扩展字段的事件，异常忽略
        try {
            activity.contentResolver.insert(
                CalendarContract.Events.CONTENT_URI,
                values
            )
        } catch (t: Throwable) {
            // 无需处理
        }

        // A null URI means the provider made no row, which is reported as -1.
        val uri = activity.contentResolver.insert(
            CalendarContract.Events.CONTENT_URI, buildEventValues(calendarId, activity)
        ) ?: return -1

        val eventId = ContentUris.parseId(uri)

        if (reminderEnabled && reminderMinutes >= 0) {
            activity.contentResolver.insert(
                CalendarContract.Reminders.CONTENT_URI, buildReminderValues(eventId)
            )
        }

        return eventId
    }

    /**
     * Used for every brand not matched in saveToCalendar. The reminder insert's result is not
     * checked, so the event id is returned even if no reminder row is written.
     */
    @SuppressLint("MissingPermission")
    private fun insertEventDefault(calendarId: Long, activity: Activity): Long {
        val uri = activity.contentResolver.insert(
            CalendarContract.Events.CONTENT_URI, buildEventValues(calendarId, activity)
        ) ?: return -1

        val eventId = ContentUris.parseId(uri)

        if (reminderEnabled && reminderMinutes >= 0) {
            activity.contentResolver.insert(
                CalendarContract.Reminders.CONTENT_URI, buildReminderValues(eventId)
            )
        }

        return eventId
    }

    /**
     * Used for the Xiaomi brand. It matches insertEventDefault, but an active reminder also adds
     * an "agenda_info" extended property to the event; a failure there is swallowed, while a
     * failing reminder insert still throws to the caller.
     */
    @SuppressLint("MissingPermission")
    private fun insertEventXiaomi(calendarId: Long, activity: Activity): Long {
        val uri = activity.contentResolver.insert(
            CalendarContract.Events.CONTENT_URI, buildEventValues(calendarId, activity)
        ) ?: return -1

        val eventId = ContentUris.parseId(uri)

        if (reminderEnabled && reminderMinutes >= 0) {
            activity.contentResolver.insert(
                CalendarContract.Reminders.CONTENT_URI, buildReminderValues(eventId)
            )

            // Written as a sync adapter for the local "solvilix" account, since extended properties
            // are normally only writable that way.
            val secretReminderUri = CalendarContract.ExtendedProperties.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_NAME, "solvilix"
                )
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    CalendarContract.ACCOUNT_TYPE_LOCAL
                )
                .build()

            val secretReminderContentValues = ContentValues().apply {
                put(CalendarContract.ExtendedProperties.EVENT_ID, eventId)
                // Built from hasAlarm, not from reminderEnabled: with hasAlarm false the stored
                // value is {"need_alarm":false}.
                put(CalendarContract.ExtendedProperties.VALUE, "{\"need_alarm\":${hasAlarm}}")
                put(CalendarContract.ExtendedProperties.NAME, "agenda_info")
            }
            try {
                activity.contentResolver.insert(secretReminderUri, secretReminderContentValues)
            } catch (t: Throwable) {
                // 扩展属性写入失败时忽略，事件本身已写入
            }
        }

        return eventId
    }

    /**
     * Resolves the calendar again on every call, so once one call has created it, later calls find
     * it by the query.
     */
    fun saveToCalendar(activity: Activity): Long {
        // Takes the app's own local "solvilix" calendar, creating it when it does not exist yet.
        var calendarId = findCalendarId(activity)
        if (calendarId == -1L) {
            // not found a calendar
            calendarId = createLocalCalendar(activity)
        }

        // createLocalCalendar can also return -1, so this second check stops the event insert when
        // neither lookup nor creation gave a calendar.
        if (calendarId < 0) {
            return -1
        }

        // Brand matching ignores case but must be exact: "HONOR" takes the Huawei path, while a
        // brand such as "Redmi" falls through to insertEventDefault.
        return when {
            Build.BRAND.equals("huawei", ignoreCase = true) || Build.BRAND.equals("honor", ignoreCase = true) -> insertEventHuawei(
                calendarId, activity
            )
            Build.BRAND.equals("xiaomi", ignoreCase = true) -> insertEventXiaomi(
                calendarId,
                activity
            )
            else -> insertEventDefault(calendarId, activity)
        }
    }

    companion object

}
