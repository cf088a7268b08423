/*
 * Runs the daily check-in screen: on create it fetches the check-in status and, separately, the
 * check-in web URL, which is only stored. A checked-in status swaps a web fragment into the panel
 * and marks the activity as checked. A not-yet status triggers a check-in whose success feeds a
 * synthetic checked-in status back through the same handler. Any other status opens an error web
 * page and closes the activity. Requests run on the IO scheduler, are bound until destroy, and
 * drive the indicator wrapper's loading, content and failure states.
 */
package com.solvilix.biz.checkin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.checkin.utils.CheckinWebUrlStore;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.trello.rxlifecycle.ActivityEvent;

import app.bus.BusUtils;
import checkin2.CheckinWebFragment;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import checkin3.CheckinApiService;
import app.checkin.CheckinRepo;
import data.EmptyResult;
import indicator.IndicatorFailureListener;
import app.registry.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CheckinActivity extends BizActivity {

    /**
     * Switches between loading, content and failure views; its failure listener retries
     * loadStatus.
     */
    private IndicatorWrapper indicatorWrapper;
    /**
     * Source tag from the launching intent; it is null when the activity is started through
     * newIntentCalendar, just as calendarUrl is null through newIntentFrom.
     */
    private String fromSource;
    private SimpleDateFormat dateFormat;
    /**
     * Today's date as yyyy-MM-dd, computed once in onCreate and later passed to the share intent
     * on back press.
     */
    private String todayDate;
    /**
     * Set when the checked-in branch runs; decides whether leaving the screen first starts the
     * share flow.
     */
    private boolean isChecked;
    private String calendarUrl;

    public static Intent newIntentFrom(Context context, String fromSource) {
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.putExtra("intent_key_from", fromSource);
        return intent;
    }

    public static Intent newIntentCalendar(Context context, String calendarUrl) {
        Intent intent = new Intent(context, CheckinActivity.class);
        intent.putExtra("intent_key_calendar_url", calendarUrl);
        return intent;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_checkin_activity_checkin);
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("intent_key_from");
        calendarUrl = intent.getStringExtra("intent_key_calendar_url");
        // SimpleDateFormat uses the default time zone, so todayDate reflects the device's local
        // day.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = dateFormat.format(new Date(System.currentTimeMillis()));
        indicatorWrapper = (IndicatorWrapper) findViewById(ResourceIds.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadStatus();
            }
        });
        // The status load and the URL load are independent; the URL result is only persisted and
        // does not touch the UI.
        loadStatus();
        loadCheckinWebUrl();
    }

    /**
     * Shows the loading indicator, then on success hands the status to handleStatus before showing
     * content; on failure it shows the failure view, from which the user can retry.
     */
    private void loadStatus() {
        showLoading2();
        CheckinApiService.getInstance(this).fetchCheckinStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<CheckinStatus>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinStatus>() {
                    @Override
                    public void onSuccess(CheckinStatus checkinStatus) {
                        handleStatus(checkinStatus);
                        hideLoading();
                    }

                    @Override
                    public void onFailure(RespException e) {
                        stopLoading();
                        handleFollowError(e);
                    }
                });
    }

    private void loadCheckinWebUrl() {
        // Only the success path is overridden; it stores the returned URL through
        // CheckinWebUrlStore.
        CheckinRepo.getInstance(this).fetchCheckinUrl()
                .subscribeOn(Schedulers.io())
                .compose(CheckinActivity.this.<CheckinWebUrl>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinWebUrl>() {
                    @Override
                    public void onSuccess(CheckinWebUrl url) {
                        CheckinWebUrlStore.setCheckinWebUrl(CheckinActivity.this, url.url);
                    }
                });
    }

    /**
     * Lets the base activity handle the exception first; a toast with the message is shown only
     * when that call returns false.
     */
    private void handleFollowError(RespException e){
        if (!handleRespException(e)) {
            showToast(e.getMessage());
        }
    }

    private void handleStatus(CheckinStatus status) {
        // Results arriving while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        // StringUtils.equals is null-safe, so a null status matches neither branch and falls
        // through to the oops page.
        if(StringUtils.equals(status.status, "HAVE_CHECKIN")) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                // Zero alpha in the ARGB value makes the action bar backgrounds fully transparent.
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            }
            CheckinWebFragment fragment = CheckinWebFragment.newInstance(fromSource, calendarUrl);
            // Set before the commit check, so a back press starts sharing even when the
            // transaction is skipped because state was already saved.
            isChecked = true;
            FragmentManager fm = getSupportFragmentManager();
            // Committing after state is saved would throw, so the fragment swap is skipped in that
            // case.
            if (fragment != null && !fm.isStateSaved()) {
                FragmentTransaction ft = fm.beginTransaction();
                // Transition 0 means the replace runs with no transition animation.
                ft.setTransition(0);
                ft.replace(ResourceIds.panel, fragment);
                ft.commit();
            }
        } else if (StringUtils.equals(status.status, "NOT_YET_CHECKIN")) {
            // Starts the check-in request; loadStatus still switches the indicator to content
            // right after this returns.
            checkIn();
        } else {
            openOopsPage();
            // Finishing after the start leaves the oops page in front with this screen closed.
            finish();
        }
    }

    /**
     * Calls the base showLoading, which both callbacks later close with dismissDialog, then chains
     * a fresh status fetch into either the latest log or a new check-in, so both branches yield a
     * CheckinLog.
     */
    private void checkIn() {
        showLoading();
        // The status is fetched again so that an existing check-in is not repeated.
        CheckinApiService.getInstance(this).fetchCheckinStatus()
                .flatMap(new rx.functions.Func1<CheckinStatus, Observable<CheckinLog>>() {
                    @Override
                    public Observable<CheckinLog> call(CheckinStatus status) {
                        if (TextUtils.equals(status.status, "HAVE_CHECKIN")){
                            return CheckinApiService.getInstance(CheckinActivity.this).fetchLatestCheckinLog();
                        } else {
                            return CheckinApiService.getInstance(CheckinActivity.this).checkIn(CheckinActivity.this);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<CheckinLog>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinLog>() {
                    @Override
                    public void onSuccess(CheckinLog checkinLog) {
                        dismissDialog();
                        // Re-enters handleStatus with a synthetic HAVE_CHECKIN status instead of
                        // fetching the status again.
                        showCheckedIn();
                        // Posts an empty event on the bus after the UI has switched to the
                        // checked-in state.
                        BusUtils.post(new EmptyResult());
                    }

                    @Override
                    public void onFailure(RespException e) {
                        dismissDialog();
                        handleFollowError(e);
                        // Unlike loadStatus, the failure view is shown after the error has been
                        // reported.
                        stopLoading();
                    }
                });
    }

    private void openOopsPage() {
        Intent intent = new WebPageIntentBuilder(this)
                .setUrl("https://web.vocab-app.example/opp/checkin/oops")
                .setHandler(DefaultWebViewListener.class)
                .build();
        startActivity(intent);
    }

    /**
     * Builds a local status object rather than fetching one, reusing the HAVE_CHECKIN branch of
     * handleStatus.
     */
    public void showCheckedIn() {
        CheckinStatus status = new CheckinStatus();
        status.status = "HAVE_CHECKIN";
        handleStatus(status);
    }

    /**
     * Each indicator helper does nothing when the wrapper is null, for example if called before
     * onCreate assigns it.
     */
    public void showLoading2() {
        if (indicatorWrapper != null) indicatorWrapper.showLoading();
    }

    public void hideLoading() {
        if (indicatorWrapper != null) indicatorWrapper.showContent();
    }

    public void stopLoading() {
        if (indicatorWrapper != null) indicatorWrapper.showFailure();
    }

    @Override
    public void onBackPressed() {
        // Once the checked-in branch has run, leaving the screen opens the share intent built for
        // today's date and a fixed label; either way the activity finishes.
        if (isChecked) {
            Intent intent = ServiceLocator.getInstance().get(CheckinService.class).createShareIntent(
                    CheckinActivity.this, todayDate, "完成学习页面");
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
