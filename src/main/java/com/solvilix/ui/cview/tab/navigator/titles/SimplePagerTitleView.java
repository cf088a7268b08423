/*
 * A centred single-line text view whose colour follows the navigator's callbacks: onEndScroll
 * leads to onSelected and onStartScroll to onDeselected. onScrolling and onScrollFinished pass the
 * scroll offset on to onLeave and onEnter.
 */
package com.solvilix.ui.cview.tab.navigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import pager.ScrollListener;

/**
 * Tab title text: selected colour when its page is selected, normal colour otherwise. The
 * navigator reaches it through ScrollListener: end of scroll selects, start deselects, scrolling
 * leaves and scroll finished enters.
 */
public class SimplePagerTitleView extends AppCompatTextView implements ScrollListener, tabnavigator.PagerTitleView {

    protected int selectedColor;
    protected int normalColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    /**
     * onLeave and onEnter do nothing here, so the title changes only when the selection changes. A
     * subclass can override them to follow the offset.
     */
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onStartScroll(int index, int totalCount) {
        onDeselected(index, totalCount);
    }

    @Override
    public void onScrolling(int index, int totalCount, float offset, boolean leftToRight) {
        onLeave(index, totalCount, offset, leftToRight);
    }

    @Override
    public void onEndScroll(int index, int totalCount) {
        onSelected(index, totalCount);
    }

    @Override
    public void onScrollFinished(int index, int totalCount, float offset, boolean leftToRight) {
        onEnter(index, totalCount, offset, leftToRight);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        // Neither colour setter recolours the text. The new colour appears at the next onSelected
        // or onDeselected call.
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }
}
