/*
 * Packages one deferred action as a no-argument function, chosen by classId and working on a
 * stored target and flag. The general constructor takes classId directly, while the other two fix
 * it at 3 or 4 and store the activity or player state as target. invoke casts target to the type
 * its branch expects, so a classId that does not match the target fails with a cast error.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package io.element.android.call.ui

import android.app.Activity
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.runtime.MutableState
import androidx.work.Operation
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.messages.impl.voicemessages.composer.VoiceMessageComposerPlayer
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("UNCHECKED_CAST")
class HeroSpotlightLambda4 : Function0<Any?> {
    val classId: Int
    val target: Any?
    val flag: Boolean

    constructor(flag: Boolean, target: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.target = target
    }

    constructor(node: AnalyticsOptInNode, activity: Activity, flag: Boolean) {
        this.classId = 3
        this.target = activity
        this.flag = flag
    }

    constructor(state: VoiceMessageComposerPlayer.State, flag: Boolean) {
        this.classId = 4
        this.target = state
        this.flag = flag
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                (target as MutableState<Boolean>).value = flag
                return Unit
            }
            1 -> {
                val flow = target as MutableSharedFlow<Unit>
                // With flag false nothing is emitted. tryEmit does not suspend, and its result is
                // ignored.
                if (flag) {
                    flow.tryEmit(Unit)
                }
                return Unit
            }
            2 -> {
                val adapter = target as AndroidLegacyPlatformTextInputServiceAdapter
                if (flag) {
                    // The safe call skips the emission when the adapter has no trigger.
                    adapter.startStylusHandwriting()
                }
                return Unit
            }
            3 -> {
                Operation.State.openUrlInChromeCustomTab(target as Activity, flag, "https://app.example/privacy/")
                return Unit
            }
            else -> {
                // This is the only branch that returns a value: it is true while playback is not
                // Stopped and flag is false.
                return (target as VoiceMessageComposerPlayer.State).playState != VoiceMessageComposerPlayer.PlayState.Stopped &&
                    !flag
            }
        }
    }
}
