package io.element.android.libraries.architecture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * Draws what a restart lambda holds (a composable and its captured arguments, e.g. JoinRoomViewKtExternalSyntheticLambda37
 * or LogoutNodeLambda) here, on this composition's composer, as a call of that composable would.
 */
@Composable
fun Restart(lambda: Function2<Composer, Int, *>) {
    lambda(currentComposer, 1)
}
