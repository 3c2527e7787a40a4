/*
 * Holds the arguments of one of four composables (JoinRoomFooter, AminContactsView,
 * UserProfileHeaderSection_CqED5iA or MediaDetailsBottomSheet) so that invoke can call it again
 * with a new composer. Each constructor fixes variant and spreads its parameters over the shared
 * untyped slots in its own order. invoke reads the same slots back in the order its branch expects
 * and casts them to the callee's parameter types. A constructor's slot layout and its branch's
 * layout must therefore match, slot for slot.
 */
package io.element.android.features.joinroom.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.ui.Modifier

import io.element.android.features.joinroom.impl.JoinRoomLowered.AminContactsView
import io.element.android.features.home.impl.amin.AminPresenceMap
import io.element.android.features.userprofile.api.UserProfileVerificationState
import io.element.android.features.joinroom.impl.JoinRoomLowered.UserProfileHeaderSection_CqED5iA
import io.element.android.libraries.matrix.api.user.DisplayedStatus
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.Details
import io.element.android.features.joinroom.impl.JoinRoomLowered.MediaDetailsBottomSheet
import io.element.android.features.joinroom.impl.JoinRoomLowered.JoinRoomFooter

/**
 * Restart lambda shared by several composables; [variant] selects which composable
 * [invoke] calls again with the captured arguments.
 */
@Suppress("UNCHECKED_CAST")
class JoinRoomViewKtExternalSyntheticLambda35 : Function2<GapComposer, Int, Unit> {
    /**
     * Set once by a constructor: 0 for the footer, 1 for the contacts view, 2 for the profile
     * header and 3 for the media bottom sheet. invoke sends any value other than 0, 1 or 2 to the
     * bottom sheet.
     */
    val variant: Int
    /**
     * The meaning of first and the other slots changes with variant. For example, first is the
     * status in variant 0, the contact list in variant 1, the user id in variant 2 and the details
     * in variant 3.
     */
    val first: Any?
    val callback: Function1<*, *>
    val second: Any?
    val action: Function0<*>
    /**
     * function holds a Function0 in variants 0 to 2 but a Function1 in variant 3, so it is typed
     * only as the shared supertype Function.
     */
    val function: Function<*>
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val modifier: Modifier

    /**
     * The trailing changed argument is not stored. invoke passes its own fixed value to
     * JoinRoomLowered.updateChangedFlags instead.
     */
    constructor(
        status: JoinAuthorisationStatus,
        callback: Function1<*, *>,
        content: Function2<*, *, *>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>,
        modifier: Modifier,
        changed: Int,
    ) {
        this.variant = 0
        this.first = status
        this.callback = callback
        this.second = content
        this.action = firstAction
        this.function = secondAction
        this.third = thirdAction
        this.fourth = fourthAction
        this.fifth = fifthAction
        this.modifier = modifier
    }

    /**
     * The incoming changed value is never read: every branch passes
     * JoinRoomLowered.updateChangedFlags of a fixed constant instead. Casts to concrete classes
     * throw ClassCastException here, not at construction, if a slot holds another type.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        when (variant) {
            0 -> JoinRoomFooter(
                first as JoinAuthorisationStatus,
                callback as Function1<Any?, Unit>,
                second as Function2<Any?, Any?, Unit>,
                action as Function0<Unit>,
                function as Function0<Unit>,
                third as Function0<Unit>,
                fourth as Function0<Unit>,
                fifth as Function0<Unit>,
                modifier,
                composer,
                JoinRoomLowered.updateChangedFlags(1),
            )
            // Variant 1 reads the presence map from fourth and the padding from fifth, the slots
            // its constructor fills. Meanwhile third holds an action.
            1 -> AminContactsView(
                first as List<*>,
                fourth as AminPresenceMap,
                fifth as PaddingValues,
                action as Function0<Unit>,
                function as Function0<Unit>,
                third as Function0<Unit>,
                callback as Function1<Any?, Unit>,
                second as Function2<Any?, Any?, Unit>,
                modifier,
                composer,
                JoinRoomLowered.updateChangedFlags(1),
            )
            // Variant 2 reads its three strings from first, second and third in that order and the
            // displayed status from fifth, which goes after the two actions.
            2 -> UserProfileHeaderSection_CqED5iA(
                first as String,
                second as String,
                third as String,
                fourth as UserProfileVerificationState,
                callback as Function1<Any?, Unit>,
                action as Function0<Unit>,
                function as Function0<Unit>,
                fifth as DisplayedStatus,
                modifier,
                composer,
                JoinRoomLowered.updateChangedFlags(1),
            )
            else -> MediaDetailsBottomSheet(
                first as Details,
                callback as Function1<Any?, Unit>,
                second as Function1<Any?, Unit>,
                function as Function1<Any?, Unit>,
                third as Function1<Any?, Unit>,
                fourth as Function1<Any?, Unit>,
                fifth as Function1<Any?, Unit>,
                action as Function0<Unit>,
                modifier,
                composer,
                JoinRoomLowered.updateChangedFlags(9),
            )
        }
    }

    /**
     * Sets variant 3. The six Function1 handlers fill callback, second, function, third, fourth
     * and fifth, and the single Function0 goes to action, which the branch passes last before the
     * modifier. This branch gives updateChangedFlags 9 where the others give 1.
     */
    constructor(
        details: Details,
        callback: Function1<*, *>,
        firstHandler: Function1<*, *>,
        secondHandler: Function1<*, *>,
        thirdHandler: Function1<*, *>,
        fourthHandler: Function1<*, *>,
        fifthHandler: Function1<*, *>,
        action: Function0<*>,
        modifier: Modifier,
        changed: Int,
    ) {
        this.variant = 3
        this.first = details
        this.callback = callback
        this.second = firstHandler
        this.function = secondHandler
        this.third = thirdHandler
        this.fourth = fourthHandler
        this.fifth = fifthHandler
        this.action = action
        this.modifier = modifier
    }

    /**
     * Sets variant 2. userId, name and avatarUrl go to first, second and third, and status goes to
     * fifth.
     */
    constructor(
        userId: String,
        name: String,
        avatarUrl: String,
        verificationState: UserProfileVerificationState,
        callback: Function1<*, *>,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        status: DisplayedStatus,
        modifier: Modifier,
        changed: Int,
    ) {
        this.variant = 2
        this.first = userId
        this.second = name
        this.third = avatarUrl
        this.fourth = verificationState
        this.callback = callback
        this.action = firstAction
        this.function = secondAction
        this.fifth = status
        this.modifier = modifier
    }

    /**
     * Sets variant 1. As in every constructor here, changed is accepted but not stored.
     */
    constructor(
        contacts: List<*>,
        presenceMap: AminPresenceMap,
        padding: PaddingValues,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        callback: Function1<*, *>,
        content: Function2<*, *, *>,
        modifier: Modifier,
        changed: Int,
    ) {
        this.variant = 1
        this.first = contacts
        this.fourth = presenceMap
        this.fifth = padding
        this.action = firstAction
        this.function = secondAction
        this.third = thirdAction
        this.callback = callback
        this.second = content
        this.modifier = modifier
    }
}
