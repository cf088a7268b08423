package tabutil;

import android.content.Context;

/** Sizes of the reader's tab strip, given in dp. */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
