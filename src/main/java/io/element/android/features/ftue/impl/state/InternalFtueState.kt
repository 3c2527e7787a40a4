package io.element.android.features.ftue.impl.state

/** The first-use flow's own state, which it hands out as an [io.element.android.features.ftue.api.state.FtueState]. */
sealed interface InternalFtueState {
    data object Unknown : InternalFtueState
    data object Incomplete : InternalFtueState
    data object Complete : InternalFtueState
}
