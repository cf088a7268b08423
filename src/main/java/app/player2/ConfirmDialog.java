/*
 * Shows a two-button confirmation dialog built by DialogFactory and reports which button was
 * pressed to an optional listener. Each click dismisses the dialog, then calls the listener, then
 * records the click with the Sensors Data tracking helper. Every call to show builds and displays
 * a new dialog and returns the same ConfirmDialog, so calls can be chained.
 */
package app.player2;

import android.content.Context;
import android.content.DialogInterface;

import app.widget.DialogFactory;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConfirmDialog {
    private Context context;
    private String positiveText;
    private String negativeText;
    private String message;
    private String title;
    /**
     * May be null; both click handlers check for null before calling it, so the dialog still
     * dismisses and the click is still tracked.
     */
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String message, String positiveText, String negativeText, ConfirmDialogListener listener) {
        this.context = context;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
    }

    public ConfirmDialog show() {
            DialogFactory.create(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // The dialog is dismissed before the listener runs, so the listener
                            // cannot keep it on screen.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onNegativeClick(dialog, which);
                            }
                            // Tracking runs after the listener, so an exception thrown by the
                            // listener skips it.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                .setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onPositiveClick(dialog, which);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                .show();
            return this;
    }

    /**
     * Both callbacks receive the dialog and the which value passed to
     * DialogInterface.OnClickListener, BUTTON_POSITIVE or BUTTON_NEGATIVE for these two buttons.
     */
    public interface ConfirmDialogListener {

        void onPositiveClick(DialogInterface dialog, int which);

        void onNegativeClick(DialogInterface dialog, int which);
    }
}
