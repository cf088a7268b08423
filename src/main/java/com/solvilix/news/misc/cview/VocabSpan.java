package com.solvilix.news.misc.cview;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** The quizzed word in a sentence: drawn in the highlight colour and underlined in the text colour. */
public class VocabSpan extends CharacterStyle {
    private final int highlightColor;
    private final int underlineColor;

    public VocabSpan(int highlightColor, int underlineColor) {
        this.highlightColor = highlightColor;
        this.underlineColor = underlineColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(highlightColor);
        paint.setUnderlineText(true);
        paint.underlineColor = underlineColor;
    }
}
