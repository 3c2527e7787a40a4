/*
 * Draws the recorder button's glyph as text and gives it a localized accessibility label that
 * matches the recording state.
 */
package io.element.android.features.messages.impl.voicemessages.composer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import dz.nextbit.amin.R

/** The record button's icon: a stop square while [isRecording], else a microphone dot. */
@Composable
fun VoiceMessageRecorderButtonIcon(isRecording: Boolean, modifier: Modifier) {
    // The label switches with the glyph: stop-recording while recording, record otherwise.
    val label = stringResource(if (isRecording) R.string.a11y_voice_message_stop_recording else R.string.a11y_voice_message_record)
    // The label is added as semantics on the caller's modifier, so accessibility services receive
    // it for the glyph.
    Text(if (isRecording) "■" else "●", modifier.semantics { contentDescription = label })
}
