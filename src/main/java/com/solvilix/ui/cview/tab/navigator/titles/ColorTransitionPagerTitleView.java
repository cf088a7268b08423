/*
 * Tints a pager tab title by blending between the inherited normalColor and selectedColor as the
 * pager scrolls. onEnter moves toward the selected colour and onLeave moves back toward the normal
 * one, while selection and deselection are left to SimplePagerTitleView.
 */
package com.solvilix.ui.cview.tab.navigator.titles;

import android.content.Context;

import com.solvilix.lib.anr.mt.MethodTrace;

import colors.ColorEvaluator;

/**
 * 颜色渐变的SimplePagerTitleView
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        MethodTrace.enter(51560);
        MethodTrace.exit(51560);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        MethodTrace.enter(51564);
        super.onSelected(index, totalCount);
        MethodTrace.exit(51564);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) { // 实现颜色渐变
        MethodTrace.enter(51562);
        // super.onEnter is not called, so the base class's handling is replaced; enterPercent is
        // passed as the fraction from normalColor at 0 to selectedColor at 1.
        setTextColor(ColorEvaluator.evaluate(enterPercent, normalColor, selectedColor));
        MethodTrace.exit(51562);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        MethodTrace.enter(51563);
        super.onDeselected(index, totalCount);
        MethodTrace.exit(51563);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) { // 实现颜色渐变
        MethodTrace.enter(51561);
        // The colour arguments are swapped relative to onEnter, so a leavePercent of 0 keeps
        // selectedColor.
        setTextColor(ColorEvaluator.evaluate(leavePercent, selectedColor, normalColor));
        MethodTrace.exit(51561);
    }

}
