/*
 * Shows one user's check-in logs under their avatar and name, and loads more pages as the list
 * scrolls. onCreate reads the user id and sets up a PagingScrollListener whose onLoadMore adds a
 * footer and calls loadCheckinLogs. It then starts the user load and the first page load. Each
 * non-empty page is appended to the shared checkinLogs list and advances page. An empty page or a
 * 404 ends paging, and on the first page the list is swapped for the empty view. When viewers see
 * their own logs, tapping a row opens its detail screen and records the date and position, which
 * onResume uses to refresh that row.
 */
package com.solvilix.biz.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3List;
import com.solvilix.biz.checkin.diary.DiaryHandler;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogPage;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.glide.GlideHelper;
import com.trello.rxlifecycle.ActivityEvent;

import account.AccountService;
import app.env.UserStore;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceIds;
import app.registry.ServiceLocator;
import app.tracking2.Tracker;
import app.widget.PagingScrollListener;
import checkin2.CheckinLogAdapter;
import checkin3.CheckinApiService;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CheckinListActivity extends BizActivity {

    private String userId;
    /**
     * The 1-based number of the next page to request; it only grows after a non-empty response.
     */
    private int page = 1;
    /**
     * Holds every log fetched so far, in page order. The adapter is given this same list, and
     * tapped row positions index into it.
     */
    private List<CheckinLog> checkinLogs = new ArrayList<CheckinLog>();
    private CheckinLogAdapter adapter;
    private PagingScrollListener scrollListener;
    /**
     * True when the shown user id matches the stored current user id. It decides whether rows
     * react to taps and is passed to the adapter.
     */
    private Boolean isSelf;

    private ImageView avatarView;
    private TextView nameView;
    private ListView listView;
    private View loadMoreView;
    private View noDiaryView;
    private RequestManager requestManager;

    /**
     * lastDate stays null until a row is opened, so onResume makes no request before that.
     */
    private String lastDate;
    private int lastPosition;
    private DiaryHandler diaryHandler;

    /**
     * userId selects whose logs are shown. A non-empty from makes onCreate send a tracking event.
     */
    public static Intent newIntent(Context context, String userId, String from) {
        Intent intent = new Intent(context, CheckinListActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("user_id", userId);
        return intent;
    }

    /**
     * Requests the current page on an IO thread and handles it on the main thread. The
     * subscription is dropped at DESTROY, so callbacks never touch the views of a destroyed
     * activity.
     */
    private void loadCheckinLogs() {
       CheckinApiService
               .getInstance(this)
               .fetchCheckinLogPage(userId, page)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .compose(bindUntilEvent(ActivityEvent.DESTROY))
               .subscribe(new SBRespHandler<CheckinLogPage>() {
                   @Override
                   public void onSuccess(CheckinLogPage checkinLogPage) {
                       // page is advanced only when logs are appended, so after the first request
                       // comes back empty, page is still 1 and the page == 1 test below matches.
                       // A null page, null objects or an empty list all count as the end of the
                       // data.
                       if (checkinLogPage == null ||
                               checkinLogPage.objects == null ||
                               checkinLogPage.objects.size() <= 0) {
                           scrollListener.markLoadEnded();
                           if (page == 1) {
                               listView.setVisibility(View.GONE);
                               noDiaryView.setVisibility(View.VISIBLE);
                           }
                       } else {
                           // For example, once the first page arrives page becomes 2, so the next
                           // scroll-triggered load asks for page 2.
                           CheckinListActivity.this.page += 1;
                           checkinLogs.addAll(checkinLogPage.objects);
                           adapter.setLogs(checkinLogs);
                           // disableAutoLoad reaches onAutoLoadDisabled, which removes the footer
                           // until the next scroll load adds it back.
                           scrollListener.disableAutoLoad();
                       }
                   }

                   @Override
                   public void onFailure(RespException re) {
                       // A 404 is handled like an empty page: paging stops, and if nothing has
                       // loaded yet the empty view replaces the list.
                       if (isDataError404(re)) {
                           scrollListener.markLoadEnded();
                           if (page == 1) {
                               listView.setVisibility(View.GONE);
                               noDiaryView.setVisibility(View.VISIBLE);
                           }
                       } else {
                           // Other errors only remove the footer for this round. The error goes to
                           // handleRespException, and if that does not handle it, it is shown as a
                           // toast.
                           scrollListener.disableAutoLoad();
                           if (!CheckinListActivity.this.handleRespException(re)) {
                               CheckinListActivity.this.showToast(re.getMessage());
                           }
                       }
                   }
               });
    }

    /**
     * Fetches the shown user through the AccountService from ServiceLocator and fills the header
     * from the first returned entry, drawing the avatar circle-cropped through Glide.
     */
    private void loadUserInfo() {
        AccountService userService = ServiceLocator
                .getInstance()
                .get(AccountService.class);
       userService
                .fetchUserList(this, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new SBRespHandler<UserV3List>() {
                    @Override
                    public void onSuccess(UserV3List userV3List) {
                        UserV3 user = userV3List.objects.get(0);
                        nameView.setText(user.nickname);
                        GlideHelper.newBuilder(requestManager)
                                .setImageView(avatarView)
                                .loadPath(user.avatarUrl)
                                .enableCircleCrop()
                                .execute();
                    }

                    @Override
                    public void onFailure(RespException re) {
                        if (!CheckinListActivity.this.handleRespException(re)) {
                            CheckinListActivity.this.showToast(re.getMessage());
                        }
                    }
                });
    }

    /**
     * The footer is removed only when one is attached and the adapter is wrapped in a
     * HeaderViewListAdapter, which is how ListView holds an adapter once footers exist.
     */
    private void removeLoadMoreView() {
        if (listView.getFooterViewsCount() > 0 &&
                loadMoreView != null &&
                listView.getAdapter() instanceof HeaderViewListAdapter) {
            listView.removeFooterView(loadMoreView);
        }
    }

    /**
     * The footer is added only when none is attached, so repeated load-more calls do not stack
     * footers.
     */
    private void addLoadMoreView() {
        if (listView.getFooterViewsCount() < 1 &&
                loadMoreView != null) {
            listView.addFooterView(loadMoreView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLayoutIds.biz_checkin_activity_checkin_list);

        requestManager = Glide.with(this);
        userId = getIntent().getStringExtra("user_id");
        // TextUtils.equals is null-safe, so a missing user_id extra just compares against the
        // stored id.
        isSelf = TextUtils.equals(userId, UserStore.getUserIdStr(this));
        diaryHandler = new DiaryHandler(this);
        final String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            // The event is sent only when the launching screen supplied a from value.
            Tracker.getDefault().createEvent("op_Checkin_Click")
                    .put("type", "查看全部日记")
                    .put("from", from)
                    .send();
        }

        noDiaryView = findViewById(ResourceIds.no_diary_container);

        avatarView = (ImageView) findViewById(ResourceIds.checkin_avatar);
        nameView = (TextView) findViewById(ResourceIds.checkin_name);
        listView = (ListView) findViewById(ResourceIds.checkin_list);
        // Inflated without a parent so it can be attached and detached as a list footer.
        loadMoreView = getLayoutInflater().inflate(ActivityLayoutIds.biz_checkin_common_item_load_more, null);
        scrollListener = new PagingScrollListener() {
            @Override
            protected void onLoadMore() {
                addLoadMoreView();
                loadCheckinLogs();
            }

            @Override
            protected void onLoadEnded() {
                removeLoadMoreView();
            }

            @Override
            protected void onAutoLoadDisabled() {
                removeLoadMoreView();
            }
        };
        // Adding the footer before setAdapter makes ListView wrap the adapter in a
        // HeaderViewListAdapter, which removeLoadMoreView checks for.
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(scrollListener);
        adapter = new CheckinLogAdapter(this, isSelf);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The footer row's position equals the log count; for example, with 20 logs it
                // sits at position 20. The size check keeps footer taps from indexing past the
                // list.
                if (isSelf && position < checkinLogs.size()) {
                    diaryHandler.checkDiaryEnable(new DiaryHandler.DiaryEnableCallback() {
                        @Override
                        public void onEnabled() {
                            // The log is read only after the diary check passes, using the
                            // position captured from the tap.
                            CheckinLog checkinLog = checkinLogs.get(position);
                            lastDate = checkinLog.date;
                            lastPosition = position;
                            startActivity(CheckinDetailActivity.createIntentShowAllEntry(getApplicationContext(), checkinLog.date, "我的", false));
                        }

                        @Override
                        public void onDisabled() {
                        }
                    });

                }
                // The tap is reported to analytics on every row, whether or not it opened
                // anything.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The user info and the first page load start independently, with no ordering between
        // their results.
        loadUserInfo();
        loadCheckinLogs();
    }

    @Override
    protected void onDestroy() {
        // Cancels the diary check before teardown so its callback cannot start an activity
        // afterwards.
        diaryHandler.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the entry opened last so its note reflects any edits.
        if (lastDate != null) {
           CheckinApiService.getInstance(this)
                   .fetchCheckinLogByDate(lastDate)
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .compose(bindUntilEvent(ActivityEvent.DESTROY))
                   .subscribe(new SBRespHandler<CheckinLog>() {
                       @Override
                       public void onSuccess(CheckinLog checkinLog) {
                           // Only the note is copied into the list item at lastPosition; the
                           // item's other fields stay as they were. lastDate is not cleared, so
                           // every later resume fetches the same date again.
                           checkinLogs.get(lastPosition).note = checkinLog.note;
                           adapter.notifyDataSetChanged();
                       }

                       @Override
                       public void onFailure(RespException re) {
                           if (!CheckinListActivity.this.handleRespException(re)) {
                               CheckinListActivity.this.showToast(re.getMessage());
                           }
                       }
                   });
        }
    }
}
