package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Avatar sizes by where the avatar is shown. */
enum class AvatarSize(val dp: Dp) {
    UserListItem(36.dp),
}
