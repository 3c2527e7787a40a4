package io.element.android.features.roomdetails.impl

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.ListItem

/** The room details' row that opens the room's security and privacy settings. */
@Composable
fun SecurityAndPrivacyItem(onClick: () -> Unit, modifier: Modifier) {
    ListItem(modifier = modifier, onClick = onClick) { Text(stringResource(R.string.screen_room_details_security_and_privacy_title)) }
}
