/*
 * Configures a LottieAnimationView once from a BayLottie builder's settings and cancels its
 * animation on release.
 */
package lottieplayer;

import com.airbnb.lottie.LottieAnimationView;
import com.solvilix.tools.lottie.BayLottie;

/**
 * Plays a lottie animation from the app's assets in a LottieAnimationView.
 */
public class LottieViewController implements LottieController {

    private final LottieAnimationView view;

    public LottieViewController(BayLottie.BayLottieBuilder builder) {
        // The builder's view must be a LottieAnimationView, or this cast throws
        // ClassCastException.
        view = (LottieAnimationView) builder.view;
        view.setImageAssetsFolder(builder.assetsDirectory);
        view.setCacheComposition(builder.cacheEnabled);
        // Without an asset path the view keeps whatever animation it already had.
        if (builder.assetsPath != null) {
            view.setAnimation(builder.assetsPath);
        }
        view.setScaleX(builder.scale);
        view.setScaleY(builder.scale);
        view.setMinAndMaxProgress(builder.minProgress, builder.maxProgress);
        if (builder.autoPlay) {
            view.playAnimation();
        }
    }

    @Override
    public void release() {
        view.cancelAnimation();
    }
}
