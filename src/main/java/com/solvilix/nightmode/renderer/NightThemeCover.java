/*
 * Dims any view for night mode by putting a private FrameLayout in its place in the hierarchy,
 * with the view underneath and a half-transparent black View stacked on top. removeCover undoes
 * this by putting the view back where the frame was. The frame's own type marks a covered view, so
 * applyCover skips views already wrapped and removeCover ignores views that are not.
 */
package com.solvilix.nightmode.renderer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;

public class NightThemeCover {

    public static void applyCover(@NonNull View view) {
        MethodTrace.enter(41016);
        ViewParent parent = view.getParent();
        // Every early return closes the MethodTrace span first, keeping enter and exit paired; a
        // detached view is left as is.
        if (parent == null) {
            MethodTrace.exit(41016);
            return;
        }
        if (parent instanceof NightThemeFrameLayout) {
            MethodTrace.exit(41016);
            return;
        }
        ViewGroup parentLayout = (ViewGroup) parent;
        int index = parentLayout.indexOfChild(view);
        if (index == -1) {
            MethodTrace.exit(41016);
            return;
        }
        ViewGroup newParentLayout = new NightThemeFrameLayout(view.getContext());
        // The view is detached before it is added to the frame because a view may have only one
        // parent. The frame takes the view's old index and layout params, so its siblings keep
        // their layout.
        parentLayout.removeViewAt(index);
        parentLayout.addView(newParentLayout, index, view.getLayoutParams());
        newParentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View coverView = new View(view.getContext());
        coverView.setBackgroundColor(Color.BLACK);
        coverView.setAlpha(0.5f);
        // Added last, the cover draws above the view and fills the frame, so the view shows
        // through black at 0.5 alpha.
        newParentLayout.addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MethodTrace.exit(41016);
    }

    public static void removeCover(@NonNull View view) {
        MethodTrace.enter(41017);
        ViewParent parent = view.getParent();
        if (!(parent instanceof NightThemeFrameLayout)) {
            MethodTrace.exit(41017);
            return;
        }
        NightThemeFrameLayout nightThemeFrameLayout = (NightThemeFrameLayout) parent;
        ViewParent superParent = nightThemeFrameLayout.getParent();
        if (!(superParent instanceof ViewGroup)) {
            MethodTrace.exit(41017);
            return;
        }
        ViewGroup superParentLayout = (ViewGroup) superParent;
        int index = superParentLayout.indexOfChild(nightThemeFrameLayout);
        if (index == -1) {
            MethodTrace.exit(41017);
            return;
        }
        // The frame leaves the parent and releases the view before the view is re-added at the
        // same index. It gets the frame's params, which are the ones the view had before covering.
        // The cover view is dropped along with the frame.
        superParentLayout.removeViewAt(index);
        nightThemeFrameLayout.removeView(view);
        superParentLayout.addView(view, index, nightThemeFrameLayout.getLayoutParams());
        MethodTrace.exit(41017);
    }

    private static class NightThemeFrameLayout extends FrameLayout {
        public NightThemeFrameLayout(@NonNull Context context) {
            super(context);
            MethodTrace.enter(41014);
            MethodTrace.exit(41014);
        }
    }
}
