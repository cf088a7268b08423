package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The page leaving to the left stays fixed while the incoming page fades in from 0.7 alpha and
 * slides at half speed.
 */
public class FadeTransformer implements ViewPager.PageTransformer {

    private static float minAlpha = 0.7f;

    @Override
    public void transformPage(View view, float position) {
        final float width = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
            view.setTranslationX(0);

        } else if (position <= 0) {  // [-1, 0]
            view.setAlpha(1);

            // Counteract the default slide transition
            view.setTranslationX(0);

            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) {  // (0,1]
            // Example: position 0.5 gives 0.7 + 0.3 * 0.5 = 0.85 alpha.
            view.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));

            // Offsetting by half the width makes the page move at half the swipe speed.
            view.setTranslationX(-position * width * 0.5f);

        } else {  // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }

}
