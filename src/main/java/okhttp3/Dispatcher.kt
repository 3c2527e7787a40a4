package okhttp3

/** The project's merged holder under this name (R8-merged): four factories that a node factory reads, and a classId. */
class Dispatcher(
    @JvmField val executorServiceOrNull: Any?,
    @JvmField val readyAsyncCalls: Any?,
    @JvmField val runningAsyncCalls: Any?,
    @JvmField val runningSyncCalls: Any?,
    @JvmField val classId: Int,
)
