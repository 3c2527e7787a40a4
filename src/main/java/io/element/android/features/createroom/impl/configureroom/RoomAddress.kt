package io.element.android.features.createroom.impl.configureroom

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** Host of the configure-room form's composables. */
object RoomAddress {
    /** The field for the new room's optional topic; each edit goes to [onTopicChange]. */
    @JvmStatic
    @Composable
    fun RoomTopic(topic: String, onTopicChange: (String) -> Unit, modifier: Modifier) {
        OutlinedTextField(
            value = topic,
            onValueChange = onTopicChange,
            modifier = modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.screen_create_room_topic_label)) },
            maxLines = 3,
        )
    }
}
