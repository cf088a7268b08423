/*
 * Shows or hides a Lottie loading view: showing makes the view visible and builds a player that
 * autoplays the loading animation from app assets, while hiding only makes the view invisible.
 */
package app.countdown

import com.airbnb.lottie.LottieAnimationView
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.tools.lottie.BayLottie

object LottieLoadingHelper {

    fun showLoading(lottieView: LottieAnimationView) {
        lottieView.setVisibleIf(true)
        BayLottie.BayLottieBuilder(lottieView)
            .setAutoPlay(true)
            .setAssetsPath("biz_broadcast/lottie/loading/broadcast_loading.json")
            .build()
            .release()
    }

    fun hideLoading(lottieView: LottieAnimationView) {
        lottieView.setVisibleIf(false)
    }

}
