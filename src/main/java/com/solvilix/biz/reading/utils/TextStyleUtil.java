package com.solvilix.biz.reading.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

/**
 * Text of a word's source sentence: the sentence as saved marks the word with {@code <b>…</b>};
 * the marked part gets the highlight colour (as background, or as text colour) and the given face,
 * the rest the text colour.
 */
public final class TextStyleUtil {
    private TextStyleUtil() {
    }

    public static CharSequence buildHighlightText(String content, int highlightColor, int textColor,
                                                  int extraStyle, Typeface typeface, boolean highlightAsBackground) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (content == null) {
            return text;
        }
        ForegroundColorSpan base = new ForegroundColorSpan(textColor);
        text.setSpan(base, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int from = 0;
        while (true) {
            int open = content.indexOf("<b>", from);
            int close = open < 0 ? -1 : content.indexOf("</b>", open);
            if (close < 0) {
                text.append(content.substring(from));
                break;
            }
            text.append(content, from, open);
            int start = text.length();
            text.append(content, open + 3, close);
            Object colour = highlightAsBackground ? new BackgroundColorSpan(highlightColor) : new ForegroundColorSpan(highlightColor);
            text.setSpan(colour, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (typeface != null) {
                text.setSpan(new TypefaceSpan(Typeface.create(typeface, extraStyle)), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = close + 4;
        }
        text.setSpan(base, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** buildHighlightText as a Spanned (the word screens' example sentences). */
    public static Spanned styleText(String content, int highlightColor, int textColor,
                                    int extraStyle, Typeface typeface, boolean highlightAsBackground) {
        return (Spanned) buildHighlightText(content, highlightColor, textColor, extraStyle, typeface, highlightAsBackground);
    }

    /** A source line ("来源 | name"), with the given face when one is passed. */
    public static CharSequence buildSourceText(Context context, String text, Typeface typeface) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (typeface != null) {
            builder.setSpan(new TypefaceSpan(typeface), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
