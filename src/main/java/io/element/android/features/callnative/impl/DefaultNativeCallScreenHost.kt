package io.element.android.features.callnative.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.element.android.call.ui.ElementCallWindow
import io.element.android.call.ui.SetMinimizedAction

/** Hosts the app's native call screen, driven by the call controllers: the window of the call in progress. */
class DefaultNativeCallScreenHost(val elementCallControllers: DefaultElementCallControllers) {
    /** The call window over the app's screens, minimised to a bar and restored as the user asks; nothing without a call. */
    @Composable
    fun Content() {
        val controller by elementCallControllers.active.collectAsState()
        val call = controller ?: return
        val minimized = remember(call) { mutableStateOf(false) }
        ElementCallWindow(
            controller = call,
            minimized = minimized.value,
            onMinimize = remember(call) { SetMinimizedAction({}, minimized, 0) },
            onRestore = remember(call) { SetMinimizedAction({}, minimized, 1) },
            pictureInPicture = false,
            onClose = { elementCallControllers.close(call) },
        )
    }
}
