package io.element.android.libraries.architecture

/** The state of data that is loaded, or of work that runs, in the background: not started, running, done or failed. */
sealed interface AsyncData<out T> {
    /** The data once loaded, else null. */
    fun dataOrNull(): T? = (this as? Success)?.data

    data object Uninitialized : AsyncData<Nothing>
    data class Loading<out T>(val prevData: T? = null) : AsyncData<T>
    data class Success<out T>(val data: T) : AsyncData<T>
    data class Failure<out T>(val error: Throwable) : AsyncData<T>
}
