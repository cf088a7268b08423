/*
 * Shows a centered, non-cancelable dialog that explains a permission and closes only through its
 * confirm button. The setters can be chained and called before or after the dialog is shown.
 * Values are kept in fields and pushed to the views once those exist, and onCreate applies any
 * stored values after inflating the layout. The confirm listener runs before the dialog is
 * dismissed.
 */
package ui.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.res3.LayoutIds;
import app.res3.ViewIds;
import app.res3.StyleIds;

public class PermissionExplainDialog extends Dialog {

    private Context context;
    private String title;
    private String message;
    private String confirmText;
    private int iconRes;
    private OnConfirmListener listener;

    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private ImageView iconView;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PermissionExplainDialog(@NonNull Context context) {
        // Uses the app's base dialog style as the theme.
        super(context, StyleIds.SolvilixBase_Dialog);
        this.context = context;
    }

    /**
     * Before onCreate the views are null, so the text is only stored. After onCreate it is shown
     * at once.
     */
    public PermissionExplainDialog setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public PermissionExplainDialog setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    public PermissionExplainDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        }
        return this;
    }

    /**
     * The listener is read at click time, so it can be set or replaced after the dialog is shown.
     */
    public PermissionExplainDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_permission_explain);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // The dialog spans the full width, takes the height of its content and is centered on
            // screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        titleView = findViewById(ViewIds.tv_permission_title);
        messageView = findViewById(ViewIds.tv_permission_message);
        confirmButton = findViewById(ViewIds.btn_permission_confirm);
        iconView = findViewById(ViewIds.iv_permission_icon);

        // apply values set before the views existed
        if (title != null) {
            titleView.setText(title);
        }
        if (message != null) {
            messageView.setText(message);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        // A resource id of 0 means no icon, so the layout's own image is kept.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener runs first, then the dialog is dismissed, then the click is
                // reported to the tracker.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // With both settings off, back presses and taps outside leave the dialog open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
