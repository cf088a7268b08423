/*
 * Wraps a single TextView inside a FrameLayout so the text sits below a fixed top margin on its
 * own background drawable, and forwards text, size, colour, typeface and selection calls to that
 * inner view. The constructor builds and attaches the TextView, so every setter can be called
 * right after construction.
 */
package com.solvilix.biz.listen.learning.extensive.practice.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import commonres.DimenRes;
import listenres.ListenDrawableRes;

public class SpellTextView extends FrameLayout {
    private final TextView textView;

    public SpellTextView(@NonNull Context context) {
        super(context);

        // Wrap-content params keep the inner view sized to its text; the top margin offsets it
        // inside the frame, which is what the wrapper adds over a bare TextView.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.topMargin = (int) context.getResources().getDimension(DimenRes.width6);
        textView = new TextView(context);
        textView.setLayoutParams(flp);
        textView.setBackgroundResource(ListenDrawableRes.biz_listen_learning_bg_extensive_listen_ws);
        addView(textView);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /**
     * Returns the inner view's paint, so text measured with it reflects the size and typeface set
     * through this wrapper.
     */
    public TextPaint getPaint() {
        return textView.getPaint();
    }

    /**
     * Forwards only to the inner TextView and never calls super, so the frame itself keeps its own
     * selected state while the text's colour list and background see the change.
     */
    @Override
    public void setSelected(boolean selected) {
        textView.setSelected(selected);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
    }

    public void setTypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }
}
