package recycler

/** The speaking cards' name for a row of a SpeakAdapter list. */
typealias RenderItem = BaseItem
