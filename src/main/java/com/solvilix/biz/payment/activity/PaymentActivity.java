/*
 * Base for the payment activities. It tracks pause and resume, and when the activity resumes after
 * a pause, for instance on return from another app, it waits one second. If nothing has closed it
 * by then, it shows a notice and finishes. It also gives subclasses a shared success report and an
 * error dialog that closes the activity.
 */
package com.solvilix.biz.payment.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

import app.bus.BusUtils;
import app.integration.ConfigPair;

/**
 * 在onResume时检测支付状态
 */

public class PaymentActivity extends BizActivity {

    /**
     * Set by subclasses in onCreate; passed to every success post made through onPaymentSuccess.
     */
    protected String paymentUuid;
    /**
     * Once set, paused is never cleared; resumed is true only between onResume and the next
     * onPause.
     */
    private boolean paused = false;
    private boolean resumed = false;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Only a resume that follows a pause starts the check, so the first resume after creation
        // does not.
        if (paused) {
            // 检测支付状态
            Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new rx.Subscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            // Checked again after the delay: if the activity was paused again, or
                            // a result called finish (which triggers onPause), resumed is false
                            // and nothing happens.
                            if (paused && resumed) {
                                showToast("未检测到支付结果，请稍后查看");
                                finish();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Posts ConfigPair and InternalPurchaseSuccessEvent with the same uuid and redirect, then
     * finishes, so subclasses call this on success instead of finish.
     */
    protected void onPaymentSuccess(String paymentUuid, String redirectTo) {
        BusUtils.post(new ConfigPair(paymentUuid, redirectTo));
        BusUtils.post(new InternalPurchaseSuccessEvent(paymentUuid, redirectTo));
        finish();
    }


    protected void showErrorDialog(String error) {
        // The OK button closes the whole activity, not only the dialog.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PaymentActivity.this.finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(error)
                .setPositiveButton(android.R.string.ok, listener)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back closes the activity, while returning false leaves the key event to
                        // the dialog's own handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            PaymentActivity.this.finish();

                        return false;
                    }
                })
                .show();
    }

}
