package resource

/**
 * The state of one load that a view model hands to its screens: loading, loaded with its data,
 * or failed with its cause.
 */
sealed class Resource<out T> {

    object LoadingState : Resource<Nothing>()

    data class Success<out T>(val data: T) : Resource<T>()

    data class Error(val throwable: Throwable) : Resource<Nothing>()
}
