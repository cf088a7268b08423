/*
 * Maps four notification-related URLs to screens or events. The check-in makeup web page opens the
 * check-in screen that CheckinService builds. The two speak event links fire intents that carry
 * only an action. The remind settings link opens the reminder home screen from
 * RemindIntentFactory. matches and intercept test the patterns in the same order, so the first
 * pattern that finds a match decides the action.
 */
package app.interceptor;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import logging.FileLogger;
import app.registry.ServiceLocator;
import remind.RemindIntentFactory;

public class NotificationInterceptor extends UrlInterceptor {

    /**
     * Accepts either op or opp with an optional trailing slash; unlike the three native-app
     * patterns, it has no start anchor.
     */
    private static final Pattern makeupPattern = Pattern.compile("https://web.learnsite.example/(op|opp)/checkin/makeup(/)?$");
    private static final Pattern unitCompletedPattern = Pattern.compile("^solvilix.native.app://notification/event/speak/unit_completed(/)?$");
    private static final Pattern courseCompletedPattern = Pattern.compile("^solvilix.native.app://notification/event/speak/course_completed(/)?$");
    // 打开学习提醒页
    private static final Pattern remindPattern = Pattern.compile("^solvilix.native.app://settings/remind(/)?$");

    private void startCheckin(Renderable renderable) {
        CheckinService checkinService = ServiceLocator.getInstance().get(CheckinService.class);
        renderable.startActivity(checkinService.createCheckinIntent(renderable.getContext()));
    }

    private void openRemindSettings(Renderable renderable) {
        RemindIntentFactory intentFactory = ServiceLocator.getInstance().get(RemindIntentFactory.class);
        renderable.startActivity(intentFactory.createHomeIntent(renderable.getContext()));
    }

    /**
     * The intent has only an action, so Android resolves it to any activity declaring that action;
     * a failure to start is written to the file log instead of propagating.
     */
    private void startCourseCompletedEvent(Renderable renderable) {
        Intent intent = new Intent();
        intent.setAction("com.solvilix.notification.event.speak.course_completed");

        try {
            renderable.startActivity(intent);
        } catch (Exception e) {
            FileLogger.log("NotificationInterceptor", "onSpeakCourseCompleted start activity error." + e.getMessage());
        }
    }

    /**
     * Same as the course event, but started on the plain Context rather than through the
     * renderable.
     */
    private void startUnitCompletedEvent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.solvilix.notification.event.speak.unit_completed");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FileLogger.log("NotificationInterceptor", "onSpeakUnitCompleted start activity error." + e.getMessage());
        }
    }

    @Override
    public boolean matches(Renderable renderable, String url) {
        // Order matters only if a URL fits more than one pattern; intercept checks them in this
        // same order, so the two methods agree.
        if (makeupPattern.matcher(url).find()) {
            return true;
        }

        if (unitCompletedPattern.matcher(url).find()) {
            return true;
        }

        if (courseCompletedPattern.matcher(url).find()) {
            return true;
        }

        if (remindPattern.matcher(url).find()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean intercept(Renderable renderable, String url) {
        if (makeupPattern.matcher(url).find()) {
            startCheckin(renderable);
            return true;
        }

        if (unitCompletedPattern.matcher(url).find()) {
            startUnitCompletedEvent(renderable.getContext());
            return true;
        }

        if (courseCompletedPattern.matcher(url).find()) {
            startCourseCompletedEvent(renderable);
            return true;
        }

        if (remindPattern.matcher(url).find()) {
            openRemindSettings(renderable);
            return true;
        }

        return false;
    }
}
