package io.element.android.call.ui

/** The stage's content as laid out: its [contentHeight] in pixels. */
class StageLayout(val contentHeight: Float) {
    /** How far the content scrolls in a viewport of [viewportHeight]: 0 when it fits. */
    fun maxScroll(viewportHeight: Float): Float = (contentHeight - viewportHeight).coerceAtLeast(0f)
}

/** The stage's latest layout ([value], none before the first measure) and the height of its viewport. */
class LayoutRef {
    var value: StageLayout? = null
    var viewportHeight: Float = 0f
}

/**
 * Follows the user's own scrolling of the stage: [appScrolls] counts the scrolls the app runs itself (not tracked),
 * [travel] the distance scrolled since the last report, against the scroll range [maxScroll] it was measured in; a
 * report comes after [thresholdPx] of travel.
 */
class UserScrollTracker(val thresholdPx: Float) {
    var appScrolls = 0
    var hasScrolledSinceRest = false
    var maxScroll = 0f
    var travel = 0f
}
