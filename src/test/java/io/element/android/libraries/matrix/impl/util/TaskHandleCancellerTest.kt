/*
 * Checks TaskHandleCanceller. Its invoke returns Unit, and its second constructor argument changes
 * how it treats the TaskHandle it is given.
 */
package io.element.android.libraries.matrix.impl.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.matrix.rustcomponents.sdk.TaskHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch

class TaskHandleCancellerTest {
    @Test
    fun invokeStopsTheRunningTask() = runBlocking {
        // The latch guarantees the coroutine is running before invoke, so the test sees a running
        // job cancelled rather than one that never started.
        val started = CountDownLatch(1)
        val job = CoroutineScope(Dispatchers.Default).launch {
            started.countDown()
            awaitCancellation()
        }
        started.await()
        // With 1 and a handle around the job, invoke returns Unit and cancels that job.
        assertEquals(Unit, TaskHandleCanceller(TaskHandle(job), 1).invoke())
        // The 5-second limit turns a job that ignores cancellation into a failure instead of a
        // hang.
        withTimeout(5_000) { job.join() }
        assertTrue(job.isCancelled)
    }

    @Test
    fun onlyVariantZeroAcceptsNoHandle() {
        // With 0, a null handle is accepted and invoke just returns Unit.
        assertEquals(Unit, TaskHandleCanceller(null, 0).invoke())
        // With 2, a null handle makes invoke throw NullPointerException.
        assertThrows(NullPointerException::class.java) { TaskHandleCanceller(null, 2).invoke() }
    }
}
