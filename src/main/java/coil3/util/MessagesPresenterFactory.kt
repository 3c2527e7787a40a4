package coil3.util

import dev.zacsweers.metro.internal.InstanceFactory

/**
 * The project's generated MessagesPresenter factory function under this name (R8-merged; coil has no such function):
 * the joined room and the presenter's other providers, in order, held for MessagesPresenter.Factory.Impl.
 */
fun create(joinedRoom: InstanceFactory<*>, vararg providers: Any?): List<Any?> = listOf(joinedRoom, *providers)
