package io.element.android.libraries.architecture

import androidx.compose.runtime.Composable

/** Makes a screen's state in composition; the state carries the event sink that changes it. */
interface Presenter<State> {
    @Composable
    fun present(): State
}
