/*
 * Shows a cancelable dialog with the agreement and privacy texts, built from an inflated layout
 * with four click handlers found by view id. The two link views open web pages and leave the
 * dialog open. Disagree and agree dismiss it and then call the matching listener method. Closing
 * it with back or an outside touch calls neither method, since no cancel listener is set.
 */
package app.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.privacy.web.PrivacyWebViewListener;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import account.AccountService;
import privacypolicy.PrivacyManager;
import app.registry.ServiceLocator;
import app.res3.LayoutIds;
import app.res3.ViewIds;

/**
 * 显示用户协议与隐私政策的确认对话框
 */
public class PrivacyDialogHelper {
    public static void showPrivacyDialog(BizActivity activity, PrivacyDialogListener listener) {
        final View contentView = activity.getLayoutInflater().inflate(LayoutIds.biz_account_user_notify_protocal, null);
        // Theme id 0 makes AlertDialog.Builder resolve the Activity's own alert dialog theme.
        final AlertDialog dialog = new AlertDialog.Builder(activity, 0)
                .setView(contentView)
                .setCancelable(true)
                .create();

        contentView.findViewById(ViewIds.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The agreement page URL is the value AccountService.getUserId returns, opened
                // with DefaultWebViewListener, as AccountUiUtils does.
                final AccountService accountService = ServiceLocator.getInstance().get(AccountService.class);
                final Intent intent = new WebPageIntentBuilder(contentView.getContext())
                        .setUrl(accountService.getUserId(contentView.getContext()))
                        .setHandler(DefaultWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(ViewIds.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The privacy page URL comes from PrivacyManager for this Activity and is handled
                // by PrivacyWebViewListener.
                final Intent intent = new WebPageIntentBuilder(activity)
                        .setUrl(PrivacyManager.getContentUrl(activity))
                        .setHandler(PrivacyWebViewListener.class)
                        .build();
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(ViewIds.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismiss runs before the callback, so the dialog is already closing when the
                // listener runs.
                dialog.dismiss();
                // listener must be non-null; it is read only when one of these two buttons is
                // clicked.
                listener.onDisagree();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(ViewIds.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                listener.onAgree();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show in place of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }


    public interface PrivacyDialogListener {
        void onDisagree();

        void onAgree();
    }
}
