/*
 * Fill-in-the-blank slot inflated from a layout, with a text view over an underline. setBlank puts
 * the answer in the text but hides it, shows the line and uses the accent color, with a minimum
 * width taken from the answer size. show or slideIn reveal the text later. setCommonText instead
 * shows plain white text without the line.
 */
package com.solvilix.biz.listen.grammy.view;

import app.res.ColorResources;
import app.res.LayoutResIds;
import app.res.ViewIds;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class GrammyBlankView extends FrameLayout {

    private final Context context;
    private final TextView textView;
    private final View lineView;
    /**
     * Milliseconds, used by slideIn.
     */
    private final int animDuration = 500;

    public GrammyBlankView(Context context) {
        this(context, null);
    }

    public GrammyBlankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrammyBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With attachToRoot true, the layout's views become children of this FrameLayout and the
        // returned root is this view.
        View root = LayoutInflater.from(context).inflate(LayoutResIds.item_grammy_fill_blank, this, true);
        textView = root.findViewById(ViewIds.text);
        lineView = root.findViewById(ViewIds.line);
    }

    public void show() {
        textView.setVisibility(VISIBLE);
    }

    /**
     * Moves the text down by its own height, then animates it back up to where it sat over
     * animDuration. For example, with a height of 40 px and a translation of 0, it jumps to 40 and
     * slides back to 0. Before layout the height is 0, so there is no motion.
     */
    public void slideIn() {
        textView.setVisibility(VISIBLE);
        float originY = textView.getTranslationY();
        float offscreenY = originY + textView.getHeight();
        textView.setTranslationY(offscreenY);
        textView.animate().translationY(originY).setDuration(animDuration).start();
    }

    public void setBlank(String text, int size) {
        // The minimum width in ems is half the size, rounded down by the shift: a size of 9 gives
        // 4 ems, so the empty slot keeps a width tied to size.
        textView.setMinEms(size >> 1);
        textView.setText(text);
        setTextColor(ContextCompat.getColor(context, ColorResources.color_e3c191));
        setLineVisibility(VISIBLE);
        setTextVisibility(INVISIBLE);
    }

    /**
     * The text stays hidden unless animate is true; then it is shown at once, without the slide.
     */
    public void setBlankAnimated(String text, int size, boolean animate) {
        setBlank(text, size);
        if (animate) {
            show();
        }
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setCommonText(String text) {
        // Resets the minimum width that setBlank set, so the text takes only its own width.
        textView.setMinEms(0);
        textView.setText(text);
        setLineVisibility(INVISIBLE);
        setTextColor(Color.WHITE);
        setTextVisibility(VISIBLE);
    }

    public void setLineColor(@ColorInt int color) {
        lineView.setBackgroundColor(color);
    }

    public void setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    public void setTextVisibility(int visibility) {
        textView.setVisibility(visibility);
    }
}
