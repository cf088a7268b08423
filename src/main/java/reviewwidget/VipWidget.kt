package reviewwidget

import android.view.View
import androidx.fragment.app.Fragment
import com.solvilix.biz.listen.learning.common.model.AdvBanner
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.databinding.BizListenLearningFragmentExtensiveReviewBinding
import com.solvilix.biz.listen.learning.extensive.model.Lesson

/**
 * The lesson text tab's membership part: whether the user may use the lesson (a member, a free
 * lesson or a free trial), the "go VIP" bar over the text for a non-member on a members-only
 * lesson, and the bottom membership banner. Membership comes from the user's profile as the
 * backend gives it (unpaid unless the user is a member).
 */
class VipWidget(
    private val binding: BizListenLearningFragmentExtensiveReviewBinding,
    private val fragment: Fragment,
    private val listener: Listener,
) {

    interface Listener {
        fun onVipClick()
        fun onVipClose()
        fun onVipUrl(url: String)
    }

    private var profile: UserProfile? = null
    private var lesson: Lesson? = null
    private var gateDismissed = false

    init {
        val subtitle = binding.indicatorWrapper
        subtitle.llGotoVip.setOnClickListener { listener.onVipClick() }
        subtitle.ivGotoVipClose.setOnClickListener {
            dismissGate()
            listener.onVipClose()
        }
    }

    fun bindVip(profile: UserProfile?, lesson: Lesson) {
        this.profile = profile
        bindLesson(lesson)
    }

    fun bindLesson(lesson: Lesson) {
        this.lesson = lesson
        refresh()
    }

    fun updateProfile(profile: UserProfile?) {
        this.profile = profile
        refresh()
    }

    private val isVip: Boolean
        get() = profile?.isVip == true

    /** A non-member on a members-only lesson that is not a free trial. */
    fun shouldShowGate(): Boolean {
        val current = lesson ?: return false
        return current.memberOnly && !isVip && !current.isFreeTrial
    }

    fun dismissGate() {
        gateDismissed = true
        binding.indicatorWrapper.llGotoVip.visibility = View.GONE
    }

    /** 0: a member, 1: a free lesson or trial, 2: a members-only lesson the user may not use. */
    fun vipState(): Int = when {
        isVip -> 0
        shouldShowGate() -> 2
        else -> 1
    }

    /** The user may use the lesson's practice. */
    fun isActive(): Boolean = vipState() != 2

    fun bindBanner(banner: AdvBanner?) {
        binding.bottomVipBanner.visibility = if (banner != null && !isVip) View.VISIBLE else View.GONE
    }

    private fun refresh() {
        binding.indicatorWrapper.llGotoVip.visibility =
            if (shouldShowGate() && !gateDismissed) View.VISIBLE else View.GONE
        if (isVip) binding.bottomVipBanner.visibility = View.GONE
    }

    fun release() {
        binding.indicatorWrapper.llGotoVip.setOnClickListener(null)
        binding.indicatorWrapper.ivGotoVipClose.setOnClickListener(null)
    }
}
