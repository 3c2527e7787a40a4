/*
 * Holds the arguments of one of fourteen composables, chosen by variant 0 to 13, so that invoke
 * can call it again with a new composer. Each layout uses one Boolean slot plus five untyped
 * slots. Each constructor writes its parameters into them in the order its branch in invoke reads
 * and casts them back. Two constructors take variant as a parameter and serve several branches
 * that share a slot layout. Variant 10 checks the incoming changed flags itself and may skip,
 * while every other branch ignores changed and delegates with a fixed flag value.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer as GapComposer
import io.element.android.features.joinroom.impl.JoinRoomLowered as Updater
import androidx.compose.runtime.internal.ComposableLambda as ComposableLambdaImpl
import io.element.android.features.joinroom.impl.JoinRoomLowered.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import io.element.android.features.joinroom.impl.JoinRoomLowered as Trace

import io.element.android.features.joinroom.impl.JoinRoomLowered as RoomAddress
import io.element.android.features.home.impl.amin.AminContact
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.joinroom.impl.JoinRoomLowered.CallRow
import io.element.android.features.joinroom.impl.JoinRoomLowered.RoomAvatarAndNameRow
import io.element.android.features.joinroom.impl.JoinRoomLowered.ThreadTopBar
import io.element.android.features.joinroom.impl.JoinRoomLowered.DmHeaderSection
import io.element.android.features.joinroom.impl.JoinRoomLowered.RoomMemberList
import io.element.android.features.roomdetails.impl.members.SelectedSection
import io.element.android.features.joinroom.impl.JoinRoomLowered.SpaceInfoSection_XAQTyuk
import io.element.android.features.startchat.impl.joinbyaddress.RoomAddressState
import io.element.android.libraries.architecture.AsyncData
import io.element.android.features.joinroom.impl.JoinRoomLowered.HeaderFooterLayout
import io.element.android.features.joinroom.impl.JoinRoomLowered.ProgressDialogContent
import io.element.android.libraries.designsystem.components.ProgressDialogType.Indeterminate
import io.element.android.libraries.designsystem.components.avatar.AvatarData
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.libraries.matrix.api.room.RoomMember
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.features.joinroom.impl.JoinRoomLowered.GalleryFileListItemContent
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData.MediaViewerData
import io.element.android.features.joinroom.impl.JoinRoomLowered.MediaViewerTopBar
import io.element.android.features.joinroom.impl.JoinRoomLowered.JoinRoomContent
import io.element.android.libraries.textcomposer.components.FormattingOptionState

import io.element.android.features.joinroom.impl.JoinRoomLowered as CloseableKt
import io.element.android.libraries.designsystem.components.ProgressDialogIndicator

import kotlinx.collections.immutable.ImmutableList

/**
 * Restart lambda shared by several composables; [variant] selects which composable
 * [invoke] calls again with the captured arguments.
 */
@Suppress("UNCHECKED_CAST")
class JoinRoomViewKtExternalSyntheticLambda37 : Function2<GapComposer, Int, Unit> {
    /**
     * Fixed per instance. Branches 0 to 12 match exact values, and anything else falls to the else
     * branch, including the 13 set for FormattingOption.
     */
    val variant: Int
    /**
     * fifth holds the modifier in most layouts. It holds a Function2 in variant 2, a Function1 in
     * variant 6, and a Function0 in variants 7, 11 and 12.
     */
    val fifth: Any?
    val third: Any?
    val flag: Boolean
    /**
     * first, second and fourth carry different types per variant. For instance, fourth is a
     * Function1 in variants 0, 1, 2, 5, 6 and 8, a DisplayedStatus in variant 3, a String in
     * variant 7 and an ImageVector in variant 13.
     */
    val first: Any?
    val second: Any?
    val fourth: Any?

    constructor(
        modifier: Modifier,
        text: String,
        flag: Boolean,
        action: Function0<*>,
        content: Function2<*, *, *>,
        type: Indeterminate,
    ) {
        // Of all the constructors, only this one for variant 10 has no changed parameter; its
        // branch instead uses the changed value that invoke receives.
        this.variant = 10
        this.fifth = modifier
        this.third = text
        this.flag = flag
        this.first = action
        this.second = content
        this.fourth = type
    }

    /**
     * Casts to concrete classes throw ClassCastException if a constructor filled a slot with
     * another type. Slot layouts must therefore stay in step with these branches.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (variant) {
            // Variant 0 fits the layout of the constructor that takes firstValue, secondValue,
            // text, flag, handler, lastValue and variant: room id or alias, content state, text,
            // flag, a Function1 and the modifier.
            0 -> JoinRoomContent(
                first as RoomIdOrAlias,
                second as ContentState,
                third as String,
                flag,
                fourth as Function1<Any?, Unit>,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(1),
            )
            // Variant 1 reads third before first, so the name, which its constructor stored in
            // third, reaches the callee ahead of the avatar URL in first. Its constant for
            // updateChangedFlags is 196609.
            1 -> RoomAddress.RoomNameWithAvatar(
                flag,
                third as String,
                first as String,
                second as Function0<Unit>,
                fourth as Function1<Any?, Unit>,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(196609),
            )
            // CallRow takes no modifier, so fifth carries a Function2 here, and the constant given
            // to updateChangedFlags is 3073.
            2 -> CallRow(
                first as AminContact,
                second as AminPresenceMap,
                third as String,
                flag,
                fourth as Function1<Any?, Unit>,
                fifth as Function2<Any?, Any?, Unit>,
                composer,
                Updater.updateChangedFlags(3073),
            )
            // Variants 3, 4 and 11 read third first and then first and second. That is the order
            // written by the constructor whose parameters begin with text and end with variant.
            3 -> RoomAvatarAndNameRow(
                third as String,
                first as AvatarData,
                second as ImmutableList<*>,
                flag,
                fourth as DisplayedStatus,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(1),
            )
            4 -> ThreadTopBar(
                third as String,
                first as AvatarData,
                second as ImmutableList<*>,
                flag,
                fourth as Function0<Unit>,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(1),
            )
            5 -> DmHeaderSection(
                first as RoomMember,
                third as String,
                flag,
                second as Function2<Any?, Any?, Unit>,
                fourth as Function1<Any?, Unit>,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(1),
            )
            // RoomMemberList takes two Function1 handlers, from fourth and fifth, and no modifier.
            6 -> RoomMemberList(
                first as AsyncData<*>,
                second as SelectedSection,
                flag,
                third as String,
                fourth as Function1<Any?, Unit>,
                fifth as Function1<Any?, Unit>,
                composer,
                Updater.updateChangedFlags(1),
            )
            7 -> SpaceInfoSection_XAQTyuk(
                third as String,
                first as String,
                second as String,
                fourth as String,
                flag,
                fifth as Function0<Unit>,
                composer,
                Updater.updateChangedFlags(1),
            )
            // Variant 8 passes the state from first as the second argument and the action from
            // second after the handler. This matches its constructor's order: text, state, flag,
            // handler, action, modifier.
            8 -> Trace.RoomAddressField(
                third as String,
                first as RoomAddressState,
                flag,
                fourth as Function1<Any?, Unit>,
                second as Function0<Unit>,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(1),
            )
            // The cast of second targets ComposableLambda, not Function2, so any other function
            // type stored there fails here. The footer comes from fourth and is passed after the
            // modifier.
            9 -> HeaderFooterLayout(
                first as Function2<Any?, Any?, Unit>,
                second as ComposableLambdaImpl,
                flag,
                third as PaddingValues,
                fifth as Modifier,
                fourth as Function2<Any?, Any?, Unit>,
                composer,
                Updater.updateChangedFlags(49),
            )
            10 -> {
                val modifier = fifth as Modifier
                val text = third as String
                val action = first as Function0<Unit>
                val content = second as Function2<Any?, Any?, Unit>
                val type = fourth as Indeterminate
                // shouldExecute receives whether the low two bits of changed differ from 2, plus
                // bit 0. For example, changed 2 gives false and 0, and changed 3 gives true and 1.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The progress indicator comes from rememberComposableLambda wrapping a
                    // ProgressDialogIndicator built from type. It is passed to
                    // ProgressDialogContent between action and content.
                    val progressIndicator = rememberComposableLambda(
                        -1442521140,
                        true,
                        ProgressDialogIndicator(1, type),
                        composer,
                    )
                    // Here the last two arguments are raw constants, not values run through
                    // updateChangedFlags as in the other branches.
                    ProgressDialogContent(modifier, text, flag, action, progressIndicator, content, composer, 24576, 0)
                } else {
                    // Skipping leaves the group's previously composed content in place.
                    composer.skipToGroupEnd()
                }
            }
            11 -> GalleryFileListItemContent(
                third as String,
                first as String,
                second as ImageVector,
                flag,
                fourth as Function0<Unit>,
                fifth as Function0<Unit>,
                composer,
                Updater.updateChangedFlags(1),
            )
            // MediaViewerTopBar reads its four actions from second, third, fourth and fifth in
            // order, as its constructor stored them.
            12 -> MediaViewerTopBar(
                first as MediaViewerData,
                flag,
                second as Function0<Unit>,
                third as Function0<Unit>,
                fourth as Function0<Unit>,
                fifth as Function0<Unit>,
                composer,
                Updater.updateChangedFlags(1),
            )
            else -> CloseableKt.FormattingOption(
                first as FormattingOptionState,
                flag,
                second as Function0<Unit>,
                fourth as ImageVector,
                third as String,
                fifth as Modifier,
                composer,
                Updater.updateChangedFlags(49),
            )
        }
    }

    constructor(
        data: AsyncData<*>,
        section: SelectedSection,
        flag: Boolean,
        text: String,
        firstHandler: Function1<*, *>,
        secondHandler: Function1<*, *>,
        changed: Int,
    ) {
        // Sets variant 6; as in each constructor that takes changed, that value is dropped.
        this.variant = 6
        this.first = data
        this.second = section
        this.flag = flag
        this.third = text
        this.fourth = firstHandler
        this.fifth = secondHandler
    }

    constructor(
        member: RoomMember,
        text: String,
        flag: Boolean,
        content: Function2<*, *, *>,
        handler: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
    ) {
        this.variant = 5
        this.first = member
        this.third = text
        this.flag = flag
        this.second = content
        this.fourth = handler
        this.fifth = modifier
    }

    constructor(
        data: MediaViewerData,
        flag: Boolean,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        changed: Int,
    ) {
        // Sets variant 12: data goes to first, and the four actions fill second to fifth.
        this.variant = 12
        this.first = data
        this.flag = flag
        this.second = firstAction
        this.third = secondAction
        this.fourth = thirdAction
        this.fifth = fourthAction
    }

    constructor(
        state: FormattingOptionState,
        flag: Boolean,
        action: Function0<*>,
        icon: ImageVector,
        text: String,
        modifier: Modifier,
        changed: Int,
    ) {
        // Sets variant 13, which invoke reaches only through its else branch.
        this.variant = 13
        this.first = state
        this.flag = flag
        this.second = action
        this.fourth = icon
        this.third = text
        this.fifth = modifier
    }

    constructor(
        firstValue: Any?,
        secondValue: Any?,
        text: String,
        flag: Boolean,
        handler: Function1<*, *>,
        lastValue: Any?,
        changed: Int,
        variant: Int,
    ) {
        // The caller picks the variant. This layout suits branches 0 and 2, which read first,
        // second, third, flag, fourth and fifth in that order. A variant whose branch reads the
        // slots differently would fail at the casts in invoke.
        this.variant = variant
        this.first = firstValue
        this.second = secondValue
        this.third = text
        this.flag = flag
        this.fourth = handler
        this.fifth = lastValue
    }

    constructor(
        text: String,
        state: RoomAddressState,
        flag: Boolean,
        handler: Function1<*, *>,
        action: Function0<*>,
        modifier: Modifier,
        changed: Int,
    ) {
        this.variant = 8
        this.third = text
        this.first = state
        this.flag = flag
        this.fourth = handler
        this.second = action
        this.fifth = modifier
    }

    constructor(
        text: String,
        firstValue: Any?,
        secondValue: Any?,
        flag: Boolean,
        thirdValue: Any?,
        lastValue: Any?,
        changed: Int,
        variant: Int,
    ) {
        // Works like the other variant-taking constructor but puts text first, into third. It fits
        // branches 3, 4 and 11.
        this.variant = variant
        this.third = text
        this.first = firstValue
        this.second = secondValue
        this.flag = flag
        this.fourth = thirdValue
        this.fifth = lastValue
    }

    constructor(
        name: String,
        firstDetail: String,
        secondDetail: String,
        thirdDetail: String,
        flag: Boolean,
        action: Function0<*>,
        changed: Int,
    ) {
        // Sets variant 7. The branch passes the name from third as its first argument, then the
        // details from first, second and fourth.
        this.variant = 7
        this.third = name
        this.first = firstDetail
        this.second = secondDetail
        this.fourth = thirdDetail
        this.flag = flag
        this.fifth = action
    }

    constructor(
        header: Function2<*, *, *>,
        content: ComposableLambdaImpl,
        flag: Boolean,
        padding: PaddingValues,
        modifier: Modifier,
        footer: Function2<*, *, *>,
        changed: Int,
    ) {
        // Sets variant 9. content must be a ComposableLambda, because the branch casts second to
        // that class.
        this.variant = 9
        this.first = header
        this.second = content
        this.flag = flag
        this.third = padding
        this.fifth = modifier
        this.fourth = footer
    }

    constructor(
        flag: Boolean,
        name: String,
        avatarUrl: String,
        action: Function0<*>,
        handler: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
    ) {
        // Sets variant 1, storing name in third and avatarUrl in first.
        this.variant = 1
        this.flag = flag
        this.third = name
        this.first = avatarUrl
        this.second = action
        this.fourth = handler
        this.fifth = modifier
    }
}
