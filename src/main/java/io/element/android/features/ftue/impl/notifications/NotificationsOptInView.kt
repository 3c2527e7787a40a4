/*
 * Two composables for the notifications opt-in step: a header showing the title in the small
 * heading style, and a body showing the explanatory text in the secondary text color, indented 24
 * dp on each side. Neither takes state; the caller lays them out.
 */
package io.element.android.features.ftue.impl.notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** The title of the notifications opt-in. */
@Composable
fun NotificationsOptInHeader(modifier: Modifier = Modifier) {
    Text(stringResource(R.string.notifications_opt_in_title), modifier = modifier, style = ElementTheme.typography.fontHeadingSmMedium)
}

/** The body of the notifications opt-in: what allowing notifications gives. */
@Composable
fun NotificationsOptInContent(modifier: Modifier = Modifier) {
    // The padding is added after the caller's modifier, so it sits inside any padding the caller
    // sets.
    Column(modifier = modifier.padding(horizontal = 24.dp)) {
        Text(stringResource(R.string.notifications_opt_in_text), color = ElementTheme.colors.textSecondary)
    }
}
