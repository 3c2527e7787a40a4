package io.element.android.libraries.architecture

/** The state of an action that the user starts and that may need a confirmation, take time and fail. */
sealed interface AsyncAction<out T> {
    data object Uninitialized : AsyncAction<Nothing>
    data object Confirming : AsyncAction<Nothing>
    data object Loading : AsyncAction<Nothing>
    data class Success<out T>(val data: T) : AsyncAction<T>
    data class Failure(val error: Throwable) : AsyncAction<Nothing>
}
