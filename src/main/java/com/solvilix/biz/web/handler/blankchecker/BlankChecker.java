/*
 * Decides whether a WebView is showing nothing but a single flat colour, by drawing small samples
 * of it into bitmaps on the UI thread. check skips views that have no size yet, times isPageBlank
 * and hands the result to the callback; any exception goes to AppLauncher.reportError instead.
 * isPageBlank temporarily hides the progress bar and scrollbars, scrolls to the top and walks the
 * content one viewport at a time. Each region is tested by regionHasContent, which compares 64×64
 * samples. The first region that shows variation ends the walk as not blank, and the finally block
 * restores the scroll position and visibility.
 */
package com.solvilix.biz.web.handler.blankchecker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import com.solvilix.lib.webview.ProgressBayWebView;
import com.solvilix.lib.webview.WebViewProgressBar;

import webview.IWebView;

import launcher.AppLauncher;

public class BlankChecker {
    private static boolean debug;

    @UiThread
    public static void check(IWebView webView2,String error, final ResultCallback resultCallback) {
        View view = webView2.getRawWebView();
        // An unmeasured view gets no callback at all, not a false result.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            Log.d("BlankChecker", "ignore");
            return;
        }
        try {
            if (debug) {
                Log.d("BlankChecker", "start check: " + webView2.getUrl());
            }

            final long start = SystemClock.uptimeMillis();
            boolean blank = isPageBlank(webView2);
            long used = SystemClock.uptimeMillis() - start;

            if (debug) {
                Log.d("BlankChecker", "used: " + used + " "+blank+" "+webView2.getUrl());
            }
            if (resultCallback != null) {
                resultCallback.onResult(blank);
            }
        } catch (Throwable t) {
            AppLauncher.reportError(t, "BlankChecker");
        }
    }

    private static boolean isPageBlank(IWebView webView2) {
        View webView = webView2.getRawWebView();
        int height = webView.getHeight();
        // Content height is in CSS pixels, so it is scaled to view pixels. For example, 800 × 2.5
        // gives 2000.
        int contentHeight = (int) (webView2.getContentHeight() * webView2.getScale());
        int width = webView.getWidth();

        // Content or width under 64 px cannot hold a 64×64 sample and is treated as not blank.
        if (contentHeight < 64 || width < 64) {
            return false;
        }
        // Only a direct child of the ProgressBayWebView root is searched, so the bar's own pixels
        // are hidden and not counted as content.
        View progressBar = null;
        if (webView2 instanceof ProgressBayWebView) {
            View view = webView2.getView();
            if (view instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) view;
                int count = rootView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = rootView.getChildAt(i);
                    if (child instanceof WebViewProgressBar) {
                        progressBar = child;
                        break;
                    }
                }
            }
        }
        int oldProgressState = View.VISIBLE;
        if (progressBar != null) {
            oldProgressState = progressBar.getVisibility();
            progressBar.setVisibility(View.GONE);
        }
        // The original scroll offset is saved so the finally block can put it back, even when the
        // method returns early.
        int y = webView2.getWebScrollY();
        webView.scrollTo(0, 0);
        boolean isVerticalScrollBarEnabled = webView.isVerticalScrollBarEnabled();
        webView.setVerticalScrollBarEnabled(false);
        boolean isHorizontalScrollBarEnabled = webView.isHorizontalScrollBarEnabled();
        webView.setHorizontalScrollBarEnabled(false);
        try {
            int top = 0;
            int bottom = height;
            // Worked example with height 1000 and contentHeight 2500: region 0–1000 is checked,
            // then next=min(1500,1000)=1000 gives 1000–2000. Then next=min(500,1000)=500 gives
            // 2000–2500. top then reaches 2500 and the loop ends blank.
            while (top < contentHeight && bottom > 0) {
                if (!regionHasContent(webView, 0, top, width, bottom)) {
                    int next = Math.min(contentHeight - bottom, height);
                    webView.scrollBy(0, next);
                    top = bottom;
                    bottom += next;
                } else {
                    return false;
                }
            }
        } finally {
            webView.scrollTo(0, y);
            webView.setVerticalScrollBarEnabled(isVerticalScrollBarEnabled);
            webView.setHorizontalScrollBarEnabled(isHorizontalScrollBarEnabled);
            if (progressBar != null) {
                progressBar.setVisibility(oldProgressState);
            }
        }
        return true;
    }

    // Compares 64x64 samples from the corners and centre; true as soon as one differs from the top-left one.
    private static boolean regionHasContent(View webView, float left, float top, float right, float bottom) {
        Slice c1 = createSlice();
        Slice c2 = createSlice();
        try {
            c1.drawAt(webView, left, top);
            // Centres a 64 px square in the region. For left 0 and right 1080,
            // x=(0+1080−64)/2=508.
            c2.drawAt(webView, (left + right - 64) / 2, (top + bottom - 64) / 2);
            if (!c1.sameAs(c2)) {
                return true;
            }
            // Bottom-right corner sample.
            c2.drawAt(webView, right - 64, bottom - 64);
            if (!c1.sameAs(c2)) {
                return true;
            }
            // Bottom-left corner sample.
            c2.drawAt(webView, left, bottom - 64);
            if (!c1.sameAs(c2)) {
                return true;
            }
            // Top-right corner sample; the last comparison decides the result.
            c2.drawAt(webView, right - 64, top);
            return !c1.sameAs(c2);
        } finally {
            // Both bitmaps are recycled on every path, because a new pair is allocated per region.
            recycleSlice(c1);
            recycleSlice(c2);
        }
    }

    private static Slice createSlice() {
        return new Slice();
    }

    private static void recycleSlice(Slice slice) {
        slice.bitmap.recycle();
    }

    private static class Slice {

        private final Bitmap bitmap;
        private final Canvas canvas;

        public Slice() {
            // Each sample is cleared to transparent, so pixels the view does not paint compare
            // equal in both slices.
            this.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            this.bitmap.eraseColor(0);
            this.canvas = new Canvas(this.bitmap);
        }

        public boolean sameAs(Slice other) {
            // Bitmap.sameAs compares dimensions, config and every pixel.
            return this.bitmap.sameAs(other.bitmap);
        }

        public void drawAt(View webView, float left, float top) {
            canvas.save();
            // Translating by the negative offset puts view point (left, top) at the bitmap origin.
            // save and restore undo it, so the same canvas can be drawn again.
            canvas.translate(-left, -top);
            webView.draw(canvas);
            canvas.restore();
        }
    }

    public interface ResultCallback {
        void onResult(boolean blank);
    }


    public static String getVersion() {
        // Passed by BlankCheckListener as the first report argument.
        return "v3";
    }

}
