package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/** The member count of a space, after the overlapping avatars of up to three of its [heroes]. */
@Composable
fun SpaceMembersWithAvatar(numberOfMembers: Int, heroes: ImmutableList<MatrixUser>, modifier: Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        val shown = heroes.take(3)
        Row(horizontalArrangement = Arrangement.spacedBy((-8).dp)) {
            for (hero in shown) {
                Avatar(AvatarData(hero.userId, hero.displayName, hero.avatarUrl, AvatarSize.SpaceMember), AvatarType.User)
            }
        }
        if (shown.isNotEmpty()) Spacer(Modifier.width(8.dp))
        Text(
            text = pluralStringResource(R.plurals.common_member_count, numberOfMembers, numberOfMembers),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
