/*
 * Attaches a click listener to a view at construction and forwards each click to a replaceable
 * callback, then reports the click to Sensors Data auto-tracking.
 */
package app.valterex;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClickCallbackHolder {
    private ClickCallback callback;

    public ClickCallbackHolder(View v) {
        // Replaces any click listener the view already had.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks before setCallback, or after it is set to null, still reach the tracker
                // but trigger nothing.
                if (callback != null) {
                    callback.onTriggered();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onTriggered();
    }
}
