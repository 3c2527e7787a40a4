/*
 * Shows a space's root screen and sends taps on its rooms to the right place. SpaceNode builds a
 * SpaceState from its presenter on each composition and gives SpaceView its own onRoomClick as the
 * click handler. On a tap, onRoomClick finds the Callback plugin and chooses between opening the
 * room and joining it, based on the user's membership of that room. SpaceView turns the space's
 * join rule into a visibility, then lays out one lazy column: a header item first, then one row
 * per child room.
 */
package io.element.android.features.space.impl.root

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.designsystem.components.avatar.AvatarSize
import io.element.android.libraries.matrix.api.room.CurrentUserMembership
import io.element.android.libraries.matrix.api.room.join.JoinRule
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.api.spaces.SpaceRoomVisibility
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.spaces.RustSpaceRoomList
import io.element.android.libraries.matrix.ui.components.SpaceHeaderViewLambda
import io.element.android.libraries.matrix.ui.components.SpaceRoomItemViewLambda

/** Root screen of a space: its header, then its rooms; a room the user is in opens, another one is offered to join. */
class SpaceNode(
    buildContext: BuildContext,
    plugins: List<Plugin>,
    private val presenter: SpacePresenter,
    private val matrixClient: RustMatrixClient,
    private val spaceRoomList: RustSpaceRoomList,
    private val acceptDeclineInviteView: DefaultAcceptDeclineInviteView,
) : Node(buildContext, plugins = plugins) {
    /** Where the space's screen leads. */
    interface Callback : Plugin {
        /**
         * Called with the room id of a child whose state is JOINED.
         */
        fun navigateToRoom(roomId: String)

        /**
         * Called for a child in any other membership state. The room id is passed, even though the
         * parameter also accepts an alias.
         */
        fun navigateToJoinRoom(roomIdOrAlias: String)
    }

    /**
     * Runs when a tap happens, not when the node is built, so plugins is read at tap time.
     */
    private fun onRoomClick(room: SpaceRoom) {
        // first() throws NoSuchElementException if no plugin implements Callback, so the node must
        // be built with one. If there are several, the first in list order is used.
        val callback = plugins.filterIsInstance<Callback>().first()
        // Only JOINED opens the room directly; every other state goes to the join flow.
        if (room.state == CurrentUserMembership.JOINED) callback.navigateToRoom(room.roomId) else callback.navigateToJoinRoom(room.roomId)
    }

    /**
     * Calls present() inside this composition, so the room-list collection it sets up stays alive
     * only while this view is shown.
     */
    @Composable
    override fun View(modifier: Modifier) {
        // The function reference gives SpaceView a handler that is bound to this node.
        SpaceView(presenter.present(), ::onRoomClick, modifier)
    }
}

/** The space's header (avatar, name, alias, visibility, members, topic), then a row for each of its rooms. */
@Composable
fun SpaceView(state: SpaceState, onRoomClick: (SpaceRoom) -> Unit, modifier: Modifier = Modifier) {
    // Every header field below is read from this one SpaceRoom snapshot held in the state.
    val space = state.space
    // Public is matched by equality. The two restricted variants are matched by type, so any of
    // their instances maps to Restricted. Any other join rule maps to Private.
    val visibility = when (space.joinRule) {
        JoinRule.Public -> SpaceRoomVisibility.Public
        is JoinRule.Restricted, is JoinRule.KnockRestricted -> SpaceRoomVisibility.Restricted
        else -> SpaceRoomVisibility.Private
    }
    // fillMaxSize is added to the caller's modifier, so the list takes all the space it is given.
    LazyColumn(modifier.fillMaxSize()) {
        // The fixed string key keeps the header apart from the room rows, which are keyed by room
        // id.
        item(key = "header") {
            // The header lambda is called directly with the current composer and a changed value
            // of 0. Its arguments are: the avatar (space id, name and avatar URL at header size),
            // name, topic, alias, the visibility worked out above, heroes and joined member count.
            // The literal values that follow are passed as they stand, and the callback ignores
            // its argument.
            SpaceHeaderViewLambda(
                AvatarData(space.roomId, space.displayName, space.avatarUrl, AvatarSize.SpaceHeader),
                space.displayName,
                space.topic,
                space.canonicalAlias,
                visibility,
                space.heroes,
                space.numJoinedMembers,
                Modifier.fillMaxWidth(),
                3,
                { _: Any? -> },
                0,
            ).invoke(currentComposer, 0)
        }
        // Keying by roomId lets rows keep their place when children are reordered. Two children
        // with the same room id would make LazyColumn throw on the repeated key. Each row's click
        // lambda captures its own room.
        items(state.children, key = { it.roomId }) { room ->
            SpaceRoomItemViewLambda(room, false, false, { onRoomClick(room) }, {}, Modifier, null, null, 0, 0).invoke(currentComposer, 0)
        }
    }
}
