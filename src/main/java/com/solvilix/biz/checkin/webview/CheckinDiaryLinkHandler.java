/*
 * Recognizes and opens three kinds of check-in links without needing a web view listener: the
 * native diary-edit scheme, a diary page link and the today-check-in page. isCheckinUrl and
 * handleCheckinUrl test the same patterns in the same order. So whenever isCheckinUrl returns
 * true, handleCheckinUrl also returns true for that URL.
 */
package com.solvilix.biz.checkin.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solvilix.biz.checkin.CheckinDiaryActivity;
import com.solvilix.biz.checkin.diary.DiaryHandler;
import com.solvilix.biz.checkin.sdk.CheckinService;

import app.registry.ServiceLocator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class CheckinDiaryLinkHandler {
    private static final Pattern NATIVE_EDIT_PATTERN =
            Pattern.compile("solvilix.native.app://checkin/edit");
    private static final Pattern DIARY_URL_PATTERN = Pattern.compile("/web/checkin/diary\\?checkin_date=([0-9]{4}-[0-9]{2}-[0-9]{2})&checkin_id=([0-9]+)");
    private static final String SOLVILIX_WEB_CHECKIN_TODAY_URL_SUFFIX = "/web/checkin/today";

    public static boolean isCheckinUrl(String url) {
        Matcher nativeEditMatcher = NATIVE_EDIT_PATTERN.matcher(url);
        if (nativeEditMatcher.find()) {
            return true;
        }

        Matcher diaryUrlMatcher = DIARY_URL_PATTERN.matcher(url);
        if (diaryUrlMatcher.find()) {
            return true;
        }

        return StringUtils.contains(url, SOLVILIX_WEB_CHECKIN_TODAY_URL_SUFFIX);
    }

    public static boolean handleCheckinUrl(Context context, String url) {
        Matcher nativeEditMatcher = NATIVE_EDIT_PATTERN.matcher(url);
        if (nativeEditMatcher.find()) {
            DiaryHandler handler = new DiaryHandler(context);
            // The edit screen opens only if DiaryHandler reports that diaries are enabled;
            // onDisabled does nothing. handleCheckinUrl returns true either way, so the link is
            // consumed.
            handler.checkDiaryEnable(new DiaryHandler.DiaryEnableCallback() {
                @Override
                public void onEnabled() {
                    // The note query parameter is read from the original URL, is null when absent,
                    // and is passed through as the initial note.
                    String checkinNote = Uri.parse(url).getQueryParameter("note");
                    Intent intent = CheckinDiaryActivity.createIntent(context, null, checkinNote);
                    context.startActivity(intent);
                }

                @Override
                public void onDisabled() {

                }
            });
            return true;
        }

        Matcher diaryUrlMatcher = DIARY_URL_PATTERN.matcher(url);
        if (diaryUrlMatcher.find()) {
            String checkinDate = diaryUrlMatcher.group(1);
            // Unlike the calendar listener, diary and today links here are opened through
            // CheckinService from ServiceLocator rather than by naming activities directly. Only
            // the captured date is used.
            CheckinService checkinService = ServiceLocator.getInstance().get(CheckinService.class);
            context.startActivity(checkinService.createShareIntent(context, checkinDate, "打卡日历"));
            return true;
        }

        if (StringUtils.contains(url, SOLVILIX_WEB_CHECKIN_TODAY_URL_SUFFIX)) {
            CheckinService checkinService = ServiceLocator.getInstance().get(CheckinService.class);
            context.startActivity(checkinService.createCheckinDateIntent(context, "打卡日历"));
            return true;
        }

        return false;
    }
}
