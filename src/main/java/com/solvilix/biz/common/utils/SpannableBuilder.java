/*
 * Builds styled text one segment at a time. The newest segment stays pending, so setAbsoluteSize
 * styles only that segment. append commits the pending segment before starting the next, and build
 * commits the last one.
 */
package com.solvilix.biz.common.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * SpannableStringBuilder 的流式封装。
 *
 * Usage: new SpannableBuilder("Pipe").append("Line").setAbsoluteSize(24).append("Return").setAbsoluteSize(36).build()
 */
public class SpannableBuilder {
    private SpannableStringBuilder resultBuilder;
    private SpannableString pendingText;

    public SpannableBuilder(String text) {
        resultBuilder = new SpannableStringBuilder();
        pendingText = new SpannableString(text);
    }

    public SpannableStringBuilder build() {
        // The pending segment is added only here or in the next append, so a style set on the last
        // segment still applies.
        resultBuilder.append(pendingText);
        return resultBuilder;
    }

    public SpannableBuilder append(String text) {
        if (pendingText != null) {
            resultBuilder.append(pendingText); //黏贴截止后的数据
        }
        pendingText = new SpannableString(text);
        return this;
    }

    public SpannableBuilder setAbsoluteSize(int size) {
        // The size is in pixels because dip is false. In the usage example, "Pipe" stays unstyled,
        // "Line" is 24px and "Return" is 36px.
        pendingText.setSpan(new AbsoluteSizeSpan(size, false), 0, pendingText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return this;
    }

}
