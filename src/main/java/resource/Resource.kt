package resource

/**
 * The state of one load that a view model hands to its screens: loading, loaded with its data,
 * or failed with its cause.
 */
sealed class Resource<out T> {

    /** The loaded data, or null while loading or after a failure. */
    open val data: T? get() = null

    /** The exercise tab's name for [data]. */
    fun dataOrNull(): T? = data

    object LoadingState : Resource<Nothing>()

    data class Success<out T>(override val data: T) : Resource<T>() {
        val value: T get() = data
    }

    data class Error(val throwable: Throwable) : Resource<Nothing>()
}
