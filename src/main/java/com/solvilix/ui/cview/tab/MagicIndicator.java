/*
 * Holds at most one navigator and passes each pager callback straight to it, doing nothing while
 * none is set. setNavigator swaps the navigator: it resets the old one and adds the new one as the
 * only child when it is a View.
 */
package com.solvilix.ui.cview.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import pager.PageChangeListener;

/**
 * Tab strip container: holds one navigator view and passes the pager's movement on to it.
 */
public class MagicIndicator extends FrameLayout {

    private PageChangeListener navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    public PageChangeListener getNavigator() {
        return navigator;
    }

    public void setNavigator(PageChangeListener navigator) {
        // Setting the same navigator again returns here, so it is neither reset nor removed and
        // added again.
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onReset();
        }
        this.navigator = navigator;
        // Children are cleared for any new value. A null or non-View navigator therefore leaves
        // the container empty, although a non-View one is still stored and keeps getting page
        // callbacks.
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // onChanged runs only after the view has been added here, so the navigator builds its
            // titles as a child. A non-View navigator never gets this call.
            navigator.onChanged();
        }
    }
}
