/*
 * Swaps an ImageView between a looping frame animation and a still image, both loaded once from
 * resources in the constructor. setTarget must be called before start, stop or tint can change the
 * view; without a target, start and stop return early and tint only recolours the stored
 * drawables. start stops any animation the view currently shows, installs the animation drawable
 * and runs it; stop halts the current animation and puts the still image back.
 */
package app.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.util2.DrawableTint;

public class FrameAnimator {

    private ImageView imageView;
    private Drawable staticDrawable;
    private AnimationDrawable animationDrawable;

    public FrameAnimator(Context context,
                         @DrawableRes int frameAnimation,
                         @DrawableRes int staticDrawable) {
        this.staticDrawable = ContextCompat.getDrawable(context, staticDrawable);
        // The cast requires frameAnimation to name an animation-list resource; any other drawable
        // type throws ClassCastException here.
        this.animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(context, frameAnimation);
    }

    public void setTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    public void tint(@ColorInt int tintColor) {
        staticDrawable = DrawableTint.tint(staticDrawable, tintColor);
        animationDrawable = (AnimationDrawable) DrawableTint.tint(animationDrawable, tintColor);
        if (imageView != null) {
            // Tinting resets the view to the still image, even if the animation was running.
            imageView.setImageDrawable(staticDrawable);
        }
    }

    public void start() {
        if (imageView == null) {
            return;
        }

        Drawable currentDrawable = imageView.getDrawable();
        // The drawable already shown may be this same animation, so stopping it first makes the
        // start below run it again rather than being ignored as already running.
        if (currentDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) currentDrawable).stop();
        }
        imageView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    public void stop() {
        if (imageView == null) {
            return;
        }

        Drawable currentDrawable = imageView.getDrawable();
        if (currentDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) currentDrawable).stop();
        }
        imageView.setImageDrawable(staticDrawable);
    }
}
