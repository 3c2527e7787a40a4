/*
 * Holds one of two callbacks picked by classId that share a Context and a MutableState. With
 * classId 0 it is a DisposableEffect body: it sends the screen reader state to the handler kept in
 * state, and a touch exploration listener keeps that handler updated until dispose. Any other
 * classId takes the argument as a user ID, clears the Boolean state, and starts a VIEW intent for
 * that user inside this app's package.
 */
package io.element.android.call.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.accessibility.AccessibilityManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * state holds a handler function for classId 0 and a Boolean for every other classId, so the casts
 * in invoke only hold when classId matches the kind of state passed in.
 */
class ElementCallScreenLambda13(
    private val context: Context,
    private val state: MutableState<*>,
    private val classId: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                val accessibilityManager =
                    context.getSystemService(AccessibilityManager::class.java)
                // The listener reads state.value at each callback, so a handler swapped into state
                // later still receives the changes.
                val accessibilityStateChangeListener =
                    AccessibilityManager.TouchExplorationStateChangeListener { isEnabled ->
                        (state.value as (Any?) -> Unit)(StageChromeEvent.ScreenReaderChanged(isEnabled))
                    }
                // Report the current screen reader state, then follow its changes until disposed.
                (state.value as (Any?) -> Unit)(
                    StageChromeEvent.ScreenReaderChanged(
                        accessibilityManager != null &&
                            accessibilityManager.isTouchExplorationEnabled,
                    ),
                )
                // With a null manager nothing is registered and onDispose removes nothing. Both
                // calls use the same listener instance, so removal finds it.
                accessibilityManager?.addTouchExplorationStateChangeListener(
                    accessibilityStateChangeListener,
                )
                // The returned result unregisters the listener when the effect leaves composition
                // or restarts.
                return scope.onDispose {
                    accessibilityManager?.removeTouchExplorationStateChangeListener(
                        accessibilityStateChangeListener,
                    )
                }
            }
            else -> {
                // The Boolean state is set to false before the activity is started.
                val userId = p1 as String
                (state as MutableState<Boolean>).value = false
                val uri = Uri.parse("element://user/".plus(userId))
                // setPackage limits the VIEW intent to this app's own package.
                val intent = Intent("android.intent.action.VIEW", uri)
                    .setPackage(context.packageName)
                    .addFlags(536870912)
                context.startActivity(intent)
                return Unit
            }
        }
    }
}
