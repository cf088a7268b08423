package util;

import android.content.Context;

public class DimenUtils {

    /**
     * dp转为px
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转为dp
     */
    public static int pxToDp(Context context, int pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest. Example: 100 px at density 3.0 gives 33.33 + 0.5,
        // truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }
}
