package io.element.android.features.space.impl.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.ListItem

/** The space settings' title with a back button that runs [onBackClick]. */
@Composable
fun SpaceSettingsTopBar(onBackClick: () -> Unit, modifier: Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBackClick) { Text("←") }
        Text(stringResource(R.string.screen_space_settings_title))
    }
}

/** The row that leaves the space. */
@Composable
fun LeaveSpaceItem(onClick: () -> Unit, modifier: Modifier) {
    ListItem(modifier = modifier, onClick = onClick) { Text(stringResource(R.string.action_leave_space)) }
}

/** The row that opens the space's roles and permissions. */
@Composable
fun RolesAndPermissionsItem(onClick: () -> Unit, modifier: Modifier) {
    ListItem(modifier = modifier, onClick = onClick) { Text(stringResource(R.string.screen_room_roles_and_permissions_title)) }
}

/** The row that opens the space's security and privacy settings. */
@Composable
fun SecurityAndPrivacyItem(onClick: () -> Unit, modifier: Modifier) {
    ListItem(modifier = modifier, onClick = onClick) { Text(stringResource(R.string.screen_room_details_security_and_privacy_title)) }
}
