/*
 * Base for reading screens that use the white toolbar. It colors the status bar with one color in
 * both themes, choosing the light or dark variant from the current night mode.
 */
package com.solvilix.news.article.read;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.common.utils.ThemeHelper;
import com.solvilix.news.common.NewsActivity;

import resources.ColorIds;
import resources.ViewIds;

public abstract class ReadBaseActivity extends NewsActivity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected Toolbar findToolbarView() {
        return (Toolbar) findViewById(ViewIds.toolbar_white);
    }

    @Override
    public void statusBarModeChange() {
        if (!ThemeHelper.isNightMode()) {
            getSoftBar().applyLightColor(ColorIds.color_f3f6f9);
        } else {
            getSoftBar().applyDarkColor(ColorIds.color_f3f6f9);
        }
    }
}
