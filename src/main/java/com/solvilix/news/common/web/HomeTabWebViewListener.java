/*
 * A web view listener for a page that sits inside a ViewPager; on each touch it decides whether
 * the pager or the page gets the drag. onCreate gives the page two JavaScript objects: one returns
 * the current night mode, and the other lets the page report whether it is scrolled to its top or
 * bottom, which is stored in atTop and atBottom. The touch listener bound in onCreate finds the
 * nearest ViewPager ancestor and turns its interception on or off based on those flags and the
 * finger's position. onCreate must run before any touch handling exists.
 */
package com.solvilix.news.common.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solvilix.biz.common.utils.NightModeUtils;
import com.solvilix.biz.web.handler.NativeListener;
import com.solvilix.biz.web.handler.ShareV2Listener;
import com.solvilix.biz.web.handler.BaseWebViewListener;
import com.solvilix.biz.web.handler.auth.AuthListener;
import com.solvilix.biz.web.listener.PadPaySupportListener;
import com.solvilix.biz.web.listener.PurchaseWebEventListener;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import activity.ActivityDelegate;

import webview.IWebView;

public class HomeTabWebViewListener extends NewsWebViewListener {
    /**
     * Raw screen coordinates of the last ACTION_DOWN; move deltas are measured from here.
     */
    private float startX = 0f;
    private float startY = 0f;
    /**
     * Set from the page's JavaScript through boundaryObj and read on the touch path. Both start
     * false, so until the page reports, a drag inside the band keeps the pager from intercepting.
     */
    private volatile boolean atTop = false;
    private volatile boolean atBottom = false;

    /**
     * Vertical band in raw screen pixels. While the finger is inside it, the page may keep the
     * gesture; once the finger is outside it, the pager may intercept.
     */
    private int minBoundaryY;
    private int maxBoundaryY;

    protected HomeTabWebViewListener(ActivityDelegate host) {
        super(host);
    }

    /**
     * Walks up the view tree one parent per step and returns the first ViewPager. It returns null
     * when the view is null or the depth falls below zero. With depth 5 it checks at most six
     * parents: the direct parent plus five more.
     */
    private ViewParent findViewPagerParent(View view, int depth) {
        //如果下钻了depth层，还没有找到ViewPager，终止
        if (depth < 0 || view == null) {
            return null;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewPager) {
            return parent;
        } else {
            return findViewPagerParent((View) parent, depth - 1);
        }
    }

    /**
     * Always returns false, so the web view still receives every touch; this method only changes
     * whether the ViewPager may intercept it. If no ViewPager is found, it does nothing.
     */
    private boolean handleSlidingConflicts(IWebView host, View view, MotionEvent ev) {
        Logger.log("resolveSlidingConflicts", host.getWebScrollY() + "");
        ViewParent viewPager = findViewPagerParent(host.getRawWebView(), 5);
        if (viewPager != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getRawX();
                    startY = ev.getRawY();
                    // On touch down the pager is blocked, so the page receives the start of the
                    // gesture.
                    viewPager.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = ev.getRawX() - startX;
                    float moveY = ev.getRawY() - startY;
                    // moveY + startY is simply the current raw Y. For example, with bounds 100 to
                    // 800, a finger now at 900 is out of bounds and the pager may take over.
                    boolean isOutOfBoundary = moveY + startY < minBoundaryY || moveY + startY > maxBoundaryY;

                    if (isOutOfBoundary) {
                        viewPager.requestDisallowInterceptTouchEvent(false);
                    } else {
                        // Inside the band, a rightward drag lets the pager intercept only after
                        // the page reports atTop, and any other drag only after it reports
                        // atBottom. For example, atTop false with moveX 20 keeps the pager
                        // blocked.
                        if (moveX > 0) {
                            viewPager.requestDisallowInterceptTouchEvent(!atTop);
                        } else {
                            viewPager.requestDisallowInterceptTouchEvent(!atBottom);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger always restores interception, so the next gesture starts
                    // from the default.
                    viewPager.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListener(IWebView host) {
        host.getRawWebView().setOnTouchListener((view, ev) -> handleSlidingConflicts(host, view, ev));
    }

    @Override protected List<Class<? extends BaseWebViewListener>> registerHandlers() {
        List<Class<? extends BaseWebViewListener>> registry = new ArrayList<>();
        registry.add(PadPaySupportListener.class);
        registry.add(PurchaseWebEventListener.class);

        registry.add(AuthListener.class);
        registry.add(ShareV2Listener.class);
        registry.add(NativeListener.class);
        return registry;
    }

    @Override public void onCreate(IWebView host, @Nullable Bundle savedInstanceState) {
        super.onCreate(host, savedInstanceState);

        // Exposed to the page as nightModeObj; each call reads night mode again, so the page
        // always gets the current value.
        host.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean getIsNightMode() {
                return NightModeUtils.isNightModeEnabled();
            }
        }, "nightModeObj");

        // The page calls this through boundaryObj. JavascriptInterface methods run on a WebView
        // background thread, not the UI thread, so the flags can change between touch events.
        host.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void scrollToBoundary(boolean atTop, boolean atBottom) {
                HomeTabWebViewListener.this.atTop = atTop;
                HomeTabWebViewListener.this.atBottom = atBottom;
            }
        }, "boundaryObj");

        // Bound after super.onCreate and after both interfaces are added.
        bindTouchListener(host);
    }
}
