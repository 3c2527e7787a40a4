/*
 * One composable class draws one of 27 fixed bodies, chosen by the classId given at construction.
 * Calling the instance runs the branch for that id, and any id outside 0 to 26 draws nothing. The
 * branches cover the scan button, call-control icons, analytics and notification opt-in screens,
 * onboarding backgrounds, close and check icons, and a few texts. Several ids draw the same
 * content: 7 and 9, 8 and 15, 11 to 13, and 17 and 18. Id 19 draws nothing. The id cannot change,
 * so callers pick the content by the instance they create.
 */
package io.element.android.features.home.impl.amin

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloseFullscreen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.ui.theme.ElementCallColors
import io.element.android.call.ui.theme.ElementCallIcons
import io.element.android.call.ui.theme.LocalElementCallStyle
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.analytics.impl.AnalyticsOptInContent
import io.element.android.features.ftue.impl.notifications.NotificationsOptInContent
import io.element.android.features.ftue.impl.notifications.NotificationsOptInHeader
import io.element.android.libraries.designsystem.background.OnboardingBackground
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.IconTitleSubtitleMolecule

/** Composable bodies, one per [classId]. */
class AminQrScannerLambda6(
    private val classId: Int,
) {
    /**
     * As an operator, invoke lets an instance be called like a function, for example
     * AminQrScannerLambda6(3)().
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> {
                // Id 0 is the whole scan button, with its launcher and dialog, not just its icon.
                AminScanButton()
            }
            1 -> {
                // This is the material3 Icon imported above. Later branches spell out the
                // design-system Icon in full because both share the name Icon.
                Icon(
                    imageVector = Icons.Rounded.CloseFullscreen,
                    contentDescription = stringResource(R.string.element_call_a11y_exit_fullscreen),
                )
            }
            2 -> {
                // When no call style is provided, this falls back to the default icon set and the
                // Dark colours. The same fallback is repeated in ids 2 to 5.
                Icon(
                    imageVector = (LocalElementCallStyle.current?.icons ?: ElementCallIcons.default()).overflow,
                    contentDescription = stringResource(R.string.element_call_a11y_more_options),
                    tint = (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).iconPrimary,
                )
            }
            3 -> {
                // No tint is given, so the icon uses the default tint of the material3 Icon. Its
                // size is fixed at 20 dp.
                Icon(
                    imageVector = (LocalElementCallStyle.current?.icons ?: ElementCallIcons.default()).switchCamera,
                    contentDescription = stringResource(R.string.element_call_a11y_switch_camera),
                    modifier = Modifier.size(20.dp),
                )
            }
            4 -> {
                // A null description marks this end-call icon as decorative for accessibility
                // services. It is tinted with onOverlay rather than iconPrimary.
                Icon(
                    imageVector = (LocalElementCallStyle.current?.icons ?: ElementCallIcons.default()).endCall,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).onOverlay,
                )
            }
            5 -> {
                Icon(
                    imageVector = (LocalElementCallStyle.current?.icons ?: ElementCallIcons.default()).minimize,
                    contentDescription = stringResource(R.string.element_call_a11y_minimize_call),
                    tint = (LocalElementCallStyle.current?.colors ?: ElementCallColors.Dark).iconPrimary,
                )
            }
            6 -> {
                // Id 6 draws only the label text, with no surrounding layout.
                Text(stringResource(R.string.screen_analytics_settings_share_data))
            }
            7 -> {
                AnalyticsOptInContent()
            }
            8 -> {
                OnboardingBackground()
            }
            9 -> {
                AnalyticsOptInContent()
            }
            10 -> {
                // The text is limited to a single line.
                Text(
                    stringResource(R.string.screen_create_room_space_selection_no_space_option),
                    maxLines = 1,
                )
            }
            11 -> {
                // Ids 11 to 13 draw the same 20 dp close icon in the critical colour, with no
                // description.
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ElementTheme.colors.iconCriticalPrimary,
                )
            }
            12 -> {
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ElementTheme.colors.iconCriticalPrimary,
                )
            }
            13 -> {
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ElementTheme.colors.iconCriticalPrimary,
                )
            }
            14 -> {
                // This branch matches the close icons in size, but draws a check in the success
                // colour instead.
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_check),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = ElementTheme.colors.iconSuccessPrimary,
                )
            }
            15 -> {
                OnboardingBackground()
            }
            16 -> {
                // A padding of 60 dp above and 28 dp below separates the header from the content
                // around it.
                NotificationsOptInHeader(
                    modifier = Modifier.padding(top = 60.dp, bottom = 28.dp),
                )
            }
            17 -> {
                NotificationsOptInContent()
            }
            18 -> {
                NotificationsOptInContent()
            }
            // Id 19 draws nothing, the same as the else branch.
            19 -> {
            }
            20 -> {
                // The lock icon is wrapped in the default big-icon style, with 16 dp of padding
                // below.
                IconTitleSubtitleMolecule(
                    title = stringResource(id = R.string.screen_identity_confirmation_title),
                    subTitle = stringResource(id = R.string.screen_identity_confirmation_subtitle),
                    iconStyle = BigIcon.Style.Default(ImageVector.vectorResource(R.drawable.ic_compound_lock_solid)),
                    modifier = Modifier.padding(bottom = 16.dp),
                )
            }
            21 -> {
                AminE2eFooter()
            }
            22 -> {
                // The title uses the small medium heading style from the theme.
                Text(
                    stringResource(R.string.amin_my_code_title),
                    style = ElementTheme.typography.fontHeadingSmMedium,
                )
            }
            23 -> {
                // This has the same drawable and description as AminScanButton, but draws only the
                // icon, with no button or launcher.
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_qr_code),
                    contentDescription = stringResource(R.string.amin_scan_title),
                )
            }
            24 -> {
                // The white tint is fixed and does not follow the theme colours, unlike the close
                // icons in ids 11 to 13.
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                    contentDescription = null,
                    tint = Color.White,
                )
            }
            25 -> {
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_search),
                    contentDescription = stringResource(R.string.action_search),
                )
            }
            26 -> {
                // The filter icon takes its accessibility description from the "your spaces"
                // string resource.
                io.element.android.libraries.designsystem.theme.components.Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_compound_filter),
                    contentDescription = stringResource(R.string.screen_roomlist_your_spaces),
                )
            }
            else -> {
            }
        }
    }
}
