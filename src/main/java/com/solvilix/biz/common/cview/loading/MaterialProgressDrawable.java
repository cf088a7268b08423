package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning progress ring of a loading list's footer: androidx's CircularProgressDrawable with
 * the old material drawable's setters (background, arrow, size).
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    private final View parent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
    }

    public void setBackgroundColor(int color) {
        parent.setBackgroundColor(color);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    /** 0 is the large ring, 1 the default one. */
    public void setSize(int size) {
        setStyle(size == 0 ? LARGE : DEFAULT);
    }
}
