package io.element.android.features.preferences.impl.userstatus

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** The status row while no status is set; [onClick] sets one. */
@Composable
fun EmptyStatusRow(onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick = onClick, modifier = modifier) { Text(stringResource(R.string.screen_settings_user_status_empty)) }
}
