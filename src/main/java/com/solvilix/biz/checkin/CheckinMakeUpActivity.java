/*
 * Submits a make-up check-in for the date in the launch intent as soon as the screen opens. It
 * shows loading, content or failure states through an IndicatorWrapper. On success it shows a
 * toast, starts the check-in home screen obtained from CheckinService and finishes. On failure,
 * the wrapper's failure listener lets the user resend the same date.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeup;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import indicator.IndicatorFailureListener;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import app.registry.ServiceLocator;
import checkin3.CheckinApiService;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class CheckinMakeUpActivity extends BizActivity {

    /**
     * The extra key that both newIntent and onCreate use.
     */
    private static final String DATE = "date";

    /**
     * Replaced in onCreate by the intent extra, which is null if the extra was not set.
     */
    private String date = "";
    private IndicatorWrapper indicatorWrapper;

    /**
     * Each state helper does nothing until onCreate has found the wrapper.
     */
    private void showLoading4() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * Shows loading, then sends the make-up request for date on an IO thread. The result is
     * handled on the main thread until the activity is destroyed.
     */
    private void submitMakeup() {
        showLoading4();
       CheckinApiService
               .getInstance(this)
               .fetchMakeup(date)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(bindUntilEvent(ActivityEvent.DESTROY))
               .subscribe(new SBRespHandler<CheckinMakeup>() {
                   @Override
                   public void onSuccess(CheckinMakeup response) {
                       showContent();
                       Toast.makeText(getApplicationContext(), "打卡成功", Toast.LENGTH_SHORT).show();
                       // The home intent comes from the CheckinService registered in
                       // ServiceLocator.
                       Intent intent = ServiceLocator.getInstance()
                               .get(CheckinService.class)
                               .createHomeIntent(CheckinMakeUpActivity.this);
                       startActivity(intent);
                       // Finishing after starting home keeps this screen out of the back stack.
                       finish();
                   }

                   @Override
                   public void onFailure(RespException re) {
                       showError();
                       // Besides the failure state, the error is passed to handleRespException, or
                       // shown as a toast if that does not handle it.
                       if (!CheckinMakeUpActivity.this.handleRespException(re)) {
                           CheckinMakeUpActivity.this.showToast(re.getMessage());
                       }
                   }
               });
    }

    public static Intent newIntent(Context context, String date) {
        Intent intent = new Intent(context, CheckinMakeUpActivity.class);
        intent.putExtra(DATE, date);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_checkin_activity_checkin);
        getSupportActionBar().setTitle("打卡成功");

        date = getIntent().getStringExtra(DATE);
        indicatorWrapper = (IndicatorWrapper) findViewById(
                ResourceIds.indicator_wrapper);
        // The failure view's retry runs the whole submission again with the same date.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                submitMakeup();
            }
        });
        submitMakeup();
    }
}
