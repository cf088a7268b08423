/*
 * Scales a tab title between minScale and full size as the pager moves, on top of the colour blend
 * done by the parent class. onEnter grows the title toward 1 and onLeave shrinks it back toward
 * minScale, and both are driven by the same progress fraction.
 */
package com.solvilix.ui.cview.tab.navigator.indicators;

import android.content.Context;

import com.solvilix.lib.anr.mt.MethodTrace;
import com.solvilix.ui.cview.tab.navigator.titles.ColorTransitionPagerTitleView;

/**
 * 缩放效果的切换器
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        MethodTrace.enter(51548);
        MethodTrace.exit(51548);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        MethodTrace.enter(51549);
        super.onEnter(index, totalCount, enterPercent, leftToRight); // 实现颜色渐变
        // This is a linear blend from minScale at 0 to 1 at full entry; with 0.75, an enterPercent
        // of 0.5 gives 0.75 + 0.25 × 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        MethodTrace.exit(51549);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        MethodTrace.enter(51550);
        super.onLeave(index, totalCount, leavePercent, leftToRight); // 实现颜色渐变
        // This mirrors onEnter: a leavePercent of 0 keeps full size and 1 reaches minScale.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        MethodTrace.exit(51550);
    }

    public float getMinScale() {
        MethodTrace.enter(51551);
        float scale = minScale;
        MethodTrace.exit(51551);
        return scale;
    }

    /**
     * There is no range check, and the new value takes effect from the next onEnter or onLeave
     * call.
     */
    public void setMinScale(float minScale) {
        MethodTrace.enter(51552);
        this.minScale = minScale;
        MethodTrace.exit(51552);
    }
}
