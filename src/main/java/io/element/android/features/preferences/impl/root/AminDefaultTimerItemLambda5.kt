/*
 * Renders one of a fixed set of small composable bodies, picked by the integer passed at
 * construction, so a single class serves many slots of the settings screens. The value is fixed
 * for the instance, and each call to invoke draws the matching branch. Most branches show a text
 * label from string resources. Others embed the default timer item, the system notification item,
 * progress indicators, a close icon or a checkbox. Any value outside 0 to 28 falls through to a
 * cancel label.
 */
package io.element.android.features.preferences.impl.root

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.preferences.impl.notifications.SystemNotificationOffItem
import io.element.android.libraries.designsystem.components.async.AsyncIndicator
import io.element.android.libraries.designsystem.theme.components.Checkbox
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Text

// Shared composable bodies, chosen by lambdaCount.
internal class AminDefaultTimerItemLambda5 (
      private val lambdaCount: Int,
) {
    /**
     * Must be called from a composable context. It takes no input besides lambdaCount, so the same
     * instance always renders the same branch.
     */
    @Composable
   operator fun invoke() { when (lambdaCount) {
        0 -> {
            // Embeds the full timer row with its dialog, so preferences are read when this branch
            // first composes.
            AminDefaultTimerItem()
        }
        1 -> {
            Text(
                text = stringResource(R.string.screen_notification_settings_direct_chats))
        }
        2 -> {
            Text(
                text = stringResource(R.string.troubleshoot_notifications_entry_point_title))
        }
        3 -> {
            SystemNotificationOffItem()
        }
        4 -> {
            Text(
                text = stringResource(R.string.amin_timer_title))
        }
        // Same title as case 4, but in the heading style used for the timer dialog's title.
        5 -> {
            Text(
                text = stringResource(R.string.amin_timer_title),
                style = ElementTheme.typography.fontHeadingSmMedium)
        }
        6 -> {
            AsyncIndicator.Loading(text = stringResource(R.string.common_saving))
        }
        7 -> {
            Text(
                text = stringResource(R.string.common_media_upload_quality))
        }
        8 -> {
            Text(
                text = stringResource(R.string.common_screen_lock))
        }
        9 -> {
            Text(
                text = stringResource(R.string.common_location_sharing))
        }
        10 -> {
            Text(
                text = stringResource(R.string.common_analytics))
        }
        11 -> {
            Text(
                text = stringResource(R.string.screen_labs_title))
        }
        12 -> {
            Text(
                text = stringResource(R.string.common_about))
        }
        13 -> {
            Text(
                text = stringResource(R.string.common_developer_options))
        }
        14 -> {
            // Shows a progress dialog with the profile-updating message rather than an inline
            // indicator.
            AsyncIndicator.ProgressDialog(stringResource(R.string.screen_edit_profile_updating_details))
        }
        15 -> {
            Text(
                text = stringResource(R.string.screen_settings_user_status_placeholder))
        }
        16 -> {
            // The content description uses the clear action label, which gives the icon a spoken
            // name.
            Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                contentDescription = stringResource(R.string.action_clear))
        }
        17 -> {
            Text(
                text = stringResource(R.string.screen_settings_user_status_custom))
        }
        18 -> {
            // Uses literal text rather than a string resource.
            Text(
                text = "Rageshaking is not supported by your device")
        }
        19 -> {
            Text(
                text = stringResource(R.string.screen_bug_report_view_logs))
        }
        20 -> {
            // Shows only a secondary-colored "#" glyph, with no resource text.
            Text(
                text = "#",
                color = ElementTheme.colors.textSecondary,
                style = ElementTheme.typography.fontBodyLgMedium)
        }
        // Draws nothing.
        21 -> {
        }
        22 -> {
            Text(
                text = stringResource(R.string.action_leave_room))
        }
        23 -> {
            // Passes null and 0.dp positionally to AsyncIndicator.Custom, next to the
            // saved-changes message.
            AsyncIndicator.Custom(stringResource(R.string.common_saved_changes), null, 0.dp)
        }
        24 -> {
            // Always checked and ignores changes, so it only displays a ticked box.
            Checkbox(
                checked = true,
                onCheckedChange = {},
                enabled = true)
        }
        25 -> {
            Text(
                text = stringResource(R.string.screen_room_roles_and_permissions_moderators))
        }
        26 -> {
            Text(
                text = stringResource(R.string.screen_room_roles_and_permissions_change_my_role))
        }
        27 -> {
            Text(
                text = stringResource(R.string.screen_room_roles_and_permissions_permissions_header))
        }
        28 -> {
            Text(
                text = stringResource(R.string.screen_room_roles_and_permissions_reset))
        }
        else -> {
            // Fallback for every value not matched above, including negatives.
            Text(
                text = stringResource(R.string.action_cancel))
        }
    } }
}
