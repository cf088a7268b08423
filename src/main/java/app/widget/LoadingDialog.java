/*
 * Shows a centered progress dialog with an optional message. The constructor inflates the layout
 * and looks up the message view, so showMessage can be called right away. showMessage sets the
 * text only for a non-blank message, then shows the dialog if it is not already visible. The
 * dialog can be cancelled, but not by a touch outside it.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.ViewIds;
import app.res3.StyleIds;

import org.apache.commons.lang.StringUtils;

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private Context context;
    private float progressValue = -1;


    public LoadingDialog(Context context) {
        super(context, StyleIds.BizCommonSolvilixBase_ProgressDialog);
        this.context = context;
        setContentView(LayoutIds.biz_common_solvilix_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        messageView = findViewById(ViewIds.msg);
    }


    private void applyMessage(String message) {
        if (message != null && message.length() > 0) {
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            // The left margin is applied only in the branch that sets text, so it appears only
            // together with a message.
            params.leftMargin = (int) context.getResources().getDimension(ResourceIds.margin5);
            messageView.setText(message);
        }
    }

    public void showMessage(String message) {
        // A blank or null message leaves any earlier text in place.
        if (StringUtils.isNotBlank(message)) {
            applyMessage(message);
        }
        // Calling this again while the dialog is visible only updates the text; show is not
        // repeated.
        if (!isShowing()) {
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(true);
            show();
        }
    }
}
