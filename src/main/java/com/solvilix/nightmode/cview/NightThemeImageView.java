/*
 * Image view that darkens its content for night mode by installing a NightColorFilter as soon as
 * it is constructed, unless a color filter is already set.
 */
package com.solvilix.nightmode.cview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.lib.anr.mt.MethodTrace;

import colorfilter.NightColorFilter;

public class NightThemeImageView extends androidx.appcompat.widget.AppCompatImageView {

    public NightThemeImageView(Context context) {
        // Delegates to the two-argument constructor, which already applies the filter, so this one
        // only adds tracing.
        this(context, null);
        MethodTrace.enter(41008);
        MethodTrace.exit(41008);
    }

    public NightThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTrace.enter(41009);
        applyNightFilter();
        MethodTrace.exit(41009);
    }

    public NightThemeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodTrace.enter(41010);
        applyNightFilter();
        MethodTrace.exit(41010);
    }

    private void applyNightFilter() {
        MethodTrace.enter(41011);
        // A filter already present is left untouched rather than replaced, so only views without
        // one get the night filter.
        if (getColorFilter() == null) {
            setColorFilter(new NightColorFilter());
        }
        MethodTrace.exit(41011);
    }
}
