/*
 * Lists make-up check-in logs and reloads them each time the screen starts. Results are bound into
 * MakeUpAdapter, and an empty view is shown or hidden. Tapping a row's button opens
 * CheckinMakeUpActivity for that row's date. An IndicatorWrapper shows loading, content or
 * failure, and its failure listener reloads the logs.
 */
package com.solvilix.biz.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.CheckinMakeupLogs;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.trello.rxlifecycle.ActivityEvent;

import app.bus.BusUtils;
import indicator.IndicatorFailureListener;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import checkin3.CheckinApiService;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CheckinMakeUpListActivity extends BizActivity {

    private IndicatorWrapper indicatorWrapper;
    private MakeUpAdapter adapter;
    /**
     * One list instance, refilled on each response and shared with the adapter.
     */
    private List<CheckinMakeupLogs.Log> logs = new ArrayList<CheckinMakeupLogs.Log>();

    private void showLoading5() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    private void showContent() {
        if  (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    private void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    /**
     * Fetches on an IO thread, binds on the main thread, and drops the result if the activity is
     * destroyed first.
     */
    private void loadMakeupLogs() {
        showLoading5();
       CheckinApiService.getInstance(this)
                .fetchMakeupLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinMakeupLogs>() {
                    @Override
                    public void onSuccess(CheckinMakeupLogs response) {
                        bindLogs(response);
                        showContent();
                    }

                    @Override
                    public void onFailure(RespException re) {
                        // Failures only switch the wrapper to its failure state; retrying goes
                        // through its failure listener.
                        showError();
                    }
                });
    }

    private void bindLogs(CheckinMakeupLogs data) {
        // Clearing before addAll replaces the rows instead of appending, so reloading on each
        // onStart does not duplicate logs.
        logs.clear();
        logs.addAll(data.logs);
        adapter.setLogs(logs);
        // The empty view follows the latest result, so a later reload that returns logs hides it.
        View empty = findViewById(ResourceIds.checkin_makeup_empty);
        if (empty != null) {
            empty.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_checkin_activity_checkin_makeup_list);
        indicatorWrapper = (IndicatorWrapper) findViewById(ResourceIds.checkin_makeup_indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadMakeupLogs();
            }
        });

        adapter = new MakeUpAdapter(this, new MakeUpAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                CheckinMakeUpListActivity.this.startActivity(
                        CheckinMakeUpActivity.newIntent(CheckinMakeUpListActivity.this, date));
            }
        });
        ListView logList = (ListView) findViewById(ResourceIds.checkin_makeup_list);
        // The adapter is attached in onCreate, before onStart triggers the first load that calls
        // setLogs on it.
        logList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts this activity to the event bus after the base teardown.
        BusUtils.post(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than onCreate refreshes the list when the user comes back from
        // a make-up screen.
        loadMakeupLogs();
    }
}
