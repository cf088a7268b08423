package tracking

/**
 * The vocabulary explanation panel's analytics: each tap (expand, a word, the membership banner)
 * is one event named by the action.
 */
class Tracker private constructor() {

    fun track(action: String) {
        EventTracker.getInstance()
            .event("Listen_VocabExplanation_Click")
            .put("action", action)
            .send()
    }

    companion object {
        @JvmStatic
        val instance = Tracker()
    }
}
