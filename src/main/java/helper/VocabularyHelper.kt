package helper

/**
 * Runs a block only when both of its inputs are present, answering the block's result, or null
 * when either is missing (the word list's guards around a row's word, sound and source).
 */
object VocabularyHelper {
    @JvmStatic
    inline fun <A : Any, B : Any, R> withVocabulary(a: A?, b: B?, block: (A, B) -> R): R? =
        if (a != null && b != null) block(a, b) else null

    @JvmStatic
    inline fun <A : Any, B : Any, R> handleAction(a: A?, b: B?, block: (A, B) -> R): R? =
        withVocabulary(a, b, block)
}
