package app.anim;

import com.airbnb.lottie.LottieComposition;

/**
 * Told when animation.AnimationLoader has loaded its Lottie animation (written from that call).
 */
public interface CompositionListener {
    void onLoaded(LottieComposition composition);
}
