package base

/** The state of data a screen waits for: loading, loaded with its data, or failed with the error. */
sealed class UiState<out T> {
    object LoadingState : UiState<Nothing>()
    class SuccessState<T>(val data: T) : UiState<T>()
    class ErrorState(val error: Throwable) : UiState<Nothing>()
}
