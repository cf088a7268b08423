package reviewmenu;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** The review screen's toolbar menu: what reviews are and how they are shown. */
public final class ReviewMenuHelper {

    private ReviewMenuHelper() {
    }

    public static void showMenu(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("读后感说明")
                .setMessage("读后感按发布时间排列，热门读后感按点赞数排列。")
                .setPositiveButton("知道了", null)
                .show();
    }
}
