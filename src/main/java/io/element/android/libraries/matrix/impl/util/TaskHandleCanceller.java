/*
 * Wraps an SDK TaskHandle in a no-argument function that cancels and destroys the handle when
 * invoked and returns Unit, so it can be handed to any Kotlin API that takes a Function0 cleanup
 * callback.
 */
package io.element.android.libraries.matrix.impl.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.matrix.rustcomponents.sdk.TaskHandle;

public final class TaskHandleCanceller implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    public final TaskHandle handle;

    /**
     * Nothing is validated here; a null handle is tolerated only when classId is 0.
     */
    public TaskHandleCanceller(org.matrix.rustcomponents.sdk.TaskHandle taskHandle, int i) {
        this.classId = i;
        this.handle = taskHandle;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                TaskHandle taskHandle = this.handle;
                // Only branch 0 checks for null; branches 1, 2 and default pass the handle to
                // cancelAndDestroy as it is.
                if (taskHandle != null) {
                    TaskHandleKt.cancelAndDestroy(taskHandle);
                }
                return unit;
            case 1:
                TaskHandleKt.cancelAndDestroy(this.handle);
                return unit;
            case 2:
                TaskHandleKt.cancelAndDestroy(this.handle);
                return unit;
            // Any classId other than 0, 1 or 2 ends up here and does the same as branches 1 and 2.
            default:
                TaskHandleKt.cancelAndDestroy(this.handle);
                return unit;
        }
    }
}
