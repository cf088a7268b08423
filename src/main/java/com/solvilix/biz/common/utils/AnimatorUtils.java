/*
 * Starts a vertical translation animation on a view and hands back the running animator.
 */
package com.solvilix.biz.common.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    /**
     * 执行在垂直方向的向上/向下的移动动画
     */
    public static ObjectAnimator animateTranslationY(View target, float start, float end, int duration,
            Animator.AnimatorListener listener) {
        // Animates the "translationY" property from start to end. The listener is added before
        // start() so that it also receives the start event.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "translationY", start, end);
        if(listener != null) {
            objectAnimator.addListener(listener);
        }
        objectAnimator.setDuration(duration);
        objectAnimator.start();
        return objectAnimator;
    }
}
