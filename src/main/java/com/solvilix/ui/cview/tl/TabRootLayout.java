/*
 * Vertical container that places a view centred horizontally at a given size, moving it out of any
 * other parent first. If the view already belongs to this layout, only its size is updated.
 */
package com.solvilix.ui.cview.tl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvilix.lib.anr.mt.MethodTrace;

class TabRootLayout extends LinearLayout {

    public TabRootLayout(@NonNull Context context) {
        super(context);
        MethodTrace.enter(51692);
        setOrientation(VERTICAL);
        MethodTrace.exit(51692);
    }

    public void addViewWithSize(View view, int width, int height) {
        MethodTrace.enter(51693);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == this) {
            // 如果是父控件是自己，则修改宽、高
            LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            // The params are only reassigned when the size differs, which avoids a needless layout
            // request.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;

                view.setLayoutParams(params);
            }

            MethodTrace.exit(51693);
            return;
        }

        // 从原来父控件中去除
        if (parent != null) {
            // A view can have only one parent, and addView throws if the view still has one.
            parent.removeView(view);
        }

        LinearLayout.LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(view, params);
        MethodTrace.exit(51693);
    }
}
