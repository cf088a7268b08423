/*
 * Word choice tile inflated from a layout, holding an index and a text; the index stays -1 until
 * set. showWrongAnswer flashes wrong-answer colors for 500 ms, then restores the normal look,
 * using the background last given to setBackground if there is one. The text can be hidden at once
 * by setIndexTextAndHide or slid away by animateOut, and both make the tile unclickable.
 */
package com.solvilix.biz.listen.grammy.view;

import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutResIds;
import app.res.ViewIds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class GrammyChoiceView extends FrameLayout {
    private FrameLayout rootLayout;
    private TextView textView;
    private Context context;
    private View itemView;
    private int index = -1;
    /**
     * Set by setBackground(int); while it is null, showWrongAnswer restores the normal choice
     * drawable.
     */
    private Drawable defaultBackground = null;
    private final int animDuration = 500;
    /**
     * Set when animateOut finishes.
     */
    private boolean hidden = false;

    public GrammyChoiceView(@NonNull Context context) {
        this(context, null);
    }

    public GrammyChoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrammyChoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateItem();
    }

    /**
     * No animation here, and unlike animateOut it doesn't set hidden.
     */
    private void hideText() {
        textView.setVisibility(INVISIBLE);
        setClickable(false);
    }

    private void inflateItem() {
        // With attachToRoot true, the returned view is this FrameLayout, with the layout's views
        // as children.
        itemView = LayoutInflater.from(context).inflate(LayoutResIds.item_grammy_word_choice, this, true);
        rootLayout = itemView.findViewById(ViewIds.root);
        textView = itemView.findViewById(ViewIds.text);
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setIndexAndText(int index, String text) {
        this.index = index;
        textView.setText(text);
    }

    public void setIndexTextAndHide(int index, String text, boolean hide) {
        setIndexAndText(index, text);
        if (hide) {
            hideText();
        }
    }

    public void showWrongAnswer() {
        textView.setTextColor(ContextCompat.getColor(context, ColorResources.color_f17e7e));
        rootLayout.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_grammy_fill_blank_choice_wrong));
        // The restore runs on this view's message queue after 500 ms. Another call within that
        // window sets the wrong look again and queues a second restore.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setTextColor(ContextCompat.getColor(context, ColorResources.color_4d4d4d));
                if (defaultBackground == null) {
                    rootLayout.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_grammy_fill_blank_choice_normal));
                } else {
                    rootLayout.setBackground(defaultBackground);
                }
            }
        }, 500);
    }

    /**
     * An overload taking a drawable id, separate from View.setBackground(Drawable). It styles the
     * inner root layout, not this view, and the drawable is kept for showWrongAnswer.
     */
    public void setBackground(@DrawableRes int drawableRes) {
        defaultBackground = ContextCompat.getDrawable(context, drawableRes);
        rootLayout.setBackground(defaultBackground);
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    /**
     * Pixels, not sp.
     */
    public void setTextSize(float sizePx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * Slides the text up by its own height over animDuration, then hides it. Clicks are turned off
     * right away, before the slide ends.
     */
    public void animateOut() {
        float from = textView.getTranslationY();
        int distance = textView.getHeight();
        textView.animate().translationY(from - distance).setDuration(animDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                hidden = true;
                textView.setVisibility(INVISIBLE);
            }
        }).start();
        setClickable(false);
    }
}
