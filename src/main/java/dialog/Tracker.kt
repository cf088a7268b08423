package dialog

import tracking.EventTracker
import java.util.function.Supplier

/**
 * Records the vocabulary level a learner marks (or "空" for none) as an analytics event.
 */
class Tracker private constructor() {

    fun record(level: String?) {
        EventTracker.getInstance()
            .event("Listen_VocabLevel_Select")
            .put("level", level)
            .send()
    }

    companion object {
        private val instance = Tracker()

        @JvmField
        val shared: Supplier<Tracker> = Supplier { instance }
    }
}
