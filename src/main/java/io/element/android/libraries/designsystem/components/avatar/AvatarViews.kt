package io.element.android.libraries.designsystem.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.ImmutableList

/**
 * The letter of [avatarData] on a colour in [avatarShape] of [avatarSize]. No image is loaded here, so the letter
 * shows whether or not [hideImage] asks for it.
 */
@Composable
@JvmName("InitialOrImageAvatar_vtUHdqY")
fun InitialOrImageAvatar(
    avatarData: AvatarData,
    hideImage: Boolean,
    avatarSize: Dp,
    avatarShape: Shape,
    contentDescription: String?,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.size(avatarSize).clip(avatarShape).background(Color(0xFF0467DD))
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Text(avatarData.initial, style = TextStyle(color = Color.White, fontSize = (avatarSize.value / 2).sp))
    }
}

/** Several avatars side by side, overlapping a little, as one picture described by [contentDescription]. */
@Composable
fun AvatarCluster(avatars: ImmutableList<AvatarData>, modifier: Modifier, hideAvatarImages: Boolean, contentDescription: String?) {
    Row(
        modifier = modifier.semantics { if (contentDescription != null) this.contentDescription = contentDescription },
        horizontalArrangement = Arrangement.spacedBy((-8).dp),
    ) {
        avatars.forEach { Avatar(it, AvatarType.User, hideImage = hideAvatarImages) }
    }
}
