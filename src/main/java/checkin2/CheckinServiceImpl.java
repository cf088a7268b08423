/*
 * Implements the check-in service interface by forwarding almost every call. Data requests go to
 * CheckinApiService.getInstance(context) and return its Observables unchanged. URL checks go to
 * the static methods of CheckinDiaryLinkHandler, and intents come from the activity factories or a
 * web page builder. The only state is a string set by setAppType and a share handler made in the
 * constructor.
 */
package checkin2;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.checkin.CheckinDetailActivity;
import com.solvilix.biz.checkin.CheckinMakeUpListActivity;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.biz.checkin.sdk.CheckinShareInfo;
import com.solvilix.biz.checkin.sdk.WechatRemindStatus;
import com.solvilix.biz.checkin.sdk.v3.Checkin;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;
import com.solvilix.biz.checkin.webview.CheckinCalendarWebViewListener;
import com.solvilix.biz.checkin.webview.CheckinDiaryLinkHandler;
import com.solvilix.biz.checkin.webview.CheckinLogUpdatedHandler;
import com.solvilix.biz.web.WebPageIntentBuilder;

import app.checkin.receiver.CheckinBroadcastHelper;
import checkin3.CheckinApiService;

import rx.Observable;

/**
 * Mostly delegates to CheckinApiService and the webview handler classes. One
 * CheckinLogUpdatedHandler is made per instance and is what getShareService returns to all
 * callers.
 */
class CheckinServiceImpl implements CheckinService {


    /**
     * Holds whatever setAppType last received; getUserId returns it, or null before setAppType is
     * first called.
     */
    private String checkinUrl;
    private CheckinBroadcastHelper webViewListener;

    /**
     * The handler is created once here, so every getShareService call on this instance returns the
     * same object.
     */
    CheckinServiceImpl() {
        webViewListener = new CheckinLogUpdatedHandler();
    }


    @Override
    public String getUserId() {
        return checkinUrl;
    }

    @Override
    public boolean hasCheckedIn(String url) {
        // Answers through CheckinDiaryLinkHandler.isCheckinUrl, so the result depends only on
        // whether the argument is recognised as a check-in URL.
        return CheckinDiaryLinkHandler.isCheckinUrl(url);
    }


    @Override
    public void setAppType(String appType) {
        this.checkinUrl = appType;
    }

    /**
     * Returns the result of handleCheckinUrl, which is given the context and URL and may act on
     * them rather than only test them.
     */
    public boolean isCheckinEnabled(Context context, String url) {
        return CheckinDiaryLinkHandler.handleCheckinUrl(context, url);
    }

    @Override
    public Observable<WechatRemindStatus> fetchWechatRemindStatus(Context context) {
        // Every data method looks up CheckinApiService by context on each call and adds no
        // caching, retry or threading of its own.
        return CheckinApiService.getInstance(context).fetchWechatRemindStatus();
    }

    @Override
    public Observable<WechatRemindStatus> updateWechatRemindStatus(Context context, long courseId, boolean switchVal) {
        return CheckinApiService.getInstance(context).updateWechatRemind(courseId, switchVal);
    }

    @Override
    public Observable<CheckinStatus> fetchCheckinStatus(Context context) {
        return CheckinApiService.getInstance(context).fetchCheckinStatus();
    }

    @Override
    public Observable<Checkin> fetchCheckin(Context context) {
        return CheckinApiService.getInstance(context).fetchCheckin();
    }

    @Override
    public Observable<CheckinLog> fetchCheckinLog(final Context context) {
        return CheckinApiService.getInstance(context).fetchLatestCheckinLog();
    }

    @Override
    public Boolean hasCheckedInOn(Context context, String date) {
        // The date string is passed unchanged to isCheckinEnabled, so it reaches handleCheckinUrl
        // as if it were a URL.
        return isCheckinEnabled(context, date);
    }

    @Override
    public Observable<CheckinPageMeta> fetchCheckinPageMeta(Context context, String year, int month) {
        return CheckinApiService.getInstance(context).fetchCheckinPageMeta(year, month);
    }

    @Override
    public Intent createCheckinDateIntent(Context context, String date) {
        return CheckinActivity.newIntentFrom(context, date);
    }

    @Override
    public Intent createHomeIntent(Context context) {
        // The base comes from the solvilix.web_learning_url system property, with a built-in
        // default. The calendar path and an immersive-mode flag are appended, and
        // CheckinCalendarWebViewListener is set as the page handler.
        return new WebPageIntentBuilder(context)
                .setHandler(CheckinCalendarWebViewListener.class)
                .setUrl(System.getProperty("solvilix.web_learning_url", "https://web.wordapp.example/") + "opp/checkin/calendar?solvilix_immersive_mode=true")
                .build();
    }

    @Override
    public Intent createCheckinIntent(Context context) {
       // Opens the make-up list screen with no extras, whatever the caller expects the check-in
       // screen to be.
       return new Intent(context, CheckinMakeUpListActivity.class);
    }

    @Override
    public Intent createShareIntent(Context context, String date, String url) {
        return CheckinDetailActivity.createIntent(context, date, url);
    }

    @Override
    public Observable<CheckinDaysNum> fetchCheckinDaysNum(Context context, String userId) {
        return CheckinApiService.getInstance(context).fetchCheckinDaysNum(userId);
    }

    @Override
    public CheckinBroadcastHelper getShareService() {
        return webViewListener;
    }

    @Override
    public Observable<JsonElement> getCheckinShareCoins(
            Context context,
            CheckinShareInfo checkinShareInfo
    ) {
        // The share info is passed through unchanged; the JSON reply is not parsed here.
        return CheckinApiService.getInstance(context)
                .getShareCoins(checkinShareInfo);
    }
}
