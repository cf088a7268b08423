package wordlist

/**
 * The vocabulary panel's word strip: the renderer list recycler.SpeakAdapter over any item
 * (each item's class names its renderer).
 */
typealias SpeakAdapter = recycler.SpeakAdapter<Any>
