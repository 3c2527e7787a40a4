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

    /**
     * The field for the new room's name; each edit goes to [onNameChange]. This build picks no avatar
     * ([avatarUrl] and [onAvatarClick] stay unused), and [isSpace] makes no difference to the field.
     */
    @JvmStatic
    @Composable
    fun RoomNameWithAvatar(
        isSpace: Boolean,
        name: String,
        avatarUrl: String,
        onAvatarClick: () -> Unit,
        onNameChange: (String) -> Unit,
        modifier: Modifier,
    ) {
        OutlinedTextField(
            value = name,
            onValueChange = onNameChange,
            modifier = modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.screen_create_room_room_name_label)) },
            singleLine = true,
        )
    }
}
