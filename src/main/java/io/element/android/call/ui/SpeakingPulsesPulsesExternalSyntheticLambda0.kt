/*
 * Turns one untyped argument into a result, with classId choosing among thirty bodies. Each body
 * casts arg to the type it expects, so an argument of the wrong type throws ClassCastException.
 * Some bodies only change the receiver and return Unit: semantics flags, Json builder settings,
 * lazy-list placeholder rows and debug logging. Others derive a value from the argument: list keys
 * built from user or room IDs, room filters, mapped state objects and permission sets.
 */
package io.element.android.call.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyListScope as LazyListIntervalContent
import androidx.compose.material3.PlaceholderRowItemContent
import io.element.android.call.ui.SpeakingPulsesLowered.ComposableLambdaImpl
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import io.element.android.features.ftue.api.state.FtueState
import io.element.android.features.ftue.impl.state.InternalFtueState
import io.element.android.features.home.impl.amin.AminCallEntry
import io.element.android.features.home.impl.amin.AminContact
import io.element.android.features.home.impl.model.RoomListRoomSummary
import io.element.android.features.home.impl.search.SearchHistoryListItem
import io.element.android.features.home.impl.spaces.HomeSpacesSizeAnimationSpec
import io.element.android.features.knockrequests.api.KnockRequestPermissions
import io.element.android.features.knockrequests.impl.data.KnockRequestWrapper
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.matrix.api.encryption.RecoveryState
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.impl.room.powerlevels.RustRoomPermissions
import kotlinx.serialization.json.JsonBuilder
import kotlinx.collections.immutable.toImmutableList
import timber.log.Timber

class SpeakingPulsesPulsesExternalSyntheticLambda0(
    // Selects which of the merged lambda bodies runs.
    val classId: Int,
) : (Any?) -> Any? {
    /**
     * Any classId above 28 reaches the last branch, which tests whether a room member's role is
     * Owner.
     */
    override fun invoke(arg: Any?): Any? = when (classId) {
        // Body 0 returns the Long unchanged, while body 1 only checks the cast and returns Unit.
        0 -> arg as Long
        1 -> {
            arg as Long
            Unit
        }
        2 -> {
            val builder = arg as JsonBuilder
            // Properties that keep their default values are still written out, while null
            // properties are left out of the JSON.
            builder.encodeDefaults = true
            builder.explicitNulls = false
            Unit
        }
        3 -> {
            val receiver = arg as SemanticsPropertyReceiver
            receiver.contentType = ContentType.Password
            Unit
        }
        // The mapping uses the enum's position, not its constants. Ordinals 0 and 1 give Loading,
        // 2 and 3 give Success(false), and 4 gives Success(true), so reordering RecoveryState
        // changes the result.
        4 -> when ((arg as RecoveryState).ordinal) {
            0, 1 -> AsyncData.Loading<Boolean>(null)
            2, 3 -> AsyncData.Success(false)
            4 -> AsyncData.Success(true)
            else -> throw NoWhenBranchMatchedException()
        }
        5 -> {
            val receiver = arg as SemanticsPropertyReceiver
            receiver.role = Role.Button
            Unit
        }
        6 -> when (arg as InternalFtueState) {
            is InternalFtueState.Unknown -> FtueState.Unknown
            is InternalFtueState.Incomplete -> FtueState.Incomplete
            is InternalFtueState.Complete -> FtueState.Complete
            else -> throw NoWhenBranchMatchedException()
        }
        7 -> {
            // The two parts are joined with no separator between them. For roomId "!a" and
            // startedAtMs 5 the key is "h-!a5".
            val entry = arg as AminCallEntry
            "h-" + entry.roomId + entry.startedAtMs
        }
        // Bodies 8, 9, 11 and 16 put a prefix on userId, and 10 and 15 return it bare. Bodies 9
        // and 11 give the same string for the same contact.
        8 -> "live-" + (arg as AminContact).userId
        9 -> "c-" + (arg as AminContact).userId
        10 -> (arg as AminContact).userId
        11 -> "c-" + (arg as AminContact).userId
        12 -> {
            val summary = arg as RoomListRoomSummary
            // This is true only for a DM that has no invite sender and is not a space.
            summary.isDm && summary.inviteSender == null && !summary.isSpace
        }
        13 -> {
            val summary = arg as RoomListRoomSummary
            // This needs an exact ID match with one of the heroes, and an empty hero list gives
            // false.
            summary.heroes.any { it.id == "@contact:chat.example" }
        }
        14 -> {
            val summary = arg as RoomListRoomSummary
            // The result is null when there are no heroes. Otherwise the display name falls back
            // from the room name to the hero's name to the hero's ID.
            summary.heroes.firstOrNull()?.let { data ->
                AminContact(summary.roomId, data.id, summary.name ?: data.name ?: data.id, summary)
            }
        }
        15 -> (arg as AminContact).userId
        16 -> "on-" + (arg as AminContact).userId
        17 -> {
            (arg as SemanticsPropertyReceiver).heading()
            Unit
        }
        18 -> {
            val scope = arg as AnimatedContentTransitionScope<*>
            // Incoming content waits 150 ms and then fades in over 150 ms, so the outgoing 150 ms
            // fade-out ends first. The total switch takes 300 ms.
            val transform = ContentTransform(
                fadeIn(animationSpec = tween(150, 150)),
                fadeOut(animationSpec = tween(150)),
            )
            with(scope) {
                transform using SizeTransform(sizeAnimationSpec = HomeSpacesSizeAnimationSpec(1))
            }
        }
        19 -> {
            val content = arg as LazyListIntervalContent
            // Adds 16 placeholder items, and each one is given its own index 0 to 15.
            for (index in 0 until 16) {
                content.item(
                    content = ComposableLambdaImpl(-1943054212, PlaceholderRowItemContent(index, 3), true),
                )
            }
            Unit
        }
        20 -> {
            arg as RoomListRoomSummary
            // Bodies 20 and 21 only log, so a long click on an invited or knocked room does
            // nothing else.
            Timber.d("Long click on invite room")
            Unit
        }
        21 -> {
            arg as RoomListRoomSummary
            Timber.d("Long click on knocked room")
            Unit
        }
        22 -> {
            (arg as SemanticsPropertyReceiver).heading()
            Unit
        }
        23 -> (arg as SearchHistoryListItem).id
        24 -> {
            (arg as SemanticsPropertyReceiver).heading()
            Unit
        }
        // The result is the enum's position as an Int, so it changes if the display types are
        // reordered.
        25 -> (arg as RoomListRoomSummary).displayType.ordinal
        26 -> {
            (arg as SemanticsPropertyReceiver).heading()
            Unit
        }
        27 -> {
            val data = arg as AsyncData<*>
            // When dataOrNull gives null, an empty list is used. Only requests whose isSeen is
            // false are kept, and they are returned as an immutable list.
            val requests = data.dataOrNull() as List<*>? ?: emptyList<Any?>()
            val unseen = requests.filter { !(it as KnockRequestWrapper).isSeen }
            unseen.toImmutableList()
        }
        28 -> {
            val permissions = arg as RustRoomPermissions
            val inner = permissions.inner
            // Each flag is asked of the room's own permissions object, so it reflects what the
            // current user may do: invite, kick or ban.
            KnockRequestPermissions(
                inner.canOwnUserInvite(),
                inner.canOwnUserKick(),
                inner.canOwnUserBan(),
            )
        }
        else -> (arg as RoomMember.Role) is RoomMember.Role.Owner
    }
}
