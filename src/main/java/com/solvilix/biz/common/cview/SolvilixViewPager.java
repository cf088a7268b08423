/*
 * One flag controls both touch hooks. When it is false, gestures pass down to the page's children
 * and the pager itself never drags.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose paging by swipe can be turned off; setCurrentItem still changes the page.
 */
public class SolvilixViewPager extends ViewPager {

    private boolean scrollable = true;

    public SolvilixViewPager(Context context) {
        super(context);
    }

    public SolvilixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also reports the touch as unhandled, so it can travel back up to
        // parent views.
        return scrollable && super.onTouchEvent(ev);
    }
}
