/*
 * Shows a two-button confirmation dialog, built by DialogFactory, whose message comes from a
 * string resource. The positive button dismisses the dialog and then runs the optional callback,
 * while the negative button only dismisses it. Both listeners report the click to the Sensors
 * analytics helper after handling it.
 */
package app.ui.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.widget.DialogFactory;

public class ConfirmDialog {

    /**
     * The context must resolve messageId and be able to host a dialog; callback may be null, in
     * which case confirming only closes the dialog.
     */
    public static void show(Context context, @StringRes int messageId, final Callback callback) {
        DialogFactory.create(context)
                .setMessage(context.getString(messageId))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
    }

    public interface Callback {
        void onConfirm();
    }
}
