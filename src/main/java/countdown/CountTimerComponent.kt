/*
 * Shows an hour, minute and second countdown in an inflated container and reports the end of the
 * count to a callback. The constructor lets the caller fill an ActionHolder. onPostAttach creates
 * the CountdownTimer, whose ticks rewrite the three digit views. bindViewModel either hides the
 * view or shows the starting digits and starts ticking. The timer only exists after onPostAttach,
 * so that must run before bindViewModel or resetTimer.
 */
package countdown

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.countdown.CountdownTimer
import ids.LayoutIds
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.OutcomeValue
import com.solvilix.biz.base.ktx.formatDuration
import com.solvilix.biz.base.ktx.setFakeBold
import com.solvilix.biz.base.ktx.inflateView
import com.solvilix.biz.broadcast.databinding.BizBroadcastComponentCountTimerBinding
import com.solvilix.biz.broadcast.detail.components.timer.VModelCountTimer
import com.solvilix.biz.common.utils.TypefaceCache
import ui.holder.BaseContainer

class CountTimerComponent(
    context: Context,
    parent: ViewGroup,
    listener: ActionHolder.() -> Unit
) : BaseContainer<VModelCountTimer>(
    context,
    parent,
    view = parent.inflateView(LayoutIds.biz_broadcast_component_count_timer)
) {
    private val config: ActionHolder
    private lateinit var mTimerHelper: CountdownTimer

    /**
     * Binds viewRoot again on every access instead of keeping one binding instance.
     */
    private val binding get() =
        BizBroadcastComponentCountTimerBinding.bind(viewRoot)

    /**
     * Runs the caller's configuration lambda once during construction, so any onFinish callback is
     * registered before the timer exists.
     */
    init {
        config = ActionHolder()
        listener(config)
    }

    override fun onAttached() {
        binding.countTimerTvHour.typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvHourGapMin.typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf")
        // Only the two separator views get fake bold on top of the typeface that all five views
        // share.
        binding.countTimerTvHourGapMin.setFakeBold()
        binding.countTimerTvMin.typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvMinGapSec.typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf")
        binding.countTimerTvMinGapSec.setFakeBold()
        binding.countTimerTvSec.typeface = TypefaceCache.getTypeface(context, "Oswald-Medium.otf")
    }

    override fun onPostAttach() {
        mTimerHelper = CountdownTimer(object : CountdownTimer.CountdownListener {
            override fun onWarning() {}
            override fun onTick(time: Int) {
                // Expects formatDuration to give at least three colon-separated fields; fields 0,
                // 1 and 2 become the hour, minute and second.
                val time = formatDuration(time).split(":")
                binding.countTimerTvHour.text = time[0]
                binding.countTimerTvMin.text = time[1]
                binding.countTimerTvSec.text = time[2]
            }

            override fun onFinish() {
                // The registered callback runs first, and then the timer is stopped through
                // resetTimer.
                config.onFinish?.invoke()
                resetTimer()
            }
        })
    }

    fun resetTimer() {
        mTimerHelper.stop()
    }

    override fun bindViewModel(viewModel: VModelCountTimer) {
        // A hidden model sets the view to GONE here and then skips the when body; a visible model
        // goes on to the None branch.
        val visibility = if (viewModel.isVisible) {
            None
        } else {
            binding.countTimerView.visibility = View.GONE
            OutcomeValue(Unit)
        }
        when (visibility) {
            None -> {
                binding.countTimerView.visibility = View.VISIBLE

                binding.countTimerTvHour.text = viewModel.timeHour
                binding.countTimerTvMin.text = viewModel.timeMin
                binding.countTimerTvSec.text = viewModel.timeSecond
                // Milliseconds are cut down to whole seconds, so 90,500 ms becomes 90.
                val countDown = (viewModel.countDownMill / 1000).toInt()
                mTimerHelper.setTotalDuration(countDown)
                mTimerHelper.scheduleTick()
            }
            is OutcomeValue -> {}
        }
    }
}
