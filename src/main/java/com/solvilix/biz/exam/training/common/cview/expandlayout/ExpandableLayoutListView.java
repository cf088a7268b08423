package com.solvilix.biz.exam.training.common.cview.expandlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list of expandable rows: each row's first child is its header, and clicking a row shows or
 * hides the rest of it.
 */
public class ExpandableLayoutListView extends ListView {

    public ExpandableLayoutListView(Context context) {
        super(context);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (view instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) view;
            for (int i = 1; i < row.getChildCount(); i++) {
                View child = row.getChildAt(i);
                child.setVisibility(child.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
        return super.performItemClick(view, position, id);
    }
}
