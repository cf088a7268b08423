/*
 * Each method builds one EventTracker event under a fixed event name, puts its arguments under
 * fixed keys and sends it at once; nothing is batched or kept here. The only state is the shared
 * instance, reached through getInstance or get, and no call needs another to have run first.
 */
package wd;

import com.solvilix.biz.listen.learning.extensive.model.CrossLearnData;

import tracking.EventTracker;

/**
 * The lesson screen's analytics: lesson views, tab switches and the cross-learning dialog.
 */
public class ListenTracker {

    /**
     * Created when the class loads, so getInstance and get never return null and need no locking.
     */
    private static final ListenTracker INSTANCE = new ListenTracker();

    public static ListenTracker getInstance() {
        return INSTANCE;
    }

    /**
     * tabTitle goes out unchanged under tab_title, the same key Listen_Lesson_PV uses.
     */
    public void trackTabSwitch(String tabTitle) {
        EventTracker.getInstance()
                .event("Listen_Lesson_Tab")
                .put("tab_title", tabTitle)
                .send();
    }

    public void trackCrossLearn(CrossLearnData data, int type) {
        // With null data the event is still sent, with a null status; otherwise status is read
        // from the data's user status.
        EventTracker.getInstance()
                .event("Listen_CrossLearning_Show")
                .put("type", type)
                .put("status", data == null ? null : data.getUserStatus().status)
                .send();
    }

    public void trackLessonView(String lessonId, String lessonTitle, boolean isVip, boolean isTrending,
                                boolean memberOnly, String courseId, String courseTitle, boolean isFreeTrial,
                                boolean isOral, boolean fromHomeRecommended, boolean fromHomeResume,
                                String tabTitle, boolean isListen, boolean isReadArticle) {
        // The fourteen arguments go out one-to-one under their keys. The many booleans are
        // positional, so a caller that swaps two of them still compiles and sends the wrong
        // values.
        EventTracker.getInstance()
                .event("Listen_Lesson_PV")
                .put("lesson_id", lessonId)
                .put("lesson_title", lessonTitle)
                .put("is_vip", isVip)
                .put("is_trending", isTrending)
                .put("member_only", memberOnly)
                .put("course_id", courseId)
                .put("course_title", courseTitle)
                .put("is_free_trial", isFreeTrial)
                .put("is_oral", isOral)
                .put("from_home_recommended", fromHomeRecommended)
                .put("from_home_resume", fromHomeResume)
                .put("tab_title", tabTitle)
                .put("is_listen", isListen)
                .put("is_read_article", isReadArticle)
                .send();
    }

    /** The text tab's name for {@link #getInstance()}. */
    public static ListenTracker get() {
        return INSTANCE;
    }

    public void trackButton(String title) {
        EventTracker.getInstance().event("Listen_Lesson_Button_Show").put("btn_name", title).send();
    }

    /** Leaving the text tab for the cross-learning listen ("精听") or speak ("口语") practice. */
    public void trackCrossLearnExit(String practice) {
        // practice is sent unchanged, so the caller's label is the value recorded.
        EventTracker.getInstance().event("Listen_CrossLearning_Exit").put("practice", practice).send();
    }

    public void trackListenStart(boolean listen) {
        // Uses the same is_listen key as Listen_Lesson_PV and Listen_Lesson_Vip_Status.
        EventTracker.getInstance().event("Listen_Lesson_Practice_Click").put("is_listen", listen).send();
    }

    public void trackVipStatus(int vipState, boolean listen) {
        // vipState is sent as the raw int the caller passes; nothing here checks its range.
        EventTracker.getInstance().event("Listen_Lesson_Vip_Status").put("vip_state", vipState).put("is_listen", listen).send();
    }
}
