/*
 * Builds the Compose pieces of a space's screens: a member count with hero avatars, a row scaffold
 * that chooses which avatar to draw, a room item built on that scaffold, a space header, and a
 * name row with an optional dot. SpaceRoomItemView fills SpaceRoomItemScaffold's slots, adds click
 * handling and draws the unread dot. SpaceHeaderView stacks its parts in a centred column and gets
 * the avatar and member parts from SpaceAvatarContent and SpaceMembersViewLambda. None of these
 * functions calls remember, so each one draws only from its parameters, and the caller owns every
 * value and callback.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.matrix.api.room.RoomType
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceRoomVisibility
import io.element.android.libraries.matrix.api.user.MatrixUser
import kotlinx.collections.immutable.ImmutableList

/** The member count of a space, after the overlapping avatars of up to three of its [heroes]. */
@Composable
fun SpaceMembersWithAvatar(numberOfMembers: Int, heroes: ImmutableList<MatrixUser>, modifier: Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // take(3) keeps at most three heroes. A shorter list is taken whole, so an empty heroes
        // list draws no avatars.
        val shown = heroes.take(3)
        // The negative spacing pulls each avatar 8dp over the one before it.
        Row(horizontalArrangement = Arrangement.spacedBy((-8).dp)) {
            for (hero in shown) {
                Avatar(AvatarData(hero.userId, hero.displayName, hero.avatarUrl, AvatarSize.SpaceMember), AvatarType.User)
            }
        }
        // The gap is added only when an avatar was drawn, so with no heroes the count starts flush
        // at the row's start.
        if (shown.isNotEmpty()) Spacer(Modifier.width(8.dp))
        // numberOfMembers is passed twice: once to choose the plural form and once as the format
        // argument. For example, 1 selects the singular string with 1 inserted into it.
        Text(
            text = pluralStringResource(R.plurals.common_member_count, numberOfMembers, numberOfMembers),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * A row of a space's room list: the avatar (the first of [heroes] for a room without one of its own, none when
 * [hideAvatars]), the [content] column and the [trailingContent].
 */
@Composable
fun SpaceRoomItemScaffold(
    avatarData: AvatarData,
    isSpace: Boolean,
    heroes: ImmutableList<MatrixUser>,
    hideAvatars: Boolean,
    modifier: Modifier,
    trailingContent: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The padding wraps the avatar, the content and the trailing content alike.
    Row(modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // With hideAvatars, both the avatar and its 16dp spacer are left out, so the content
        // starts right at the padding.
        if (!hideAvatars) {
            val hero = heroes.firstOrNull()
            // This branch is checked first, so a space always gets a space avatar, even without a
            // URL. Only a non-space room can fall back to a hero.
            if (isSpace) {
                Avatar(avatarData, AvatarType.Space())
            } else if (avatarData.url == null && hero != null) {
                // A room with no avatar URL and at least one hero borrows the first hero's id,
                // name and picture. It keeps the caller's avatar size.
                Avatar(AvatarData(hero.userId, hero.displayName, hero.avatarUrl, avatarData.size), AvatarType.User)
            } else {
                // Any other room is drawn from its own data as a room avatar. That includes a room
                // that has neither a URL nor a hero.
                Avatar(avatarData, AvatarType.Room())
            }
            Spacer(Modifier.width(16.dp))
        }
        // weight(1f) gives the column the width left over after the trailing content has been
        // measured, so the trailing content keeps its full size.
        Column(modifier = Modifier.weight(1f), content = content)
        trailingContent()
    }
}

/**
 * A room or subspace of a space: its name, and its topic or else its member count; a dot when
 * [showUnreadIndicator]. A tap goes to [onClick] and a long press to [onLongClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SpaceRoomItemView(
    spaceRoom: SpaceRoom,
    showUnreadIndicator: Boolean,
    hideAvatars: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier,
    trailingAction: @Composable (() -> Unit)? = null,
    bottomAction: @Composable (() -> Unit)? = null,
) {
    // combinedClickable is applied before the scaffold adds its padding, so the padded area also
    // responds to taps and long presses.
    SpaceRoomItemScaffold(
        avatarData = AvatarData(spaceRoom.roomId, spaceRoom.displayName, spaceRoom.avatarUrl, AvatarSize.SpaceListItem),
        isSpace = spaceRoom.roomType == RoomType.Space,
        heroes = spaceRoom.heroes,
        hideAvatars = hideAvatars,
        modifier = modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick),
        trailingContent = {
            trailingAction?.invoke()
            if (showUnreadIndicator) {
                // The 8dp dot sits 8dp after any trailing action, or alone when no action is
                // given.
                Box(Modifier.padding(start = 8.dp).size(8.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
            }
        },
    ) {
        Text(text = spaceRoom.displayName, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // A non-null topic always wins, even an empty one. Only a null topic falls back to the
        // joined-member count.
        Text(
            text = spaceRoom.topic ?: pluralStringResource(R.plurals.common_member_count, spaceRoom.numJoinedMembers, spaceRoom.numJoinedMembers),
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // bottomAction, when given, sits under both text lines inside the same weighted column.
        bottomAction?.invoke()
    }
}

/**
 * The head of a space's screen: its avatar, [name], [canonicalAlias], [visibility] and members, then its [topic]
 * on at most [topicMaxLines] lines; a tap on the topic hands it to [onTopicClick].
 */
@Composable
@JvmName("SpaceHeaderView_89LsAbA")
fun SpaceHeaderView(
    avatarData: AvatarData,
    name: String?,
    topic: String?,
    canonicalAlias: String?,
    visibility: SpaceRoomVisibility,
    heroes: ImmutableList<MatrixUser>,
    numberOfMembers: Int,
    modifier: Modifier,
    topicMaxLines: Int,
    onTopicClick: (String) -> Unit,
) {
    Column(modifier = modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // SpaceAvatarContent returns a composable lambda, which is invoked at once with this
        // column scope and the current composer.
        SpaceAvatarContent(avatarData, 0).invoke(this, currentComposer, 0)
        // A null name or alias is skipped entirely rather than shown as an empty line.
        if (name != null) Text(text = name, style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
        if (canonicalAlias != null) Text(text = canonicalAlias, style = MaterialTheme.typography.bodyMedium)
        // The when has no else branch, so it must cover every visibility. A new visibility value
        // will stop this from compiling until it gets a string.
        Text(
            text = stringResource(
                when (visibility) {
                    SpaceRoomVisibility.Public -> R.string.space_visibility_public
                    SpaceRoomVisibility.Private -> R.string.space_visibility_private
                    SpaceRoomVisibility.Restricted -> R.string.space_visibility_restricted
                },
            ),
            style = MaterialTheme.typography.bodyMedium,
        )
        // The member part is a lambda invoked immediately. It gets a fresh Modifier, not the
        // header's, so the header padding is not applied twice.
        SpaceMembersViewLambda(heroes, numberOfMembers, Modifier, 0).invoke(currentComposer, 0)
        // The click handler passes the full topic string, even when topicMaxLines has cut off what
        // is shown.
        if (topic != null) {
            Text(
                text = topic,
                modifier = Modifier.clickable { onTopicClick(topic) },
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                maxLines = topicMaxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** A name on one line, ellipsised, followed by an accent dot when [isHighlighted] (e.g. something new to see). */
@Composable
fun NameAndIndicatorRow(name: String, isHighlighted: Boolean, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the name all the space the dot leaves, so a long name ellipsises
        // instead of pushing the dot out of the row.
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (isHighlighted) {
            // This dot is 12dp, larger than the 8dp unread dot in SpaceRoomItemView.
            Box(Modifier.padding(start = 8.dp).size(12.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
        }
    }
}
