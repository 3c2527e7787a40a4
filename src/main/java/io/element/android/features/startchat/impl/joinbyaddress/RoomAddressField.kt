package io.element.android.features.startchat.impl.joinbyaddress

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.Text

/** What is known of the address typed on the join-by-address screen. */
enum class RoomAddressState { Unknown, Invalid, RoomFound, RoomNotFound }

/**
 * The field for a room's address; each edit goes to [onAddressChange] and the keyboard's go action to [onContinue].
 * It says when the address is invalid or leads to no room, and takes no input unless [enabled].
 */
@Composable
fun RoomAddressField(
    address: String,
    addressState: RoomAddressState,
    enabled: Boolean,
    onAddressChange: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier,
) {
    OutlinedTextField(
        value = address,
        onValueChange = onAddressChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = { Text(stringResource(R.string.screen_join_room_address_label)) },
        isError = addressState == RoomAddressState.Invalid || addressState == RoomAddressState.RoomNotFound,
        supportingText = when (addressState) {
            RoomAddressState.RoomNotFound -> { { Text(stringResource(R.string.screen_join_room_not_found)) } }
            else -> null
        },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(onGo = { onContinue() }),
    )
}
