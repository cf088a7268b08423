/*
 * Shows one day's check-in record in one of two layouts: a "today" layout with a campaign image
 * and a first-visit hint, or a "past" layout with avatar, name and formatted date. onCreate
 * compares the requested date with the device's current date to pick the layout, then fetches the
 * day's CheckinLog and binds it into whichever layout is shown. A broadcast receiver keeps the
 * note text in step with later note edits. For today's date, an ExposureTracker on the campaign
 * image gets a ready flag from the campaign load, a valid flag from pause and resume, and check
 * requests from scrolling, and it reports an exposure through a callback.
 */
package com.solvilix.biz.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.checkin.sdk.v3.UserCampaign;
import com.solvilix.biz.checkin.cview.TypeTextView;
import com.solvilix.biz.checkin.diary.DiaryHandler;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.biz.common.glide.GlideHelper;
import com.solvilix.biz.common.utils.UrlHandlers;
import com.trello.rxlifecycle.ActivityEvent;

import app.env.UserStore;
import checkin3.CheckinApiService;
import advert.campaign.CampaignRepository;
import exposure.ExposureTracker;
import indicator.IndicatorFailureListener;
import app.util2.SharedPrefs;
import app.checkin.receiver.CheckinBroadcastHelper;
import app.registry.ServiceLocator;
import advert.campaign.CampaignReporter;
import app.resource2.ActivityLayoutIds;
import app.resource2.ResourceColor;
import app.resource2.ResourceIds;
import app.state.Callback;
import app.state.Tracker;
import app.state.ReadyTracker;
import app.state.ThresholdTracker;
import app.state.ValidityTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity handles clicks for three views itself: the all-diary entry, the note box and the
 * campaign image.
 */
public class CheckinDetailActivity extends BizActivity implements View.OnClickListener {

    /**
     * Holds the views of the today layout. The pop container is a hint shown until the user closes
     * it once.
     */
    private static class TodayCheckinView {
        private BizActivity activity;
        private RelativeLayout todayBg;
        private LinearLayout todayContent;
        private RelativeLayout popContainer;
        private ImageView closeButton;

        TodayCheckinView(BizActivity activity) {
            this.activity = activity;
            todayBg = (RelativeLayout) activity.findViewById(ResourceIds.today_bg);
            todayContent = (LinearLayout) this.activity.findViewById(ResourceIds.today_content);
            popContainer = (RelativeLayout) this.activity.findViewById(ResourceIds.checkin_pop_contaner);
            closeButton = (ImageView) this.activity.findViewById(ResourceIds.check_pop_close);

            // Closing the hint stores false under "isFirst", so showPopIfFirst keeps it hidden on
            // every later visit.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    popContainer.setVisibility(View.GONE);
                    SharedPrefs.putBoolean(activity, "isFirst", false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * The stored flag defaults to true when nothing has been saved yet, so the hint appears
         * only until the first close.
         */
        private void showPopIfFirst() {
            if (SharedPrefs.getBoolean(activity, "isFirst", true)) {
                popContainer.setVisibility(View.VISIBLE);
            } else {
                popContainer.setVisibility(View.GONE);
            }
        }

        /**
         * The pop container is hidden here as well, so on the past layout the hint never shows
         * whatever the stored flag says.
         */
        void hideTodayContent() {
            todayBg.setVisibility(View.GONE);
            todayContent.setVisibility(View.GONE);
            popContainer.setVisibility(View.GONE);
        }

        void showTodayContent() {
            todayBg.setVisibility(View.VISIBLE);
            todayContent.setVisibility(View.VISIBLE);
            showPopIfFirst();
        }
    }

    /**
     * Holds the views of the past layout and fills them from a CheckinLog and the stored user.
     */
    private static class NormalCheckinView {
        private BizActivity activity;
        private ImageView normalBg;
        private LinearLayout normalContent;
        private TextView daysText;
        private ImageView avatarView;
        private TextView nameText;
        private TextView dateText;

        NormalCheckinView(BizActivity activity) {
            this.activity = activity;
            normalBg = (ImageView) activity.findViewById(ResourceIds.nomal_bg);
            normalContent = (LinearLayout) this.activity.findViewById(ResourceIds.nomal_content);
            daysText = (TextView) this.activity.findViewById(ResourceIds.nomal_days);
            avatarView = (ImageView) this.activity.findViewById(ResourceIds.nomal_avatar);
            nameText = (TextView) this.activity.findViewById(ResourceIds.nomal_name);
            dateText = (TextView) this.activity.findViewById(ResourceIds.nomal_date);
            // This holder has its own Glide manager, bound to the activity, for loading the
            // avatar.
            glideManager = com.bumptech.glide.Glide.with(this.activity);
        }

        /**
         * Turns a "yyyy-MM-dd" string into "yyyy/MM/dd". If parsing fails, or the input is null,
         * the exception is caught and the empty string is returned, so the date view shows
         * nothing.
         */
        private String formatDate(String date) {
            String toDate = "";
            SimpleDateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat toDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            try {
                toDate = toDateFormat.format(fromDateFormat.parse(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return toDate;
        }

        private RequestManager glideManager;

        void hideContent() {
            normalBg.setVisibility(View.GONE);
            normalContent.setVisibility(View.GONE);
        }

        /**
         * The day count comes from the log, while avatar and nickname come from the locally stored
         * user. The date shown is the requested date, not a field of the log.
         */
        void bindView(CheckinLog checkinLog, String checkinDate) {
            daysText.setText(String.valueOf(checkinLog.checkinDaysIndex));
            GlideHelper.newBuilder(glideManager).setImageView(avatarView).loadPath(UserStore.loadUser(activity).avatar).enableCircleCrop().execute();
            nameText.setText(UserStore.loadUser(activity).nickname);
            dateText.setText(formatDate(checkinDate));
        }

        void showContent() {
            normalBg.setVisibility(View.VISIBLE);
            normalContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Device date in "yyyy-MM-dd" form. It is compared with checkinDate to choose the today layout
     * and to gate the tracker work in onPause, onResume and onDestroy.
     */
    private String todayDate;
    private String checkinDate;
    private String source;
    /**
     * Stays null until the first successful fetch. The click paths check it before they start
     * other screens.
     */
    private CheckinLog checkinLog;

    private CampaignReporter soupCampaignHandler;
    private DiaryHandler diaryHandler;

    private RequestManager glideManager;

    private ExposureTracker adExposureTracker;
    /**
     * Every scroll change of the window's view tree asks the exposure tracker to check again. The
     * image's position may have changed without any other event.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    adExposureTracker.scheduleCheck();
                }
            };

    private CheckinDetailActivity.TodayCheckinView todayView;
    private CheckinDetailActivity.NormalCheckinView normalView;

    private IndicatorWrapper indicatorWrapper;
    private TextView noteText;
    private LinearLayout noteTitleLayout;
    private View allDiaryView;
    private ImageView soupImage;
    private TypeTextView titleTextView;
    private TextView infoText;

    /**
     * Set only in loadCampaign's success callback. campaignId is the value passed to both the
     * click report and the exposure report.
     */
    private String campaignUrl;
    private String campaignId;
    private String campaignType;

    /**
     * Handles note-update broadcasts. The parsed result is applied only when a log is already
     * loaded and parsing returned a result. After that, the intent is passed back to the share
     * service's sendBroadcast together with this receiver.
     */
    private BroadcastReceiver noteUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            CheckinBroadcastHelper receiver = ServiceLocator.getInstance().get(CheckinService.class).getShareService();
            CheckinLogUpdateResult logUpdateResult = receiver.parseLogUpdateResult(intent);
            if (checkinLog != null && logUpdateResult != null) {
                checkinLog.note = logUpdateResult.note;
                noteText.setText(checkinLog.note);
                // A non-empty note hides the title prompt. An empty note shows it again.
                if (!TextUtils.isEmpty(checkinLog.note)) {
                    noteTitleLayout.setVisibility(View.GONE);
                } else {
                    noteTitleLayout.setVisibility(View.VISIBLE);
                }
                receiver.sendBroadcast(CheckinDetailActivity.this, intent, this);
            }
        }
    };

    /**
     * No "show_all_diary_entry" extra is written here, so onCreate falls back to true for it.
     */
    public static Intent createIntent(Context context, String checkinDate, String source) {
        Intent intent = new Intent(context, CheckinDetailActivity.class);
        intent.putExtra("INTENT_CHECKIN_DATE", checkinDate);
        intent.putExtra("from", source);
        return intent;
    }

    public static Intent createIntentShowAllEntry(Context context, String checkinDate, String source, boolean showAllDiaryEntry) {
        Intent intent = new Intent(context, CheckinDetailActivity.class);
        intent.putExtra("INTENT_CHECKIN_DATE", checkinDate);
        intent.putExtra("show_all_diary_entry", showAllDiaryEntry);
        intent.putExtra("from", source);
        return intent;
    }

    /**
     * Requests the user's campaign of type "ask" on the io scheduler and handles the result on the
     * main thread. The subscription is dropped when the activity is destroyed.
     */
    private void loadCampaign() {
        CheckinService checkinService = ServiceLocator.getInstance().get(CheckinService.class);
        CampaignRepository.getInstance(this)
                .getUserCampaign("ask", checkinService.getUserId())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<UserCampaign>() {
                    @Override
                    public void onSuccess(UserCampaign data) {
                        List<String> imageUrls = data.imageUrls;
                        campaignId = data.id;
                        campaignUrl = data.url;
                        String campaignTitle = data.name;
                        campaignType = "new";
                        // The URL is kept as the image's tag, because onClick reads the target
                        // from the tag.
                        soupImage.setTag(campaignUrl);

                        // Images are loaded only for a non-empty list, but the tracker is marked
                        // ready in either case.
                        if (imageUrls != null && !imageUrls.isEmpty()) {
                            GlideHelper.newBuilder(glideManager)
                                    .setImageView(soupImage)
                                    .loadPaths(imageUrls)
                                    .setRoundRect(8.0f)
                                    .setRequestOptions(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                                    .execute();
                            soupImage.setContentDescription(campaignTitle);
                        }
                        // Marks the tracker ready once campaign data exists, then asks for a check
                        // at once instead of waiting for a scroll. This callback runs on the main
                        // thread after onCreate has returned, so adExposureTracker is already set.
                        adExposureTracker.getState().setReady(true);
                        adExposureTracker.scheduleCheck();
                    }
                });
    }

    /**
     * Called from onCreate and again from the failure indicator's retry. On failure the failure
     * indicator replaces the loading one, and checkinLog keeps its previous value.
     */
    private void loadCheckinLog() {
        showLoadingIndicator();
        CheckinApiService.getInstance(this).fetchCheckinLogByDate(checkinDate)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SBRespHandler<CheckinLog>() {
                    @Override
                    public void onSuccess(CheckinLog checkinLog) {
                        // The log is stored before binding, because bindCheckinLog and the click
                        // handlers read it from the field.
                        CheckinDetailActivity.this.checkinLog = checkinLog;
                        bindCheckinLog();
                        hideLoadingIndicator();
                    }

                    @Override
                    public void onFailure(RespException error) {
                        showLoadFailure();
                    }
                });
    }

    /**
     * Needs a non-null checkinLog and an assigned infoText. infoText is chosen in onCreate before
     * the first fetch starts.
     */
    private void bindCheckinLog() {
        normalView.bindView(checkinLog, checkinDate);
        infoText.setText(Html.fromHtml(checkinLog.toMsg(this,
                ResourceColor.biz_checkin_color_298_yellow_184)));
        noteText.setText(checkinLog.note);
        // With a note, the title prompt is hidden. Without one, the prompt keeps its layout
        // visibility and the note box gets an accessibility description.
        if (!TextUtils.isEmpty(checkinLog.note)) {
            noteTitleLayout.setVisibility(View.GONE);
        } else {
            noteText.setContentDescription("编辑打卡日记");
        }
    }

    /**
     * The campaign image is hidden on the past layout, so no campaign is loaded for a past date.
     */
    private void showPastCheckinView() {
        todayView.hideTodayContent();
        normalView.showContent();
        soupImage.setVisibility(View.GONE);
    }

    private void showTodayView() {
        normalView.hideContent();
        todayView.showTodayContent();
        // For one specific package name, the campaign image stays hidden and loadCampaign is never
        // called.
        if ("com.codetime".equals(getPackageName())) {
            soupImage.setVisibility(View.GONE);
        } else {
            soupImage.setVisibility(View.VISIBLE);
            loadCampaign();
        }
    }

    /**
     * The indicator helpers each skip the call when the wrapper view was not found.
     */
    private void showLoadingIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    private void hideLoadingIndicator() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    private void showLoadFailure() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailureIndicator();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (ResourceIds.checkin_all_diary == id) {
            if (checkinLog != null) {
                // Opens the list for the stored user's id and the caller's source, but only once a
                // log has loaded.
                startActivity(CheckinListActivity.newIntent(this, UserStore.loadUser(this).userIdStr, source));
            }
            // 日记盒子单页，添加日记
        } else if (ResourceIds.checkin_box == id) {
            // DiaryHandler decides whether the diary editor may open. The disabled branch does
            // nothing.
            diaryHandler.checkDiaryEnable(new DiaryHandler.DiaryEnableCallback() {

                @Override
                public void onDisabled() {

                }

                // Does nothing until the log has loaded.
                @Override
                public void onEnabled() {
                    // go to diary page
                    if (checkinLog != null) {
                        // Passes the loaded log's own date and note, so the editor starts with the
                        // current note text.
                        startActivity(CheckinDiaryActivity.createIntent(CheckinDetailActivity.this,
                                checkinLog.date, checkinLog.note));
                    }
                }
            });
            // 点击打卡壶
        } else if (ResourceIds.checkin_soup == id) {
            // The target URL is the tag set in loadCampaign, and the click is reported with the
            // matching campaignId.
            UrlHandlers.handleActivityUrlWithFallback(this, (String) v.getTag());
            soupCampaignHandler.reportClick(campaignId);
        }
        // Every click is handed to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ActivityLayoutIds.biz_checkin_activity_checkin_detail);

        // The receiver is registered before the fetch starts, so a note update arriving mid-load
        // is still received. It is unregistered in onDestroy.
        ServiceLocator.getInstance().get(CheckinService.class).getShareService().registerReceiver(this, noteUpdateReceiver);

        checkinDate = getIntent().getStringExtra("INTENT_CHECKIN_DATE");
        source = getIntent().getStringExtra("from");
        // A missing extra counts as true, so both createIntent and createIntentShowAllEntry with
        // true show the entry.
        boolean showAllDiaryEntry = getIntent().getBooleanExtra("show_all_diary_entry", true);//默认打开打卡记录

        getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        glideManager = com.bumptech.glide.Glide.with(this);
        soupCampaignHandler = new CampaignReporter(this);

        // Uses the default locale, while the stored checkinDate is compared as plain text in the
        // same "yyyy-MM-dd" shape.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long currentTime = System.currentTimeMillis();
        todayDate = formatter.format(new Date(currentTime));

        indicatorWrapper = (IndicatorWrapper) findViewById(ResourceIds.indicator_wrapper);
        noteText = (TextView) findViewById(ResourceIds.checkin_box);
        noteTitleLayout = (LinearLayout) findViewById(ResourceIds.checkin_box_title);
        allDiaryView = findViewById(ResourceIds.checkin_all_diary);
        soupImage = (ImageView) findViewById(ResourceIds.checkin_soup);
        titleTextView = (TypeTextView) findViewById(ResourceIds.checkin_title);
        titleTextView.typeText("写下你的打卡日记…");

        // Both holders call findViewById in their constructors, so they must be built after
        // setContentView.
        todayView = new CheckinDetailActivity.TodayCheckinView(this);
        normalView = new CheckinDetailActivity.NormalCheckinView(this);

        // The today layout needs both conditions. For example, today's date with
        // show_all_diary_entry set to false gets the past layout and the "nomal_info" text view.
        if (showAllDiaryEntry && TextUtils.equals(todayDate, checkinDate)) {
            infoText = (TextView) findViewById(ResourceIds.today_info);
            showTodayView();
        } else {
            infoText = (TextView) findViewById(ResourceIds.nomal_info);
            setTitle("打卡日记");
            showPastCheckinView();
        }
        // The net effect is that the entry is visible exactly when showAllDiaryEntry is true.
        if (showAllDiaryEntry) {
            allDiaryView.setVisibility(showAllDiaryEntry ? View.VISIBLE : View.GONE);
        } else {
            allDiaryView.setVisibility(View.GONE);
        }
        allDiaryView.setOnClickListener(this);

        // Fires when the tracker triggers and reports an exposure for whatever campaignId is
        // current at that moment.
        Callback callback = new Callback() {

            @Override
            public void onTrigger() {
                soupCampaignHandler.reportExposure(campaignId);
            }
        };

        Tracker[] trackers = new Tracker[]{
                new ThresholdTracker(1.0),
                new ReadyTracker(),
                new ValidityTracker()
        };

        // The tracker watches soupImage. Scrolling, loadCampaign, onPause and onResume are the
        // places that change its state or request checks.
        adExposureTracker = new ExposureTracker(soupImage, callback, trackers);

        // Tapping the failure indicator retries the log fetch.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorFailureListener() {
            @Override
            public void onHandleFailure() {
                loadCheckinLog();
            }
        });

        //Handle campaign
        soupImage.setOnClickListener(this);

        // The note box's id is checkin_box, so tapping it goes through the DiaryHandler branch of
        // onClick.
        noteText.setOnClickListener(this);

        loadCheckinLog();

        // diaryHandler is created after the fetch starts. It is first used by a click or by
        // onDestroy.
        diaryHandler = new DiaryHandler(this);
    }

    @Override
    protected void onDestroy() {
        // Pending diary checks are cancelled before the superclass teardown runs.
        diaryHandler.cancel();
        super.onDestroy();
        ServiceLocator.getInstance().get(CheckinService.class).getShareService().unregisterReceiver(this, noteUpdateReceiver);
        // The scroll listener is removed here only when the shown date equals today.
        if (TextUtils.equals(todayDate, checkinDate)) {
            getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For today's date, pausing marks the tracker invalid and requests a check, so the hidden
        // screen is accounted for.
        if (TextUtils.equals(todayDate, checkinDate)) {
            adExposureTracker.getState().setValid(false);
            adExposureTracker.scheduleCheck();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming restores validity and requests a check, because the image may already be on
        // screen.
        if (TextUtils.equals(todayDate, checkinDate)) {
            adExposureTracker.getState().setValid(true);
            adExposureTracker.scheduleCheck();
        }
    }
}
