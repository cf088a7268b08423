/*
 * Shows each tab as a TextView whose color, text size, typeface and left icon switch between a
 * normal set and a selected set, chosen from the item's selected flag at bind time. Each
 * TextTabItem carries its own two sets, with setters for colors and sizes.
 */
package com.solvilix.ui.cview.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import res.ColorIds;
import app.res3.LayoutIds;

/**
 * 文本的标签栏
 */
public class TextTabAdapter extends TabAdapter<TextTabAdapter.TextTabItem> {

    public TextTabAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createTabView(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflated without attaching, so TabAdapter adds the view to the tab root itself; the
        // layout's root must be a TextView for the cast in bindTabView.
        return layoutInflater.inflate(LayoutIds.cview_tab_item, parent, false);
    }

    @Override
    protected void bindTabView(View tabView, TextTabItem tabItem) {
        TextView tv = (TextView) tabView;
        // Every attribute is set on each bind, for both states, because a recycled view may still
        // show the other state's values.
        tv.setTextColor(tabItem.getTextColor(tabView.getContext()));
        tv.setText(tabItem.getTitle());
        // setTextSize(float) reads the value as sp, so the defaults are 18sp when normal and 24sp
        // when selected.
        tv.setTextSize(tabItem.getTextSize());
        tv.setTypeface(tabItem.getTypeface());
        // A null icon clears any left drawable from an earlier bind; both icons default to null.
        tv.setCompoundDrawablesWithIntrinsicBounds(tabItem.getIcon(), null, null, null);
    }

    public static class TextTabItem extends TabItem {

        /** 当前元素选中的颜色 */
        @ColorRes
        private int selectedColor = ColorIds.cview_tab_selected;

        /**
         * Color resource ids are resolved to a color only when a tab is bound, through the tab
         * view's context.
         */
        @ColorRes
        private int normalColor = ColorIds.cview_tab_normal;

        /** 默认的字号 */
        private float normalTextSize = 18;

        /** 选中时的字号 */
        private float selectedTextSize = 24;

        /** 选中时的字体 */
        private Typeface selectedTypeface = Typeface.DEFAULT;

        /** 默认的字体 */
        private Typeface normalTypeface = selectedTypeface;

        /** 选中的图标 */
        private Drawable selectedIcon = null;

        /** 普通的图标 */
        private Drawable normalIcon = null;

        public TextTabItem(CharSequence title) {
            super(title);
        }

        /** 返回标签的文本颜色 */
        @ColorInt
        private int getTextColor(Context context) {
            @ColorRes
            int colorRes = isSelected() ? selectedColor : normalColor;
            return ContextCompat.getColor(context, colorRes);
        }

        private Drawable getIcon() {
            return isSelected() ? selectedIcon : normalIcon;
        }

        /** 返回 Tab 的字号 */
        private float getTextSize() {
            return isSelected() ? selectedTextSize : normalTextSize;
        }

        /** 返回元素的字体 */
        private Typeface getTypeface() {
            // Both typefaces default to Typeface.DEFAULT, so by default the states differ only in
            // size and color.
            return isSelected() ? selectedTypeface : normalTypeface;
        }

        /** 单独设置普通、选中的颜色 */
        public void setColors(@ColorRes int normalColor, @ColorRes int selectedColor) {
            // Takes resource ids, not color ints; the new values show on the next bind, e.g. after
            // notifyDataChanged.
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        /** 单独设置正常、选中的字体大小 */
        public void setTextSizes(float normalTextSize, float selectedTextSize) {
            // The sizes are in sp and show on the next bind; passing equal values keeps the text
            // size the same in both states.
            this.normalTextSize = normalTextSize;
            this.selectedTextSize = selectedTextSize;
        }
    }
}
