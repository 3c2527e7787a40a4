package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

// Initials are drawn on one of these, chosen by the avatar's id, so that one user keeps one colour.
private val avatarColors = listOf(Color(0xFF0467DD), Color(0xFF0A8A4F), Color(0xFFB8390D), Color(0xFF7C3AED), Color(0xFF9D174D), Color(0xFF0E7490))

/**
 * The avatar of a user, room or space: the first letter of the name on a colour of its own, round, or a rounded
 * square for a space. [forcedAvatarSize] replaces the size of [avatarData]. No image is loaded here, so the letter
 * shows whether or not [AvatarData.url] is set or [hideImage] asks for it.
 */
@Composable
@JvmName("Avatar_zX9VqPk")
fun Avatar(
    avatarData: AvatarData,
    avatarType: AvatarType,
    modifier: Modifier = Modifier,
    forcedAvatarSize: Dp? = null,
    contentDescription: String? = null,
    hideImage: Boolean = false,
) {
    val size = forcedAvatarSize ?: avatarData.size.dp
    val shape = if (avatarType is AvatarType.Space) RoundedCornerShape(size / 4) else CircleShape
    Box(
        modifier = modifier
            .size(size)
            .clip(shape)
            .background(avatarColors[Math.floorMod(avatarData.id.hashCode(), avatarColors.size)])
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = avatarData.initial,
            style = TextStyle(color = Color.White, fontSize = (size.value / 2).sp),
        )
    }
}
