/*
 * Shows a list of timing-off durations and a tip line with the live countdown. Taps and picker
 * results save the chosen index to TimingOffPrefs, then start or cancel the timer through
 * ExtensiveReviewService's static calls. A bound service connection wraps the binder in a
 * TimingOffRemoteCallback and registers reviewListener, so countdown, cancel and finish events
 * refresh the tip and the highlighted row. Teardown in onDestroy unregisters the listener and
 * unbinds the service.
 */
package com.solvilix.biz.listen.learning.extensive.review.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solvilix.biz.listen.learning.common.ListenActivity
import com.solvilix.biz.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.biz.listen.learning.extensive.core.ReviewServiceBinder
import com.solvilix.biz.listen.learning.extensive.core.ReviewStateListener
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import com.solvilix.biz.listen.learning.extensive.review.dialog.TimingPickerDialog
import prefs.TimingOffPrefs
import recycler.RecyclerAdapter
import remote.ServiceController
import resources.LayoutIds
import resources.ResourceIds
import resources.StringIds
import timingoff.TimingOffAdapter
import timingoff.TimingOffAdapter.TimingOffOption

/**
 * - 定时关闭 -
 */
class ExtensiveTimingOffActivity : ListenActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ExtensiveTimingOffActivity::class.java)
        }
    }

    private lateinit var tipView: TextView
    private lateinit var adapter: TimingOffAdapter

    /**
     * Set only while the service is connected; reviewListener stays registered after a disconnect
     * and is unregistered only in onDestroy.
     */
    private var controller: ServiceController? = null
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            logDebug("service connected")
            attachController(binder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            logDebug("service disconnected")
            detachController()
        }
    }
    /**
     * Every timer event re-reads the persisted index rather than the adapter's state, so the
     * highlight always follows the last saved choice.
     */
    private val reviewListener = object : ReviewStateListener("ExtensiveTimingOffActivity") {
        override fun onTimingOffCancelled() {
            tipView.text = getString(StringIds.biz_listen_learning_time_off_tip)
            adapter.setSelectedIndex(TimingOffPrefs.selectedIndex())
        }

        // The remaining milliseconds are rendered as hours, minutes and seconds by formatDuration.
        override fun onCountDown(status: Int, millisRemaining: Long) {
            tipView.text = getString(StringIds.biz_listen_learning_time_off_count_down_tip, formatDuration(millisRemaining))
            adapter.setSelectedIndex(TimingOffPrefs.selectedIndex())
        }

        override fun onPlayStateChanged(playing: Boolean) {}

        override fun onLessonChanged(lesson: Lesson?) {}

        override fun onLessonFinished(lesson: Lesson?) {}

        override fun onLessonLoaded(lesson: Lesson?) {}

        override fun onBuffering(bufferedPosition: Long, totalDuration: Long) {}

        override fun onProgress(position: Long, totalDuration: Long) {}

        override fun onError(errorCode: Int, errorMessage: String?) {}

        override fun onStart() {}


        override fun onTimingOffFinished() {
            tipView.text = getString(StringIds.biz_listen_learning_time_off_tip)
            adapter.setSelectedIndex(TimingOffPrefs.selectedIndex())
        }
    }

    private fun cancelTimingOff() {
        ExtensiveReviewService.cancelTimingOff(this)
    }

    @SuppressLint("DefaultLocale")
    private fun attachController(binder: IBinder) {
        controller = TimingOffRemoteCallback(ReviewServiceBinder.Stub.asInterface(binder)).also {
            it.addListener(reviewListener)
        }
    }

    private fun detachController() {
        controller = null
    }

    /**
     * Converts to seconds: hour 1 and minute 30 give (60 + 30) * 60 = 5400. Preset rows pass only
     * minutes, so hour stays 0. The service receives the index already stored in TimingOffPrefs,
     * so callers must save it before calling this.
     */
    private fun scheduleTimingOff(hour: Int = 0, minute: Int) {
        // total duration in seconds
        val timeInSeconds = (hour * 60L + minute) * 60
        ExtensiveReviewService.startTimingOff(this, TimingOffPrefs.selectedIndex(), timeInSeconds)
    }

    /**
     * Integer division splits the value: 3,725,000 ms is 3725 s, which gives 1 hour with 125 s
     * left over, then 2 minutes and 5 seconds.
     */
    private fun formatDuration(millis: Long): String {
        var seconds = millis / 1000
        val hours = seconds / (60 * 60)
        seconds = seconds % (60 * 60)
        val minutes = seconds / 60
        seconds = seconds % 60
        return getString(StringIds.biz_listen_learning_hms_format_style_1, hours, minutes, seconds)
    }

    /**
     * Each option holds minutes. The first row (0) means off and the last row is the custom entry,
     * whose duration comes from the picker; the click handling depends on these two positions.
     */
    private fun init() {
        val timerList = mutableListOf<Any>()
        timerList.add(TimingOffOption("不开启", 0))
        timerList.add(TimingOffOption("10分钟后", 10))
        timerList.add(TimingOffOption("20分钟后", 20))
        timerList.add(TimingOffOption("30分钟后", 30))
        timerList.add(TimingOffOption("60分钟后", 60))
        timerList.add(TimingOffOption("90分钟后", 90))
        timerList.add(TimingOffOption("自定义", 0))
        adapter.setData(timerList)
        adapter.setSelectedIndex(TimingOffPrefs.selectedIndex())
        // Index 0 means no timer, so the tip keeps its layout text. Otherwise the stored remaining
        // time is shown until the first countdown event replaces it.
        if (TimingOffPrefs.selectedIndex() != 0) {
            val millisRemaining = TimingOffPrefs.remainingTime()
            val remainingTime = formatDuration(millisRemaining)
            tipView.text = getString(StringIds.biz_listen_learning_time_off_count_down_tip, remainingTime)
        }
    }

    override fun findToolbarView(): Toolbar? {
        return findViewById(ResourceIds.toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.biz_listen_learning_activity_timing_off)
        // BIND_AUTO_CREATE creates the service if needed; the listener is registered later, when
        // onServiceConnected runs.
        bindService(ExtensiveReviewService.intentFor(activity), serviceConnection, Context.BIND_AUTO_CREATE)
        tipView = findViewById<TextView>(ResourceIds.tip)!!
        val recyclerView = findViewById<RecyclerView>(ResourceIds.recycler_view)!!
        val picker = TimingPickerDialog()
        adapter = TimingOffAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        picker.setOnTimeSetListener(object : TimingPickerDialog.OnTimeSetListener {
            override fun onTimeSet(hour: Int, minute: Int) {
                // A zero duration is ignored, which leaves the previous selection and timer
                // unchanged.
                if (hour > 0 || minute > 0) {
                    // The custom entry is the last row, so its index is itemCount - 1. It is saved
                    // before scheduling because scheduleTimingOff reads it back.
                    val lastIndex = adapter.itemCount - 1
                    TimingOffPrefs.saveSelectedIndex(lastIndex)
                    adapter.setSelectedIndex(lastIndex)
                    scheduleTimingOff(hour, minute)
                }
            }
        })
        adapter.setOnItemClickListener(object : RecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val items = adapter.getData()
                if (position < 0 || position >= items.size) {
                    return
                }
                // The custom row only opens the picker; its index is stored once a non-zero time
                // is set.
                if (position == items.lastIndex) {
                    picker.show(supportFragmentManager, null)
                } else if (position == 0) {
                    TimingOffPrefs.saveSelectedIndex(position)
                    adapter.setSelectedIndex(position)
                    cancelTimingOff()
                } else {
                    TimingOffPrefs.saveSelectedIndex(position)
                    adapter.setSelectedIndex(position)
                    val item = items[position] as TimingOffOption
                    scheduleTimingOff(minute = item.minutes)
                }
            }
        })
        init()
    }

    /**
     * Unregistering first stops timer events from updating these views once teardown begins.
     */
    override fun onDestroy() {
        reviewListener.release()
        unbindService(serviceConnection)
        super.onDestroy()
    }

}
