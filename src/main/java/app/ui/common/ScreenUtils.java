/*
 * Reports the full display size in pixels via getRealSize, which includes system decorations such
 * as the navigation bar.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 计算屏幕相关的函数
 */
public final class ScreenUtils {

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // -1 signals that no WindowManager was available.
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return -1;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }
}
