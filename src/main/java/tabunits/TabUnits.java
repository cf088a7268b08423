package tabunits;

import android.content.Context;

/** Unit conversions of the tab strip. */
public final class TabUnits {

    private TabUnits() {
    }

    public static float dipToPx(Context context, double dip) {
        return (float) (dip * context.getResources().getDisplayMetrics().density);
    }
}
