package recycler

/** A row of the lesson's exercise list (exercise.ArticleView): a title header or a question. */
abstract class AdapterItem {
    /** The row's view type in its adapter. */
    abstract val viewType: Int
}
