package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.solvilix.biz.common.utils.ThemeHelper;

/**
 * The reader's text settings: a choice of text sizes, and (when asked) a night mode switch.
 * Each change goes to the listener, which saves it through ReadingSettings.
 */
public final class ReadingSettingsDialog {

    /** The sizes offered, in sp. */
    static final int[] SIZES = {14, 16, 18, 20, 22};
    private static final String[] LABELS = {"小", "较小", "标准", "较大", "大"};

    public interface SettingsListener {
        void onToggleChanged(boolean nightMode);

        void onFilterChanged(String filter);

        void onSizeChanged(int size);
    }

    private ReadingSettingsDialog() {
    }

    /** showSize offers the sizes; showToggle adds the night mode switch. */
    public static AlertDialog show(Activity activity, SettingsListener listener, boolean showSize, boolean showToggle) {
        int current = ReadingSettings.getTextSize(activity);
        int checked = -1;
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i] == current) {
                checked = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("字号");
        if (showSize) {
            builder.setSingleChoiceItems(LABELS, checked, (dialog, which) -> {
                listener.onSizeChanged(SIZES[which]);
                dialog.dismiss();
            });
        }
        if (showToggle) {
            boolean night = ThemeHelper.isNightMode();
            builder.setNeutralButton(night ? "日间模式" : "夜间模式", (dialog, which) -> listener.onToggleChanged(!night));
        }
        return builder.show();
    }
}
