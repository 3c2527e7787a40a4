package org.matrix.rustcomponents.sdk

import kotlinx.coroutines.Job

/**
 * Stand-in for `TaskHandle` of the Rust Matrix SDK's uniffi binding (matrix_sdk_ffi), which can't be had: the handle
 * of a task that the SDK runs for the app, such as a sync loop or a list subscription. Here the task is a coroutine
 * [job] of the in-process replacement of the SDK; [cancel] stops it and [destroy] frees the handle, after which the
 * handle may no longer be used, as with any object of the binding.
 */
class TaskHandle(private val job: Job) {
    @Volatile
    private var destroyed = false

    fun cancel() {
        check(!destroyed) { "TaskHandle object has already been destroyed" }
        job.cancel()
    }

    fun destroy() {
        destroyed = true
    }
}
