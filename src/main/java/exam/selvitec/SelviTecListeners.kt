/*
 * Holds up to four optional callbacks as nullable function fields, each filled by its setter and
 * read back by its getter so a view holder can invoke it on a click. A setter replaces any earlier
 * callback of the same kind, and a getter returns null until its setter has run.
 */
package exam.selvitec

class SelviTecListeners {
    private var checkGradeListener: (() -> Unit)? = null
    /**
     * Invoked with video URLs, cover URLs, title, intro and intro title, in that order.
     */
    private var videoGuideListener: ((List<String>, List<String>, String, String, String) -> Unit)? =
        null
    private var levelClickListener: ((title: String, paperSetsId: String) -> Unit)? = null
    private var videoAnalysisListener: ((title: String, level: Int) -> Unit)? = null

    fun getVideoGuideListener(): ((List<String>, List<String>, String, String, String) -> Unit)? {
        return videoGuideListener
    }

    fun getCheckGradeListener(): (() -> Unit)? {
        return checkGradeListener
    }

    fun getLevelClickListener(): ((title: String, paperSetsId: String) -> Unit)? {
        return levelClickListener
    }

    fun getVideoAnalysisListener(): ((title: String, level: Int) -> Unit)? {
        return videoAnalysisListener
    }

    fun setCheckGradeListener(action: () -> Unit) {
        this.checkGradeListener = action
    }

    fun setVideoGuideListener(action: (videoUrls: List<String>, coverUrls: List<String>, videoTitle: String, videoIntro: String, videoIntroTitle: String) -> Unit) {
        this.videoGuideListener = action
    }

    fun setLevelClickListener(action: (title: String, paperSetsId: String) -> Unit) {
        this.levelClickListener = action
    }

    fun setVideoAnalysisListener(action: (title: String, level: Int) -> Unit) {
        this.videoAnalysisListener = action
    }
}
