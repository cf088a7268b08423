/*
 * Picks the daily-quote icon from user privileges cached in shared preferences. updatePrivileges
 * fetches the privilege list on an io thread and stores it as Gson JSON; setDailyQuoteIcon later
 * reads that JSON synchronously, so it shows the default logo until a fetch has succeeded. A valid
 * big-member privilege wins over all others because it is checked in a separate first pass.
 * Otherwise the first valid VIP type that matches the running app's package is used, and anything
 * else falls back to the default logo.
 */
package startup.splash;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.solvilix.base.http.SolvilixUserAgent;
import com.solvilix.biz.app.sdk.startup.model.UserPrivilege;
import com.solvilix.biz.app.sdk.startup.model.UserPrivilegeList;

import java.util.ArrayList;
import java.util.List;

import app.sdk.SdkDrawables;
import app.startup.UserPrivilegeService;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.util2.SharedPrefs;

import logging.FileLogger;

public class DailyQuotePrivilegeHelper {
    private static final String TAG = "DailyQuotePrivilegeHelper";
    /**
     * Written by updatePrivileges and read by setDailyQuoteIcon; it holds the Gson form of a
     * UserPrivilegeList.
     */
    private static final String KEY_DAILY_QUOTE_PRIVILEGES = "KEY_DAILY_QUOTE_PRIVILEGES";

    private static void loadPrivilegeIcon(
            Context context,
            final int iconResId,
            ImageView quoteIcon
    ) {
        // The icon is an animated GIF loaded from a drawable resource, and disk and memory caching
        // are both turned off, so each call decodes it again.
        Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(iconResId)
                .override(Integer.MIN_VALUE)
                .into(quoteIcon);
    }

    public static void setDailyQuoteIcon(Context context, ImageView quoteIcon) {
        final int defaultIconResId = SdkDrawables.biz_app_sdk_icon_splash_logo;
        // Null or empty JSON means no fetch has been stored yet.
        String json = SharedPrefs.getString(context, KEY_DAILY_QUOTE_PRIVILEGES, null);
        if (TextUtils.isEmpty(json)) {
            quoteIcon.setImageResource(defaultIconResId);
            return;
        }
        List<UserPrivilege> userPrivileges;
        // Throwable is caught so that malformed JSON, a JSON null, or a null objects list (the
        // ArrayList copy throws on null) all fall back to the default icon.
        try {
            Gson gson = new Gson();
            UserPrivilegeList localPrivileges = gson.fromJson(json, UserPrivilegeList.class);
            userPrivileges = new ArrayList<>(localPrivileges.objects);
        } catch (Throwable e) {
            FileLogger.error(TAG, "getCachedPrivilegeGifResource error", e);
            quoteIcon.setImageResource(defaultIconResId);
            return;
        }
        // Big member is searched over the whole list first, so it beats an app VIP that appears
        // earlier in the list; for example [wordsVip valid, bigMember valid] shows the big-member
        // icon.
        for (UserPrivilege privilege : userPrivileges) {
            if (privilege.isBigMember() && privilege.isValid()) {
                int resId = SdkDrawables.biz_app_sdk_dailyquote_bigmember;
                loadPrivilegeIcon(context, resId, quoteIcon);
                return;
            }
        }
        // Each privilege is tested against the three package names in turn; the first valid one
        // whose type matches the current package decides, and privileges for other apps are
        // skipped.
        for (UserPrivilege privilege : userPrivileges) {
            if (TextUtils.equals(context.getPackageName(), "com.solvilix.sentence")
                    && privilege.isWordsVip() && privilege.isValid()) {
                int resId = SdkDrawables.biz_app_sdk_dailyquote_wordsvip;
                loadPrivilegeIcon(context, resId, quoteIcon);
                return;
            }
            if (TextUtils.equals(context.getPackageName(), "com.solvilix.news")
                    && privilege.isReaderVip() && privilege.isValid()) {
                int resId = SdkDrawables.biz_app_sdk_dailyquote_readervip;
                loadPrivilegeIcon(context, resId, quoteIcon);
                return;
            }
            if (TextUtils.equals(context.getPackageName(), "com.solvilix.listen")
                    && privilege.isListenVip() && privilege.isValid()) {
                int resId = SdkDrawables.biz_app_sdk_dailyquote_listenvip;
                loadPrivilegeIcon(context, resId, quoteIcon);
                return;
            }
        }


        // Reached when no privilege is both valid and relevant to this app, including when the
        // list is empty.
        quoteIcon.setImageResource(defaultIconResId);
    }

    public static void updatePrivileges(final Context context) {
        // Runs asynchronously and returns at once, so the result only affects later
        // setDailyQuoteIcon calls.
        UserPrivilegeService
                .getInstance(context)
                .fetchUserPrivileges(SolvilixUserAgent.get())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<UserPrivilegeList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch keeps the JSON stored earlier.
                        FileLogger.error(TAG, "update error", e);
                    }

                    @Override
                    public void onNext(UserPrivilegeList userPrivileges) {
                        Gson gson = new Gson();
                        String json = gson.toJson(userPrivileges);
                        // Each successful fetch replaces the whole stored list.
                        SharedPrefs.putString(context, KEY_DAILY_QUOTE_PRIVILEGES, json);
                        FileLogger.debug(TAG, "update success");
                        FileLogger.debug(TAG, "userPrivileges: " + json);
                    }
                });
    }
}
