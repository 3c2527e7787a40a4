package io.element.android.features.ftue.api.state

/** Whether the first-use flow is done, as the rest of the app sees it: not known yet, still to show, or complete. */
sealed interface FtueState {
    data object Unknown : FtueState
    data object Incomplete : FtueState
    data object Complete : FtueState
}
