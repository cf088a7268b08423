/*
 * Runs a CountdownHelper and shows one message while more than five seconds remain and a
 * remaining-seconds message during the last five, then notifies a one-shot finish listener.
 */
package com.solvilix.biz.listen.grammy.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.StringResIds
import app.ui.common.CountdownHelper

class SpeakCountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), CountdownHelper.TickListener {

    private var countDownTimer: CountdownHelper? = null
    private var running = false

    override fun onTick(milliUntilFinished: Long) {
        // Integer division truncates, so 5999 ms shows 5.
        val seconds = milliUntilFinished / 1000
        val text = if (seconds <= 5) {
            context.getString(
                StringResIds.learning_extensive_speak_practice_record_time_remain,
                seconds.toString()
            )
        } else {
            context.getString(StringResIds.learning_extensive_speak_practice_record_finish)
        }
        setText(text)
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        running = false
    }

    fun startCountDown(millis: Long) {
        // A second start while a countdown runs is ignored; call cancelTimer first to restart.
        if (running) return
        cancelTimer()
        countDownTimer = CountdownHelper(millis).apply {
            setListener(this@SpeakCountDownTextView)
            start()
        }
        running = true
    }

    /**
     * Stops the countdown once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cancelTimer()
        super.onDetachedFromWindow()
    }

    interface OnFinishListener {
        fun onFinish()
    }

    private var onFinishListener: OnFinishListener? = null

    override fun onFinish() {
        // The listener is cleared after it fires, so it must be set again before the next
        // countdown.
        running = false
        onFinishListener?.onFinish()
        onFinishListener = null
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        onFinishListener = listener
    }
}
