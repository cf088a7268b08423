/*
 * Decides whether a share earns coins and reports successful shares for them. parseAwardParam
 * reads the award flag from the share URL and marks a share as started. restoreState also marks a
 * share as started and reloads the flag that saveState wrote. The three outcome callbacks show a
 * toast only while both flags are true, and the success callback also sends the mapped platform
 * name to AwardCoinsManager.
 */
package app.share.award;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.recreatepatch.AwardCoinsManager;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Helper to handle reward share coins logic
 */
public class AwardShareHelper {

    /**
     * Used both as the share URL's query key and as the saved-state key.
     */
    private static final String KEY_HAS_AWARD = "award_coins";
    private final BizActivity activity;
    private boolean awardCoins = false;
    private boolean shareStarted = false;

    public AwardShareHelper(BizActivity activity) {
        this.activity = activity;
    }

    // 领取积分
    private void reportShare(String platform) {
        // Null or empty means mapPlatformName found no match, so nothing is reported.
        if (TextUtils.isEmpty(platform)) {
            return;
        }

        // The request runs on io, is observed on the main thread and is dropped when the activity
        // is destroyed; its result and errors are ignored.
        AwardCoinsManager.getInstance(activity)
                .awardCoins(platform)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.<JsonElement>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // no-op
                    }

                    @Override
                    public void onNext(JsonElement jsonElement) {
                        // 领取成功
                    }
                });
    }

    // 将原始分享平台名称转成领取积分的平台名称
    private static String mapPlatformName(String platform) {
        // platform must not be null, because switching on a null String throws
        // NullPointerException. "qq" and "qzone" both map to "QZONE", and any other name maps to
        // null.
        switch (platform) {
            case "wechat_moments":
                return "WECHAT";
            case "wechat_friends":
                return "WECHAT_USER";
            case "qq":
            case "qzone":
                return "QZONE";
            case "weibo":
                return "WEIBO";
        }
        return null;
    }

    public void restoreState(Bundle savedInstanceState) {
        // A restored helper counts as started even if parseAwardParam is not called again.
        this.shareStarted = true;
        this.awardCoins = savedInstanceState.getBoolean(KEY_HAS_AWARD, false);
    }

    public void saveState(Bundle outState) {
        // The boolean is boxed and stored as a Serializable; getBoolean still reads it back
        // because the stored object is a Boolean.
        outState.putSerializable(KEY_HAS_AWARD, this.awardCoins);
    }

    public void onShareCancelled() {
        if (awardCoins && shareStarted) {
            // 分享取消
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }

    public void onShareFailed() {
        if (awardCoins && shareStarted) {
            // 分享失败
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onShareSucceeded(String platformName) {
        platformName = mapPlatformName(platformName);

        if (awardCoins && shareStarted) {
            // 分享成功
            reportShare(platformName);
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void parseAwardParam(String shareUrl) {
        try {
            // Only the exact lowercase "true" enables awards, and a missing parameter gives false.
            // If parsing throws, for example for a null URL, both fields keep their earlier
            // values.
            boolean awardCoins = "true".equals(Uri.parse(shareUrl).
                    getQueryParameter(AwardShareHelper.KEY_HAS_AWARD));
            this.awardCoins = awardCoins;
            // 每次发起分享时，把 shareStarted 修改为 true
            this.shareStarted = true;
        } catch (Throwable ignored) {
            // no-op
        }
    }
}
