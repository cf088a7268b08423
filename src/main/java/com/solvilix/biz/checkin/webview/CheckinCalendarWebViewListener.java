/*
 * Intercepts URL loads in the check-in calendar web page, turns certain links into native screens
 * and passes every other URL to DefaultWebViewListener. The constructor may build a
 * CheckinCalendarHandler from a class name carried in the launching intent. When that handler
 * exists, onUrlLoading uses it for the today-check-in link. Returning true from onUrlLoading tells
 * the caller the load was taken over.
 */
package com.solvilix.biz.checkin.webview;

import android.content.Intent;
import android.text.TextUtils;

import com.solvilix.biz.checkin.CheckinActivity;
import com.solvilix.biz.checkin.CheckinDetailActivity;
import com.solvilix.biz.checkin.sdk.CheckinCalendarHandler;
import com.solvilix.biz.web.WebPageIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import activity.ActivityDelegate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckinCalendarWebViewListener extends DefaultWebViewListener {

    private static final Pattern DIARY_URL_PATTERN = Pattern.compile(
            "/web/checkin/diary\\?checkin_date=([0-9]{4}-[0-9]{2}-[0-9]{2})"
                    + "&checkin_id=([0-9]+)");

    private static final String KEY_CHECKIN_CALENDAR_HANDLER = "KEY_CHECKIN_CALENDAR_HANDLER";
    private static final String SOLVILIX_WEB_CHECKIN_TODAY_URL_SUFFIX = "/web/checkin/today";
    private static final String SOLVILIX_OP_CHECKIN_ACHIEVEMENT_URL_SUFFIX = "/op/checkin/achievement";

    private CheckinCalendarHandler calendarHandler;

    protected CheckinCalendarWebViewListener(ActivityDelegate delegate) {
        super(delegate);
        if (delegate.getIntent() != null) {
            String handlerClsName = delegate.getIntent().getStringExtra(KEY_CHECKIN_CALENDAR_HANDLER);
            if (!TextUtils.isEmpty(handlerClsName)) {
                try {
                    // Reflection needs a public no-argument constructor. Any failure is only
                    // printed and leaves calendarHandler null, so onUrlLoading falls back to
                    // opening CheckinActivity.
                    calendarHandler = (CheckinCalendarHandler) Class.forName(handlerClsName).newInstance();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onUrlLoading(String url) {
        // Checks run in a fixed order: the today link, then the achievement page, then the diary
        // link. A URL that matches more than one is handled by the first.
        if (!TextUtils.isEmpty(url) && url.contains(SOLVILIX_WEB_CHECKIN_TODAY_URL_SUFFIX)) {
            if (calendarHandler != null) {
                calendarHandler.onHandleOpenCheckin(mWebViewHost.getActivity());
            } else {
                Intent intent = CheckinActivity.newIntentCalendar(mWebViewHost.getActivity(), url);
                mWebViewHost.getActivity().startActivity(intent);
            }
            return true;
        } else if (!TextUtils.isEmpty(url) && url.contains(SOLVILIX_OP_CHECKIN_ACHIEVEMENT_URL_SUFFIX)) {
            // The achievement page opens in a new web page with the plain DefaultWebViewListener,
            // so the calendar-specific rules no longer apply there.
            Intent intent = new WebPageIntentBuilder(mWebViewHost.getActivity()).setUrl(url).setHandler(DefaultWebViewListener.class).build();
            mWebViewHost.getActivity().startActivity(intent);
            return true;
        }
        Matcher matcher = DIARY_URL_PATTERN.matcher(url);
        if (matcher.find()) {
            // Only group 1, the yyyy-MM-dd check-in date, is used; the checkin_id group must match
            // but is ignored.
            String checkinDate = matcher.group(1);
            mWebViewHost.getActivity().startActivity(CheckinDetailActivity.createIntent(mWebViewHost.getActivity(), checkinDate, "打卡日历"));
            return true;
        } else {
            return super.onUrlLoading(url);
        }
    }
}
