/*
 * Shows a settings row for the default lifetime of new messages and lets the user pick one from
 * LIFETIMES in a dialog. The choice is kept in three places: composable state for the row's
 * subtitle, DefaultTimerStore.defaultLifetimeMs, and the private preferences file
 * "amin_message_timer" under "default_lifetime_ms". Storage is read once, when the item first
 * enters composition, and is written only when an option is tapped. Off is stored as 0 and read
 * back as null, and label turns each value into a localized days or hours string.
 */
package io.element.android.features.preferences.impl.root

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.core.content.edit
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.list.ListItemContent
import io.element.android.libraries.designsystem.theme.components.IconSource
import io.element.android.libraries.designsystem.theme.components.ListItem
import io.element.android.libraries.designsystem.theme.components.Text

// Selectable default message lifetimes in milliseconds; null turns the timer off.
val LIFETIMES = listOf<Long?>(
    null,
    3_600_000L,
    86_400_000L,
    604_800_000L,
    2_592_000_000L,
)

@Composable
fun AminDefaultTimerItem() {
    val context = LocalContext.current
    var value by remember {
        // Runs only on first composition because it sits inside remember. A stored value of 0 or
        // below, including the 0 default for a missing key, means off and becomes null.
        val ms = context.applicationContext
            .getSharedPreferences("amin_message_timer", Context.MODE_PRIVATE)
            .getLong("default_lifetime_ms", 0L)
        mutableStateOf<Long?>(if (ms <= 0L) null else ms).also {
            // Copies the loaded value into DefaultTimerStore so it matches storage before the
            // dialog is ever opened.
            DefaultTimerStore.defaultLifetimeMs = if (ms <= 0L) null else ms
        }
    }
    // Dialog visibility is not persisted, so the dialog starts closed on every new composition.
    var showDialog by remember { mutableStateOf(false) }

    ListItem(
        modifier = Modifier,
        headlineContent = { Text(text = stringResource(R.string.amin_timer_title)) },
        supportingContent = { Text(text = label(value)) },
        leadingContent = ListItemContent.Icon(
            iconSource = IconSource.Vector(ImageVector.vectorResource(R.drawable.ic_compound_time)),
        ),
        onClick = { showDialog = true },
    )
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            title = {
                Text(
                    text = stringResource(R.string.amin_timer_title),
                    style = ElementTheme.typography.fontHeadingSmMedium,
                )
            },
            text = {
                Column {
                    // Each tap updates the subtitle state, then DefaultTimerStore, then
                    // preferences, and closes the dialog. Null is written as 0 because the
                    // preference holds a Long.
                    LIFETIMES.forEach { option ->
                        ListItem(
                            modifier = Modifier,
                            headlineContent = { Text(text = label(option)) },
                            onClick = {
                                value = option
                                DefaultTimerStore.defaultLifetimeMs = option
                                context.applicationContext
                                    .getSharedPreferences("amin_message_timer", Context.MODE_PRIVATE)
                                    .edit { putLong("default_lifetime_ms", option ?: 0L) }
                                showDialog = false
                            },
                        )
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { showDialog = false }) {
                    // The only button closes the dialog and leaves the saved value unchanged, the
                    // same as dismissing it.
                    Text(text = stringResource(R.string.action_cancel))
                }
            },
        )
    }
}

/**
 * Uses days when the value is an exact multiple of 86_400_000 and otherwise uses whole hours by
 * integer division. The count both picks the plural form and fills the format argument. For
 * example, 604_800_000 gives 7 days and 3_600_000 gives 1 hour.
 */
@Composable
fun label(option: Long?): String = when {
    option == null -> stringResource(R.string.amin_timer_off)
    option % 86_400_000L == 0L -> pluralStringResource(
        R.plurals.amin_timer_days,
        (option / 86_400_000L).toInt(),
        (option / 86_400_000L).toInt(),
    )
    else -> pluralStringResource(
        R.plurals.amin_timer_hours,
        (option / 3_600_000L).toInt(),
        (option / 3_600_000L).toInt(),
    )
}
