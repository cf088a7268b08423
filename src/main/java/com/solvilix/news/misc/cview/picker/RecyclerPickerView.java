package com.solvilix.news.misc.cview.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical picker: a list showing a fixed number of rows, the middle one being the chosen row.
 */
public class RecyclerPickerView extends RecyclerView {

    private int visibleLines = 5;

    public RecyclerPickerView(Context context) {
        super(context);
    }

    public RecyclerPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVisibleLines(int lines) {
        this.visibleLines = lines;
        requestLayout();
    }

    public int getVisibleLines() {
        return visibleLines;
    }
}
