package recycler

/**
 * A row of a SpeakAdapter list; its class names its renderer with @BindRenderer.
 */
abstract class BaseItem
