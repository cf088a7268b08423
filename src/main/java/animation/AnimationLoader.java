/*
 * Fetches a Lottie composition from a fixed URL and hands it to a caller-supplied listener once
 * loading succeeds.
 */
package animation;

import android.content.Context;

import app.anim.CompositionListener;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

public class AnimationLoader {

    private String animationUrl;

    public AnimationLoader(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void playAnimation(Context context, final CompositionListener listener) {
        // Only a result listener is attached, so a failed download produces no callback.
        LottieCompositionFactory.fromUrl(context, animationUrl).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                // A null listener is allowed, and the loaded composition is then dropped.
                if (listener != null) {
                    listener.onLoaded(result);
                }
            }
        });
    }

}
