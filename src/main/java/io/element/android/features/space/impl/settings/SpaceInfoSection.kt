/*
 * Draws the top block of a space's settings as a centred column: the avatar, the name, the address
 * if there is one, and an edit button only when editing is allowed. An empty avatar URL and an
 * empty address are both treated as missing.
 */
package io.element.android.features.space.impl.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.Text

/** The head of a space's settings: its avatar, name and address; with [canEdit], a way to edit them ([onEditClick]). */
@Composable
fun SpaceInfoSection(
    spaceId: String,
    name: String,
    avatarUrl: String,
    address: String,
    canEdit: Boolean,
    onEditClick: () -> Unit,
) {
    // Padding is 16 dp all round, with 8 dp between the children actually shown. When there is no
    // address and no edit right, only the avatar and name are spaced.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An empty avatarUrl becomes null rather than being passed as a URL. The space id and name
        // are always passed to the avatar.
        Avatar(avatarData = AvatarData(spaceId, name, avatarUrl.ifEmpty { null }, AvatarSize.SpaceHeader), avatarType = AvatarType.Space())
        // The name is shown as given, even when it is empty.
        Text(text = name, color = ElementTheme.colors.textPrimary, style = ElementTheme.typography.fontHeadingSmMedium)
        // Hidden only for the empty string. An address made only of spaces still shows a line.
        if (address.isNotEmpty()) Text(text = address, color = ElementTheme.colors.textSecondary, style = ElementTheme.typography.fontBodyMdRegular)
        // The button passes no data to onEditClick.
        if (canEdit) TextButton(onClick = onEditClick) { Text(stringResource(R.string.action_edit)) }
    }
}
