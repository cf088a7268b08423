package com.solvilix.biz.reading.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The reader's one-time guides: the reading guide (tap a word, long-press a sentence) and the
 * level guide (pick a level so new words get marked). Each shows once, under its anchor or at the
 * bottom of the screen, and is recorded in GuideRecord; a tap closes it.
 */
public final class GuideHelper {
    public static final GuideHelper INSTANCE = new GuideHelper();
    public static final String READING_GUIDE = "biz_reading_guide_";
    public static final String LEVEL_GUIDE = "biz_reading_level_guide_";

    private GuideHelper() {
    }

    public void showReadingGuide(AppCompatActivity activity, View anchor, boolean pad) {
        if (GuideRecord.isShown(activity, READING_GUIDE)) {
            return;
        }
        if (show(activity, "点击单词查看释义，长按句子查看解析", anchor, pad)) {
            GuideRecord.markShown(activity, READING_GUIDE);
        }
    }

    /** Shows the level guide when the user has no level yet and it was not shown before; true when shown. */
    public boolean tryShowLevelGuide(AppCompatActivity activity, boolean needLevel, View anchor, boolean pad) {
        if (!needLevel || GuideRecord.isShown(activity, LEVEL_GUIDE)) {
            return false;
        }
        if (!show(activity, "设置你的英语水平，文章会为你标注生词", anchor, pad)) {
            return false;
        }
        GuideRecord.markShown(activity, LEVEL_GUIDE);
        return true;
    }

    private static boolean show(Activity activity, String text, View anchor, boolean pad) {
        if (activity.isFinishing()) {
            return false;
        }
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setBackgroundColor(0xCC000000);
        PopupWindow window = new PopupWindow(tip, pad ? (int) (360 * activity.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        tip.setOnClickListener(v -> window.dismiss());
        if (anchor != null && anchor.getWindowToken() != null) {
            window.showAsDropDown(anchor);
        } else {
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        return true;
    }
}
