package com.solvilix.ui.cview.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * RecyclerView 的具体某一项
 * <p>包含：</p>
 * <ul>
 * <li>标签</li>
 * <li>指示器</li>
 * </ul>
 * Tabs have 2 levels:
 * a root layout which has a tab and indicator (this ViewGroup), tab child
 */
class TabRootLayout extends LinearLayout {
    public TabRootLayout(@NonNull Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * The child and its size are set on a single view; a child held by another item root is moved
     * here, so only one root shows it at a time.
     */
    public void addChildWithSize(View child, int width, int height) {
        ViewGroup parent = (ViewGroup) child.getParent();

        // 已经添加过了
        if (parent == this) {
            LayoutParams lps = (LayoutParams) child.getLayoutParams();
            // Layout params are reassigned only when the size changes, so a rebind with the same
            // size does not request a layout.
            if (lps.width != width || lps.height != height) {
                lps.width = width;
                lps.height = height;
                child.setLayoutParams(lps);
            }
            return;
        }

        // 从 parent 移除，进行 width/height 的重新设置
        if (parent != null) {
            // A view can have only one parent, so it is removed before being added here.
            parent.removeView(child);
        }

        LayoutParams lps = new LayoutParams(width, height);
        // Sits centred under the tab, stacked below it by the vertical orientation.
        lps.gravity = Gravity.CENTER_HORIZONTAL;

        addView(child, lps);
    }
}
