/*
 * Lets plain classes that hold a composer and a changed-flags int call composables from several
 * features (join room, home contacts, user profile, room details, spaces, media viewer, text
 * composer and others). Each function takes the composable's arguments in loosely typed form, then
 * the composer and a changed int, and runs the real composable inside presentIn with that
 * composer. Generic lists and untyped lambdas are cast back to the types the composable declares.
 * The changed argument is never read, and slot lambdas held as (Composer, Int) functions are
 * turned back into composable lambdas by the private composable helper.
 */
@file:Suppress("UNCHECKED_CAST", "FunctionName", "UNUSED_PARAMETER")

package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.createroom.impl.configureroom.RoomAddress
import io.element.android.features.home.impl.amin.AminContact
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.roomdetails.impl.members.SelectedSection
import io.element.android.features.startchat.impl.joinbyaddress.RoomAddressState
import io.element.android.features.userprofile.api.UserProfileVerificationState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.textcomposer.components.FormattingOptionState
import kotlinx.collections.immutable.ImmutableList

/**
 * The composables that the restart lambdas JoinRoomViewKtExternalSyntheticLambda35 and 37 (plain Kotlin classes that
 * get the composer handed in) call with an explicit composer and changed flags: each draws its composable on that
 * composer. The changed flags are left to the composable.
 */
object JoinRoomLowered {
    /**
     * Returns flags as given, so 6 gives 6; no bit is added or cleared.
     */
    fun updateChangedFlags(flags: Int): Int = flags

    /**
     * Parameters map in order onto the footer's callbacks: a is onDeclineInvite, b
     * onDeclineAndBlock, c onJoinClick, d onKnockClick, e onAcceptInviteClick, f
     * onCancelKnockClick and g onGoBackClick. JoinRoomView fills c, d and e with the same handler,
     * so join, knock and accept all send JoinRoomEvent.JoinRoom.
     */
    fun JoinRoomFooter(
        status: JoinAuthorisationStatus, a: (Any?) -> Unit, b: (Any?, Any?) -> Unit, c: () -> Unit, d: () -> Unit,
        e: () -> Unit, f: () -> Unit, g: () -> Unit, modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        // Function types are erased, so these casts check nothing at run time; a lambda of another
        // shape fails only when the footer calls it. JoinRoomView builds lambda 35 with do-nothing
        // lambdas of exactly these shapes.
        io.element.android.features.joinroom.impl.JoinRoomFooter(status, a as (Boolean) -> Unit, b as (String, Boolean) -> Unit, c, d, e, f, g, modifier)
    }

    /**
     * flag is showAddressField. From JoinRoomView, roomIdOrAlias is built from the trimmed address
     * while address keeps the raw text: " #a:b " gives Alias("#a:b") with address still " #a:b ",
     * and "!x:b" gives an Id.
     */
    fun JoinRoomContent(
        roomIdOrAlias: RoomIdOrAlias, contentState: ContentState, address: String, flag: Boolean, eventSink: (Any?) -> Unit,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        // No cast is needed for eventSink: a function taking Any? is accepted where one taking
        // JoinRoomEvent is expected, because parameter types of function types are contravariant.
        io.element.android.features.joinroom.impl.JoinRoomContent(roomIdOrAlias, contentState, address, flag, eventSink, modifier)
    }

    fun AminContactsView(
        list: List<*>, map: AminPresenceMap, padding: PaddingValues, a: () -> Unit, b: () -> Unit, c: () -> Unit,
        onContactClick: (Any?) -> Unit, onCallClick: (Any?, Any?) -> Unit, modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        // The list cast is unchecked; a wrong element fails only when the view reads it as an
        // AminContact.
        io.element.android.features.home.impl.amin.AminContactsView(list as List<AminContact>, map, padding, a, b, c, onContactClick, onCallClick, modifier)
    }

    fun CallRow(
        contact: AminContact, map: AminPresenceMap, subtitle: String, isOngoing: Boolean, onOpenRoom: (Any?) -> Unit,
        onCall: (Any?, Any?) -> Unit, composer: Composer, changed: Int,
    ) = presentIn(composer) { io.element.android.features.home.impl.amin.CallRow(contact, map, subtitle, isOngoing, onOpenRoom, onCall) }

    /**
     * Forwards to UserProfileHeaderSection under its plain name; status comes before modifier in
     * both lists.
     */
    fun UserProfileHeaderSection_CqED5iA(
        userId: String, name: String, avatarUrl: String, state: UserProfileVerificationState, onAvatarClick: (Any?) -> Unit,
        onUserIdClick: () -> Unit, onVerifyClick: () -> Unit, status: DisplayedStatus, modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.userprofile.shared.UserProfileHeaderSection(userId, name, avatarUrl, state, onAvatarClick, onUserIdClick, onVerifyClick, status, modifier)
    }

    /**
     * The six actions a to f are forwarded in the same order, so their meaning is fixed by
     * MediaDetailsBottomSheet's own parameter order.
     */
    fun MediaDetailsBottomSheet(
        state: MediaBottomSheetState.Details, a: (Any?) -> Unit, b: (Any?) -> Unit, c: (Any?) -> Unit, d: (Any?) -> Unit,
        e: (Any?) -> Unit, f: (Any?) -> Unit, onDismiss: () -> Unit, modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.libraries.mediaviewer.impl.details.MediaDetailsBottomSheet(state, a, b, c, d, e, f, onDismiss, modifier)
    }

    fun RoomNameWithAvatar(
        isSpace: Boolean, name: String, avatarUrl: String, onAvatarClick: () -> Unit, onNameChange: (Any?) -> Unit,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) { RoomAddress.RoomNameWithAvatar(isSpace, name, avatarUrl, onAvatarClick, onNameChange, modifier) }

    /**
     * heroes arrives with a star type and is cast unchecked to a list of AvatarData before the
     * call.
     */
    fun RoomAvatarAndNameRow(
        name: String, avatar: AvatarData, heroes: ImmutableList<*>, isTombstoned: Boolean, status: DisplayedStatus,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.messages.impl.topbars.RoomAvatarAndNameRow(name, avatar, heroes as ImmutableList<AvatarData>, isTombstoned, status, modifier)
    }

    /**
     * Same shape as RoomAvatarAndNameRow except that onBackClick takes the place of status.
     */
    fun ThreadTopBar(
        name: String, avatar: AvatarData, heroes: ImmutableList<*>, isTombstoned: Boolean, onBackClick: () -> Unit,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.messages.impl.topbars.ThreadTopBar(name, avatar, heroes as ImmutableList<AvatarData>, isTombstoned, onBackClick, modifier)
    }

    fun DmHeaderSection(
        member: RoomMember, roomName: String, isVerified: Boolean, openAvatarPreview: (Any?, Any?) -> Unit,
        onUserIdClick: (Any?) -> Unit, modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.roomdetails.impl.DmHeaderSection(member, roomName, isVerified, openAvatarPreview, onUserIdClick, modifier)
    }

    /**
     * members is cast unchecked to AsyncData of a RoomMember list; only the members it holds are
     * checked, when they are read.
     */
    fun RoomMemberList(
        members: AsyncData<*>, section: SelectedSection, showBanned: Boolean, query: String,
        onSelectedSectionChange: (Any?) -> Unit, onMemberSelected: (Any?) -> Unit, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.roomdetails.impl.members.RoomMemberList(
            members as AsyncData<List<RoomMember>>, section, showBanned, query, onSelectedSectionChange, onMemberSelected,
        )
    }

    /**
     * Takes no modifier, so SpaceInfoSection is drawn with its own default modifier.
     */
    fun SpaceInfoSection_XAQTyuk(
        spaceId: String, name: String, avatarUrl: String, address: String, canEdit: Boolean, onEditClick: () -> Unit,
        composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.space.impl.settings.SpaceInfoSection(spaceId, name, avatarUrl, address, canEdit, onEditClick)
    }

    /**
     * onAddressChange is taken as a function of Any?, which fits wherever a function of the typed
     * address is expected.
     */
    fun RoomAddressField(
        address: String, state: RoomAddressState, enabled: Boolean, onAddressChange: (Any?) -> Unit, onContinue: () -> Unit,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.features.startchat.impl.joinbyaddress.RoomAddressField(address, state, enabled, onAddressChange, onContinue, modifier)
    }

    /**
     * header and footer arrive as (Any?, Any?) functions and content as a ComposableLambda. All
     * three go through composable, so at run time each must be a function of (Composer, Int), or
     * the first draw fails with a ClassCastException.
     */
    fun HeaderFooterLayout(
        header: (Any?, Any?) -> Unit, content: ComposableLambda, isScrollable: Boolean, padding: PaddingValues,
        modifier: Modifier, footer: (Any?, Any?) -> Unit, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.libraries.designsystem.atomic.pages.HeaderFooterLayout(
            composable(header), composable(content), isScrollable, padding, modifier, composable(footer),
        )
    }

    /**
     * Wraps the runtime's rememberComposableLambda with the same key, tracked flag and block. The
     * remembered lambda comes back typed as Any, so callers cast it to the shape they need.
     */
    fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): Any =
        presentIn(composer) { androidx.compose.runtime.internal.rememberComposableLambda(key, tracked, block) }

    /**
     * defaults is never read. progressIndicator and content are both slots of the (Composer, Int)
     * shape and pass through composable.
     */
    fun ProgressDialogContent(
        modifier: Modifier, text: String, showCancelButton: Boolean, onCancelClick: () -> Unit, progressIndicator: Any,
        content: (Any?, Any?) -> Unit, composer: Composer, changed: Int, defaults: Int,
    ) = presentIn(composer) {
        io.element.android.libraries.designsystem.components.ProgressDialogContent(
            modifier, text, showCancelButton, onCancelClick, composable(progressIndicator), composable(content),
        )
    }

    /**
     * Forwards all six arguments in order; onClick and onLongClick are plain no-argument
     * functions, so no cast is needed.
     */
    fun GalleryFileListItemContent(
        fileName: String, fileSize: String, icon: ImageVector, isDownloaded: Boolean, onClick: () -> Unit,
        onLongClick: () -> Unit, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.libraries.mediaviewer.impl.gallery.ui.GalleryFileListItemContent(fileName, fileSize, icon, isDownloaded, onClick, onLongClick)
    }

    /**
     * The four actions a to d keep their position, so MediaViewerTopBar's parameter order decides
     * what each one does.
     */
    fun MediaViewerTopBar(
        data: MediaViewerPageData.MediaViewerData, canDownload: Boolean, a: () -> Unit, b: () -> Unit, c: () -> Unit,
        d: () -> Unit, composer: Composer, changed: Int,
    ) = presentIn(composer) { io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerTopBar(data, canDownload, a, b, c, d) }

    /**
     * Forwards in the same order, with icon before description and modifier last.
     */
    fun FormattingOption(
        state: FormattingOptionState, enabled: Boolean, onClick: () -> Unit, icon: ImageVector, description: String,
        modifier: Modifier, composer: Composer, changed: Int,
    ) = presentIn(composer) {
        io.element.android.libraries.textcomposer.components.FormattingOption(state, enabled, onClick, icon, description, modifier)
    }

    /** A slot that a lowered caller holds as its compiled shape, a function of the composer and changed flags. */
    private fun composable(slot: Any): @Composable () -> Unit = { (slot as (Composer, Int) -> Unit)(androidx.compose.runtime.currentComposer, 1) }
}
