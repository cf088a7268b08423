package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solvilix.biz.common.utils.NightModeUtils;

/**
 * Image view that change ui according to night mode
 */

@Deprecated
public class DayNightImageView extends ImageView {

    public DayNightImageView(Context context) {
        super(context);
        // Alpha is set once at construction; a later night mode switch does not update existing
        // views.
        updateAlpha();
    }

    /**
     * update alpha, if night mode is enabled alpha is 0.6f else 1f
     */
    private void updateAlpha() {
        if (NightModeUtils.isNightModeEnabled()) {
            // 0.6 alpha dims the whole view, including its background, in night mode.
            setAlpha(0.6f);
        } else {
            setAlpha(1f);
        }
    }

    public DayNightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateAlpha();
    }

    public DayNightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateAlpha();
    }
}
