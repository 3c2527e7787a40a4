package io.element.android.call.ui

/**
 * The stage's tile actions, merged into one class: [selector] picks the body. 9: full screen for the tile
 * whose id is [value]; 10: full screen for the tile [value]. Returns true as an accessibility action that was handled.
 */
class ToggleFullscreenAction(private val state: ElementCallScreenState, private val value: Any?, private val selector: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val tileId = when (selector) {
            9 -> value as String
            10 -> (value as CallTileData).tileId
            else -> return false
        }
        state.eventSink(ElementCallScreenEvent.ToggleFullscreen(tileId))
        return true
    }
}

/** The stage's actions on the state alone: [selector] 12 leaves full screen. */
class ExitFullscreenAction(private val state: ElementCallScreenState, private val selector: Int) : () -> Unit {
    override fun invoke() {
        if (selector == 12) state.eventSink(ElementCallScreenEvent.ExitFullscreen)
    }
}

/** The hero pager's page actions: [selector] 1 turns to the page before [index], 2 to the page after. Handled: true. */
class TurnHeroPageAction(private val onAction: Function1<Any?, Any?>, private val index: Int, private val selector: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        onAction(if (selector == 1) index - 1 else index + 1)
        return true
    }
}
