package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** What an avatar shows: the image at [url], or else the first letter of [name] (of [id] without a name). */
data class AvatarData(
    val id: String,
    val name: String?,
    val url: String? = null,
    val size: AvatarSize,
) {
    val initial: String
        get() = (name?.takeIf { it.isNotBlank() } ?: id.trimStart('@', '#', '!'))
            .firstOrNull()?.uppercaseChar()?.toString() ?: " "
}

enum class AvatarSize(val dp: Dp) {
    SpaceMember(24.dp),
    UserListItem(36.dp),
    SpaceListItem(48.dp),
    SpaceHeader(64.dp),
}
