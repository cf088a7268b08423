package lottieplayer;

import com.solvilix.tools.lottie.BayLottie;

/**
 * For a view that is no LottieAnimationView: the view shows as it is, with nothing to play.
 */
public class DefaultViewController implements LottieController {

    public DefaultViewController(BayLottie.BayLottieBuilder builder) {
    }

    @Override
    public void release() {
    }
}
