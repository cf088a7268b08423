/*
 * Handles web-view URLs that begin with the calendar-add scheme and writes the events they carry
 * into the device calendar. onUrlLoading parses a JSON array from the URL's data query parameter
 * into pendingEvents, then checks calendar permissions. If permissions are missing, it requests
 * them and the activity callback resumes the work. Once both permissions are granted, loadEvents
 * saves the events off the main thread. Every outcome is reported to the page through
 * callJsOnEventsAdded with code 0 for success or 1 for failure and a detail string.
 */
package com.solvilix.biz.web.handler.calendar

import activity.ActivityDelegate
import activity.ActivityHooks
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import util2.DateUtils
import webview.IWebView

/**
 * 自定义方法 添加日历事件
 */
class BayCalendarListener(mIWebViewHost: ActivityDelegate) : WebViewListenerAdapter(mIWebViewHost) {

  private var currentUrl: String? = null
  /**
   * Set from each matching URL before any permission request, because loadEvents and the
   * permission-denied branch both read it later through requireNotNull.
   */
  private var pendingEvents: Array<CalendarEvent>? = null
  /**
   * Refilled by hasCalendarPermissions. requestCalendarPermissions sends exactly these entries,
   * and the result callback compares the granted count against its size.
   */
  private val pendingPermissions = arrayListOf<String>()
  /**
   * Assigned in onCreate; while it is null, JS callbacks are silently skipped.
   */
  private var webView: IWebView? = null

  /**
   * 判断日历相关权限是否都已经获取
   */
  private fun hasCalendarPermissions(): Boolean {
    // Cleared first so that entries from an earlier check cannot inflate the count compared in
    // onRequestPermissionsResult.
    pendingPermissions.clear()
    if (ContextCompat.checkSelfPermission(
        mWebViewHost.activity,
        Manifest.permission.READ_CALENDAR
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      pendingPermissions.add(Manifest.permission.READ_CALENDAR)
    }
    if (ContextCompat.checkSelfPermission(
        mWebViewHost.activity,
        Manifest.permission.WRITE_CALENDAR
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      pendingPermissions.add(Manifest.permission.WRITE_CALENDAR)
    }
    // Both permissions are granted exactly when nothing was queued.
    return pendingPermissions.size == 0
  }

  /**
   * 解析url上的json 数据
   */
  private fun parseEvents(url: String): Array<CalendarEvent> {
    val data = Uri.parse(url).getQueryParameter("data")
    // Malformed JSON makes Gson throw, and onUrlLoading catches this and reports code 1 with the
    // message.
    val rawEvents: Array<CalendarEvent> = Gson().fromJson(data, Array<CalendarEvent>::class.java)
    val eventsList = arrayListOf<CalendarEvent>()

    for (event in rawEvents) {
      eventsList.add(event)
    }
    return eventsList.toTypedArray()
  }

  /**
   * 生成事件列表，成功与否和对应的事件名称，用于添加事件并回调所用 : {"title":"title1","message":"meessage1"},{"title":"title2","message":"meessage2"}....
   */
  private fun buildTitlesJson(events: Array<CalendarEvent>): String {
    // Used only for the denied-permission callback, so every entry gets the message 无权限. For
    // example, titles a and b give [{"title":"a","message":"无权限"},{"title":"b","message":"无权限"}],
    // and no events give [].
    var str = ""
    for (event in events) {
      str += (if (str.length == 0) "{\"title\":\"" else ",{\"title\":\"").run {
        this + event.title + "\",\"message\":\"无权限\"}" // 加上结尾符号大括号。
      }
    }
    return "[$str]"
  }

  /**
   * 转换Rrule，规则为 [{0或1}{rrule}]，0 开头的不处理，1 开头的按开始时间附加 BYDAY/BYMONTHDAY/BYMONTH 规则。
   */
  private fun convertRecurrenceRule(appendedRRule: String, startTime: Date): String {
    // The first character is a flag and is stripped. Callers pass only non-empty strings, because
    // substring(1) would fail on an empty one.
    var rrule = appendedRRule.substring(1)
    // A flag other than 0 or 1 also falls through and returns the stripped rule unchanged.
    if (appendedRRule[0].toString() == "0") return rrule

    if (appendedRRule[0].toString() == "1") {
      if (appendedRRule.contains("FREQ=WEEKLY")) {
        val calendar = Calendar.getInstance()
        calendar.time = startTime
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes
        // WEEKDAY_CODES. A Wednesday start gives 4-1=3, which is WE, so 1FREQ=WEEKLY;COUNT=5
        // becomes FREQ=WEEKLY;BYDAY=WE;COUNT=5.
        val index = calendar[Calendar.DAY_OF_WEEK] - 1
        val dayOfWeekCode: String = WEEKDAY_CODES[index]
        rrule = rrule.replace(
          "FREQ=WEEKLY",
          "FREQ=WEEKLY;BYDAY=$dayOfWeekCode"
        )
      } else if (appendedRRule.contains("FREQ=MONTHLY")) {
        val calendar = Calendar.getInstance()
        calendar.time = startTime
        // A start on the 15th inserts BYMONTHDAY=15 after FREQ=MONTHLY.
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        rrule = rrule.replace(
          "FREQ=MONTHLY",
          "FREQ=MONTHLY;BYMONTHDAY=$dayOfMonth"
        )
      } else if (appendedRRule.contains("FREQ=YEARLY")) {
        val calendarNumberYear = Calendar.getInstance()
        calendarNumberYear.time = startTime
        // MONTH is zero-based, hence the +1 below. A start on March 15 gives MONTH=2, producing
        // BYMONTH=3;BYMONTHDAY=15.
        val monthOfYear = calendarNumberYear[Calendar.MONTH]
        val calendarNumberDay = Calendar.getInstance()
        calendarNumberDay.time = startTime
        val dayOfMonth = calendarNumberDay[Calendar.DAY_OF_MONTH]
        rrule = rrule.replace(
          "FREQ=YEARLY",
          "FREQ=YEARLY;BYMONTH=" + (monthOfYear + 1) + ";BYMONTHDAY=" + dayOfMonth
        )
      }
    }

    return rrule
  }

  override fun checkNativeCall(url: String?): Boolean {
    return if (url != null) {
      // The pattern is anchored with ^, so the scheme must open the URL; a null URL is never
      // handled.
      CALENDAR_ADD_REGEX.containsMatchIn(url)
    } else {
      false
    }
  }

  override fun onCreate(view: IWebView?, savedInstanceState: Bundle?) {
    super.onCreate(view, savedInstanceState)
    this.webView = view

    // Apart from onRequestPermissionsResult, each callback only forwards to ActivityHooks, passing
    // this anonymous object.
    host.addCallbacks(object : ActivityDelegate.ActivityCallbacks {
      override fun onCreate(intent: Intent?, savedInstanceState: Bundle?) {
        ActivityHooks.onCreate(this, intent, savedInstanceState)
      }

      override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return ActivityHooks.onOptionsItemSelected(this, item)
      }

      override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return ActivityHooks.onCreateOptionsMenu(this, menu)
      }

      override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ActivityHooks.onActivityResult(this, requestCode, resultCode, data)
      }

      override fun onBackPressed(): Boolean {
        return ActivityHooks.onBackPressed(this)
      }

      override fun onDestroy() {
        ActivityHooks.onDestroy(this)
      }

      override fun onNewIntent(intent: Intent?) {
        ActivityHooks.onNewIntent(this, intent)
      }

      override fun onPause() {
        ActivityHooks.onPause(this)
      }

      /**
       * @return true if the request code is the calendar permission request, otherwise false
       */
      override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
      ): Boolean {
        // Other request codes return false and are left unhandled here.
        if (requestCode == REQUEST_CALENDAR_PERMISSIONS) {
          // Counts granted results against the number requested. With both permissions missing and
          // both granted, 2 equals 2 and the events load. One denial, or an empty result array,
          // reports every pending event as 无权限 with code 1.
          var allGranted = 0
          for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
              allGranted++
            }
          }
          if (allGranted == pendingPermissions.size) {
            loadEvents()
          } else {
            callJsOnEventsAdded(1, buildTitlesJson(requireNotNull(pendingEvents)))
          }
          return true
        }
        return false
      }

      override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        ActivityHooks.onRestoreInstanceState(this, savedInstanceState)
      }

      override fun onResume() {
        ActivityHooks.onResume(this)
      }

      override fun onSaveInstanceState(outState: Bundle?) {
        ActivityHooks.onSaveInstanceState(this, outState)
      }

      override fun onStart() {
        ActivityHooks.onStart(this)
      }

      override fun onStop() {
        ActivityHooks.onStop(this)
      }

    })
  }

  override fun onUrlLoading(url: String?): Boolean {
    // Inside run, this is the non-null matching URL.
    url?.takeIf { checkNativeCall(it) }
      ?.run {
        currentUrl = url
        // A parse failure is reported and still returns true, so the web view does not load the
        // URL.
        pendingEvents = try {
          parseEvents(this)
        } catch (e: Exception) {
          callJsOnEventsAdded(1, e.message ?: "")
          return true
        }
        // Both branches consume the URL. When permissions are missing, loading continues from
        // onRequestPermissionsResult.
        return if (!hasCalendarPermissions()) {
          requestCalendarPermissions()
          true
        } else {
          loadEvents()
          true
        }
      }
    return false
  }

  /**
   * 回调方法。
   */
  private fun callJsOnEventsAdded(code: Int, detail: String) {
    // Backslashes are escaped before quotes so the backslashes added for quotes are not doubled;
    // for example a"b becomes a\"b inside the JS string. The && guard makes the call do nothing
    // when the page has no nativeBridge.
    val callback =
      "window.nativeBridge&&window.nativeBridge.onCalEventsAdded($code,\"${detail.replace(
        "\\",
        "\\\\"
      ).replace(
        "\"",
        "\\\""
      )}\")"
    webView?.evaluateJavascript(callback)
  }

  private fun requestCalendarPermissions() {
    // The result returns through the onRequestPermissionsResult callback registered in onCreate,
    // under REQUEST_CALENDAR_PERMISSIONS.
    ActivityCompat.requestPermissions(
      mWebViewHost.activity,
      pendingPermissions.toTypedArray(),
      REQUEST_CALENDAR_PERMISSIONS
    )
  }

  private val host: ActivityDelegate = mIWebViewHost
  /**
   * 加载事件，转换为 [CalendarEventInserter] -> 添加事件，回调Js
   */
  private fun loadEvents() {
    // flowOn moves the saving onto the IO dispatcher, while collect stays on the main scope, so
    // evaluateJavascript runs on the main thread.
    scope.launch {
      flow {
        val events = requireNotNull(pendingEvents)
        emit(
          try {
            // Events are saved in order. The first exception stops the rest, leaves earlier events
            // saved, and yields a single code-1 result carrying that message.
            events.forEach { toCalendarEventInfo(it).saveToCalendar(host.activity) }
            0 to ""
          } catch (e: Exception) {
            1 to (e.message ?: "")
          }
        )
      }
        .flowOn(Dispatchers.IO)
        .collect { (code, detail) -> callJsOnEventsAdded(code, detail) }
    }
  }

  /**
   * 转换 [CalendarEvent] 为 [CalendarEventInserter]
   */
  private fun toCalendarEventInfo(event: CalendarEvent): CalendarEventInserter {
    // Only one of startTime and endTime may be empty; an empty title is always rejected.
    if ((TextUtils.isEmpty(event.startTime) && TextUtils.isEmpty(event.endTime))
      || TextUtils.isEmpty(
        event.title
      )
    ) {
      throw InvalidParameterException("startTime，endTime，title 参数为空")
    } else {
      val start = event.startTime?.let { DateUtils.parse(it, "", TimeZone.getDefault()) }
      val end =
        event.endTime?.let { DateUtils.parse(it, "", TimeZone.getDefault()) }
      // The ordering check applies only when start parsed to a non-null date.
      if (start?.after(end) == true) {
        throw InvalidParameterException("开始时间晚于结束时间")
      } else {
        // An event counts as recurring when either rrule or rdate is present. A recurring event
        // gets no end date, and its length is passed as duration instead.
        val isRecurrence = !(TextUtils.isEmpty(event.rrule) && TextUtils.isEmpty(event.rdate))
        val title = requireNotNull(event.title)
        val endDate = if (isRecurrence) null else end
        val androidRemindType = event.androidRemindType
        // Either alarm or alert enables the reminder, but only alarm sets hasAlarm below.
        val hasReminder = (androidRemindType?.contains("alarm") ?: false) || androidRemindType?.contains("alert") == true
        val reminderMinutes = event.remindOffsetMin
        val rrule =
          if (TextUtils.isEmpty(event.rrule)) "" else convertRecurrenceRule(requireNotNull(event.rrule), start!!)
        val rdate = if (TextUtils.isEmpty(event.rdate)) "" else requireNotNull(event.rdate)
        // Duration is in seconds. For example, 10:00 to 11:30 is 5,400,000 ms, giving "5400".
        // Recurring events therefore need both times.
        val duration =
          if (isRecurrence) ((end!!.time - start!!.time) / 1000).toString() + "" else ""
        val desc = if (TextUtils.isEmpty(event.desc)) "" else requireNotNull(event.desc)
        val appUri = if (TextUtils.isEmpty(event.url)) "" else requireNotNull(event.url)
        val url = androidRemindType?.contains("alarm") == true
        return CalendarEventInserter(
          title,
          start,
          endDate,
          desc,
          rrule = rrule,
          rDate = rdate,
          duration = duration,
          hasAlarm = url,
          reminderEnabled = hasReminder,
          reminderMinutes = reminderMinutes,
          url = appUri
        )
      }
    }
  }
  /**
   * Keep preserves the field names Gson matches against JSON keys. Fields are read through
   * TextUtils.isEmpty, which treats null and empty alike.
   */
  @Keep
  private data class CalendarEvent(
    val title: String?,
    val startTime: String? = "",
    val endTime: String? = "",
    val androidRemindType: String? = "", // 包含 alert 或 alarm 时提醒，否则不提醒。
    val remindOffsetMin: Int, // 提醒偏移量，单位分钟。
    val rrule: String? = "", // 以 0 或 1 开头，后接 rrule；以 1 开头时会按开始时间补加一段规则。
    val rdate: String? = "",
    val desc: String? = "",
    val url: String? = ""
  )
  companion object {
    /**
     * Shared by the permission request and its result callback so that the result can be
     * recognised.
     */
    private const val REQUEST_CALENDAR_PERMISSIONS = 0x88

    private val CALENDAR_ADD_REGEX = Regex("^solvilix.native.app://calendar_event/add")
    /**
     * Index 0 is Sunday, matching DAY_OF_WEEK minus one.
     */
    private val WEEKDAY_CODES = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
  }
  /**
   * Cancelled in onDestroy so that no pending JS callback runs after the handler is destroyed.
   */
  private val scope = MainScope()

  override fun onDestroy() {
    scope.cancel()
    super.onDestroy()
  }
}
