/*
 * Sends the exercise tab's analytics through the shared EventTracker: each method builds one named
 * event, adds its parameters and sends it at once, so nothing is batched or kept here. Callers
 * reach the one instance through getInstance.
 */
package base

import tracking.EventTracker

/** The exercise tab's analytics: lesson view, playback, choices, submit, word look-up, upgrade button. */
class ListenTracker private constructor() {

    companion object {
        /**
         * Built eagerly with the companion, and the private constructor leaves it as the only
         * instance.
         */
        private val INSTANCE = ListenTracker()

        @JvmStatic
        fun getInstance(): ListenTracker = INSTANCE
    }

    /**
     * Nullable ids and titles go into the event as given, with no check, so a null reaches
     * EventTracker unchanged.
     */
    fun trackLessonView(
        eid: String?,
        title: String?,
        scid: String?,
        st: String?,
        vip: Boolean,
        vonly: Boolean,
        isTrending: Boolean,
    ) {
        EventTracker.getInstance().event("Listen_Exercise_PV")
            .put("lesson_id", eid)
            .put("lesson_title", title)
            .put("course_id", scid)
            .put("course_title", st)
            .put("is_vip", vip)
            .put("member_only", vonly)
            .put("is_trending", isTrending)
            .send()
    }

    fun trackPlaySwitch(playing: Boolean) {
        EventTracker.getInstance().event("Listen_Exercise_Play").put("playing", playing).send()
    }

    fun trackSubmitClick(buttonText: String) {
        EventTracker.getInstance().event("Listen_Exercise_Submit").put("button", buttonText).send()
    }

    fun trackTextClick() {
        EventTracker.getInstance().event("Listen_Exercise_Text_Click").send()
    }

    /**
     * type is sent as a raw int; its meaning is set by the callers.
     */
    fun trackWordClick(type: Int, word: String) {
        EventTracker.getInstance().event("Listen_Exercise_Word_Click").put("type", type).put("word", word).send()
    }

    fun trackChoiceChanged() {
        EventTracker.getInstance().event("Listen_Exercise_Choice").send()
    }

    fun trackUpgradeButtonShown(title: String?) {
        EventTracker.getInstance().event("Listen_Exercise_Upgrade_Show").put("title", title).send()
    }

    fun trackUpgradeButtonClick(title: String?) {
        EventTracker.getInstance().event("Listen_Exercise_Upgrade_Click").put("title", title).send()
    }
}
