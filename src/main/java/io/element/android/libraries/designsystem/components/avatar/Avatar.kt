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

/**
 * An avatar: the first letter of the name (or of the id) on a colour picked from the id, so that two users tell apart,
 * in a circle for a user and a rounded square for a room. Pictures ([AvatarData.url]) are not loaded.
 */
@Composable
fun Avatar(
    avatarData: AvatarData,
    avatarType: AvatarType,
    modifier: Modifier = Modifier,
) {
    val shape = if (avatarType is AvatarType.User) CircleShape else RoundedCornerShape(8)
    val initial = (avatarData.name?.takeIf { it.isNotBlank() } ?: avatarData.id.removePrefix("@").removePrefix("!"))
        .firstOrNull()?.uppercase() ?: ""
    Box(
        modifier = modifier
            .size(avatarData.size.dp)
            .clip(shape)
            .background(AvatarColors[Math.floorMod(avatarData.id.hashCode(), AvatarColors.size)]),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = initial, color = Color.White)
    }
}

private val AvatarColors = listOf(Color(0xFF0467DD), Color(0xFF7B3FB8), Color(0xFFB3441E), Color(0xFF0A7D6C))
