package io.element.android.features.preferences.impl.notifications

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text

/**
 * Settings row shown when the system has this app's notifications turned off; tapping it opens the system's
 * notification settings of the app.
 */
@Composable
fun SystemNotificationOffItem() {
    val context = LocalContext.current
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.screen_notification_settings_system_notifications_turned_off)) },
        onClick = {
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        },
    )
}
