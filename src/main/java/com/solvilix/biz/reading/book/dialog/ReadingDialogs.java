package com.solvilix.biz.reading.book.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.solvilix.news.setting.nightmode.NightModeSettingActivity;

/** Small dialogs of the reading screens. */
public final class ReadingDialogs {

    private ReadingDialogs() {
    }

    /**
     * Night mode follows the system, so the reader can't switch it: says so and offers the night
     * mode settings, where following the system can be turned off.
     */
    public static AlertDialog showNightModeDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("夜间模式已设置为跟随系统，可在夜间模式设置中关闭跟随系统")
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new android.content.Intent(activity, NightModeSettingActivity.class)))
                .setNegativeButton("知道了", null)
                .show();
    }
}
