/*
 * Bundles twenty-three single-argument callbacks for call media, scrolling, animation, text input,
 * home filters, search, start-chat, image cropping and offline map operations into one function
 * class. A constructor stores a variant number and up to four captured values, and invoke switches
 * on the variant to decide how those slots are cast and combined with the argument. Each slot
 * means something different in each branch, so an instance only works when the values its
 * constructor stored match the types its variant's branch expects. Branches either update Compose
 * state they were handed, add items to a LazyListScope, step running animations, or build and
 * return views, flows and dispose handles.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class)

package io.element.android.call.ui

import io.element.android.call.impl.rtc.emitSharedFrames

import android.content.Context
import android.os.PowerManager
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState
import androidx.compose.animation.core.durationScale
import androidx.compose.animation.core.updateState
import kotlinx.coroutines.flow.emitAll
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState.PrefetchHandle as HandleAndRequestImpl
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material3.RecentSearchesHeader
import androidx.compose.material3.HandledClickAction
import androidx.compose.material3.SheetState
import androidx.compose.material3.internal.StartChatNewRoomRow
import androidx.compose.runtime.ItemKeyAtIndex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableFloatState as ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.MutableIntState as ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import kotlinx.coroutines.flow.conflate
import coil3.decode.UnmatchedWhenBranch
import coil3.network.okhttp.internal.SearchRoomResultClick
import com.caverock.androidsvg.SVG
import io.element.android.appnav.root.RootPresenter
import io.element.android.call.api.rtc.MatrixRtcAudioLevel
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcStreamRef
import io.element.android.call.impl.rtc.RustMatrixRtcMediaSession
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.features.call.impl.ui.CallWebChromeClient
import io.element.android.features.createroom.impl.configureroom.ParentSpaceSheetHiddenHandler
import io.element.android.features.home.impl.amin.AminCallsListItem
import io.element.android.features.home.impl.filters.AMIN_VISIBLE_FILTERS
import io.element.android.features.home.impl.filters.RoomListFilter
import io.element.android.features.home.impl.filters.RoomListFiltersEvent
import io.element.android.features.home.impl.filters.RoomListFiltersState
import io.element.android.features.home.impl.filters.RoomListFilterChipItem
import io.element.android.features.home.impl.filters.selection.FilterSelectionState
import io.element.android.features.home.impl.search.GlobalSearchResults
import io.element.android.features.home.impl.search.GlobalSearchState
import io.element.android.features.home.impl.search.GlobalSearchViewKt
import io.element.android.features.home.impl.search.GlobalSearchClearHistoryAction
import io.element.android.features.home.impl.search.`GlobalSearchViewKt$$ExternalSyntheticLambda24`
import io.element.android.features.home.impl.search.GlobalSearchNoResultsItem
import io.element.android.features.home.impl.search.GlobalSearchRemoveFromHistoryAction
import io.element.android.features.home.impl.search.GlobalSearchItemContentType
import io.element.android.features.home.impl.search.GlobalSearchItemRow
import io.element.android.features.home.impl.spaces.SearchResultKey
import io.element.android.features.messages.impl.attachments.preview.imageeditor.CropDragTarget
import io.element.android.features.messages.impl.attachments.preview.imageeditor.NormalizedCropRect
import io.element.android.features.messages.impl.attachments.preview.imageeditor.computeOffset
import io.element.android.features.space.impl.root.SearchHistoryOpenRoomAction
import io.element.android.features.space.impl.root.StartChatListRow
import io.element.android.features.startchat.impl.components.SearchUserBarResultItem
import io.element.android.features.startchat.impl.root.StartChatState
import io.element.android.features.startchat.impl.root.StartChatViewKt
import io.element.android.libraries.designsystem.components.ExpandableBottomSheetLayoutState
import io.element.android.libraries.matrix.api.room.recent.RecentDirectRoom
import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import io.element.android.libraries.matrix.ui.safety.CallHistoryItemSelector
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.battery.BatteryOptimizationPauseOrDispose
import io.element.android.libraries.roomselect.impl.NoContentType
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.wysiwyg.compose.RichTextEditorStyle
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.math.abs
import kotlin.reflect.jvm.internal.impl.resolve.ItemSelectorAtIndex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import org.maplibre.compose.offline.MlnFfiOfflineOperations
import org.maplibre.compose.offline.OfflineStorageException
import org.maplibre.nativeffi.runtime.RuntimeHandle
import retrofit2.Retrofit
import timber.log.Timber
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import io.element.android.libraries.designsystem.theme.components.hide

/**
 * Shared implementation of several single-argument lambdas: [variant] selects the body that runs,
 * the captured values are held in [first], [second], [third] and [fourth].
 */
class CallStageLambda0 : (Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 to 21 select specific bodies, and any other value falls
     * through to the offline-operation branch at the end.
     */
    @JvmField val variant: Int
    /**
     * Its meaning depends on the variant, for example the event sink state in variant 0, the grid
     * measure result in variant 4 or the battery-exemption state in variant 20; the constructors
     * place it explicitly rather than by parameter position.
     */
    @JvmField val fourth: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(
        presenter: RootPresenter,
        ignoringOptimizationsState: MutableState<*>,
        conditionState: MutableState<*>,
        resetState: MutableState<*>,
    ) {
        // Fixes this overload to the battery-optimization branch; note that the second parameter
        // lands in the fourth slot, while the condition and reset states fill the second and
        // third.
        variant = 20
        first = presenter
        fourth = ignoringOptimizationsState
        second = conditionState
        third = resetState
    }

    /**
     * Each branch casts the slots back to the types its builder supplied, so pairing a constructor
     * with the wrong variant surfaces here as a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // Side-effect branches return Unit; the others return what their caller consumes: the
        // consumed scroll amount (0), a frame flow (7), a view (9, 21), a dispose handle (5, 20),
        // or null when UnmatchedWhenBranch rejects a case (13, 14).
        return when (variant) {
            // Scroll-delta handler that clamps the scroll position to the range 0 to maxScroll,
            // writes it back, returns the part of the delta actually applied, and raises
            // UserScrolled once the user's own accumulated travel passes the tracker's threshold.
            0 -> {
                val ref = first as LayoutRef
                val scrollState = second as ParcelableSnapshotMutableFloatState
                val tracker = third as UserScrollTracker
                val eventSinkState = fourth as State<*>
                val delta = o as Float
                val layout = ref.value
                // With no layout the range collapses to zero, so every delta is clamped away and
                // the handler reports 0 consumed.
                val maxScroll = if (layout != null) layout.maxScroll(ref.viewportHeight) else 0.0f
                val newScroll = (scrollState.floatValue + delta).coerceIn(0.0f, maxScroll)
                // Example: at 90 with delta 30 and maxScroll 100 the position becomes 100 and
                // consumed is 10; at 5 with delta -20 it becomes 0 and consumed is -5.
                val consumed = newScroll - scrollState.floatValue
                scrollState.floatValue = newScroll
                val viewportHeight = ref.viewportHeight
                var scrolledForward: Boolean? = null
                // Only scrolls that the app did not start itself are tracked
                if (consumed != 0.0f && tracker.appScrolls <= 0) {
                    tracker.hasScrolledSinceRest = true
                    // A different range, for example after content grows, makes the accumulated
                    // travel meaningless, so it restarts at zero before this delta is added.
                    if (maxScroll != tracker.maxScroll) {
                        tracker.maxScroll = maxScroll
                        tracker.travel = 0.0f
                    }
                    tracker.travel += consumed
                    // Travel accumulates across calls; with a threshold of 24 and deltas of 10, 10
                    // and 10, the third call reaches 30, reports forward, and resets travel to 0
                    // so the next report needs a fresh run.
                    if (!(abs(tracker.travel) < tracker.thresholdPx)) {
                        val forward = tracker.travel > 0.0f
                        tracker.travel = 0.0f
                        // A forward scroll is not reported when the scroll range is below half the viewport
                        if (!forward || !(maxScroll < viewportHeight * 0.5f)) {
                            scrolledForward = forward
                        }
                    }
                }
                // The sink is read from its state at call time, so the most recently composed
                // handler receives the event.
                if (scrolledForward != null) {
                    (eventSinkState.value as (Any?) -> Any?).invoke(StageChromeEvent.UserScrolled(scrolledForward))
                }
                // Returning only the applied part lets the scroll machinery pass any leftover
                // delta on, for example to a parent at an edge.
                consumed
            }
            // Per-frame block for an Animatable: copies the frame into the animatable's state,
            // clamps it to its bounds and, when clamping changed the value, snaps both states to
            // the bound, stops the animation and sets the flag.
            1 -> {
                val animatable = first as Animatable<Any?, AnimationVector>
                val state = second as AnimationState<Any?, AnimationVector>
                val block = third as ((Any?) -> Any?)?
                val clampedRef = fourth as BooleanRef
                val scope = o as AnimationScope<Any?, AnimationVector>
                // This must run before the bounds check, so that the internal state already holds
                // this frame's value when it is compared and possibly overwritten.
                scope.updateState(animatable.internalState)
                val clamped = animatable.clampToBounds(scope.value)
                if (clamped != scope.value) {
                    animatable.internalState.value = clamped
                    state.value = clamped
                    if (block != null) {
                        // The user block runs after the clamped value is written, so on the
                        // bound-hit path it observes the bound rather than the overshooting frame
                        // value.
                        block.invoke(animatable)
                    }
                    scope.cancelAnimation()
                    // Marks that the animation ended by reaching a bound rather than finishing on
                    // its own.
                    clampedRef.element = true
                } else if (block != null) {
                    block.invoke(animatable)
                }
                Unit
            }
            // Frame callback for an InfiniteTransition: it turns the frame time into play time
            // since the transition's start, scaled by the coroutine's durationScale, and steps
            // every unfinished child animation to that time.
            2 -> {
                val playTimeOverride = fourth as State<*>
                val transition = first as InfiniteTransition
                val lastDurationScale = second as FloatRef
                val scope = third as CoroutineScope
                val frameTimeNanos = o as Long
                val overrideState = playTimeOverride.value as State<*>?
                val playTimeNanos = if (overrideState != null) (overrideState.value as Number).toLong() else frameTimeNanos
                val animations = transition._animations as MutableVector<TransitionAnimationState<Any?, AnimationVector>>
                // Long.MIN_VALUE means the transition has not started; either that or a changed
                // durationScale restarts timing at this frame and makes every child rebase its own
                // offset on its next step.
                if (transition.startTimeNanos == Long.MIN_VALUE ||
                    lastDurationScale.element != scope.coroutineContext.durationScale
                ) {
                    transition.startTimeNanos = frameTimeNanos
                    animations.forEach { it.startOnTheNextFrame = true }
                    lastDurationScale.element = scope.coroutineContext.durationScale
                }
                val scale = lastDurationScale.element
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the targets
                    animations.forEach {
                        it.value = it.animation.mutableTargetValue
                        it.startOnTheNextFrame = true
                    }
                } else {
                    // Example: with a start at 1,000,000,000 ns, a play time of 1,500,000,000 ns
                    // and a scale of 2, the children see 250,000,000 ns of play time.
                    val scaledPlayTimeNanos = ((playTimeNanos - transition.startTimeNanos) / scale).toLong()
                    var allFinished = true
                    animations.forEach { animationState ->
                        var isFinished = animationState.isFinished
                        if (!isFinished) {
                            // Cleared whenever at least one child is stepped in this frame.
                            transition.refreshChildNeeded = false
                            if (animationState.startOnTheNextFrame) {
                                animationState.startOnTheNextFrame = false
                                // A restarting child records the current scaled time as its zero,
                                // so its own play time begins at 0 on this frame.
                                animationState.playTimeNanosOffset = scaledPlayTimeNanos
                            }
                            val animationPlayTimeNanos = scaledPlayTimeNanos - animationState.playTimeNanosOffset
                            animationState.value = animationState.animation.getValueFromNanos(animationPlayTimeNanos)
                            isFinished = animationState.animation.isFinishedFromNanos(animationPlayTimeNanos)
                            animationState.isFinished = isFinished
                        }
                        if (!isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition keeps running while any child is unfinished; with no children
                    // at all, allFinished stays true and it stops.
                    transition.isRunning = !allFinished
                }
                Unit
            }
            // Per-frame step of an animated mouse-wheel scroll: only the part of the animated
            // value not yet dispatched is sent as the delta, and the animation is cancelled when
            // the content stops taking it or the predicate says to stop.
            3 -> {
                val consumedRef = first as FloatRef
                val logic = second as MouseWheelScrollingLogic
                val nestedScrollScope = third as `ScrollingLogic$nestedScrollScope$1`
                val shouldCancel = fourth as `CallStageKt$$ExternalSyntheticLambda34`
                val scope = o as AnimationScope<*, *>
                val delta = (scope.value as Number).toFloat() - consumedRef.element
                // Deltas too small to matter are not dispatched, but the stop predicate below
                // still runs on the unchanged total.
                if (!MouseWheelScrollingDeltas.isLowScrollingDelta(delta)) {
                    // If the content left a noticeable part of the delta unused, it has hit an
                    // edge, so the animation stops at once and consumedRef is not advanced.
                    if (!MouseWheelScrollingDeltas.isLowScrollingDelta(delta - logic.dispatchMouseWheelScroll(nestedScrollScope, delta))) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    // consumedRef holds the total dispatched so far, so the next frame subtracts
                    // it and sends only the new part.
                    consumedRef.element += delta
                }
                // The captured predicate receives the running total and decides whether to end the
                // animation early.
                if (shouldCancel.invoke(consumedRef.element) as Boolean) {
                    scope.cancelAnimation()
                }
                Unit
            }
            // Prefetch-complete callback for a grid item: sums the sizes of its precomposed
            // placeables along the main axis (heights when vertical, widths when horizontal) and
            // appends that total to the size list.
            4 -> {
                val itemSizes = first as MutableList<Any?>?
                val ref = second as IntRef
                val items = third as List<*>
                val result = fourth as LazyGridMeasureResult
                val request = o as HandleAndRequestImpl
                val precomposeHandle = request.precomposeHandle
                // Without a precompose handle the loop does not run and a total of 0 is still
                // appended.
                val placeablesCount = precomposeHandle?.placeablesCount ?: 0
                var totalSize = 0
                for (index in 0 until placeablesCount) {
                    val handle = request.precomposeHandle
                    totalSize += if (result.orientation == Orientation.Vertical) {
                        handle?.getSize(index)?.height ?: 0
                    } else {
                        handle?.getSize(index)?.width ?: 0
                    }
                }
                itemSizes?.add(totalSize)
                // The counter goes up by one per call until it equals the item count; with 3 items
                // it stops at 3.
                if (ref.element != items.size) {
                    ref.element++
                }
                Unit
            }
            // Effect body for a legacy text field: when the field has focus it starts an input
            // session with the platform text input service, storing it on the state, and it always
            // returns the dispose handle.
            5 -> {
                val state = first as LegacyTextFieldState
                val service = second as TextInputService
                val value = third as TextFieldValue
                val options = fourth as ImeOptions
                if (state.hasFocus) {
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onImeActionPerformed = state.onImeActionPerformed
                    // The edit-command callback is built before startInput returns the session, so
                    // it reaches the session through this ref, which is filled right after.
                    val sessionRef = ObjectRef<TextInputSession?>()
                    val onEditCommand = `AppBarKt$$ExternalSyntheticLambda2`(processor, onValueChange, sessionRef, 9)
                    val session = service.startInput(value, options, onEditCommand, onImeActionPerformed)
                    sessionRef.element = session
                    state.inputSession = session
                }
                // The dispose handle is returned whether or not a session was started.
                `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
            }
            // Context-menu item click: runs the item's action, closes the menu session unless the
            // optional predicate returns false, and then refreshes the text toolbar state.
            6 -> {
                val action = first as () -> Any?
                val shouldCloseMenu = second as (() -> Any?)?
                val state = third as TextFieldSelectionState
                val toolbarState = fourth as TextToolbarState
                val session = o as TextContextMenuSession
                action.invoke()
                // A missing predicate counts as true, so the menu closes after the action.
                if (if (shouldCloseMenu != null) shouldCloseMenu.invoke() as Boolean else true) {
                    session.close()
                }
                state.updateTextToolbarState(toolbarState)
                Unit
            }
            // Builds the video frame flow for one member's stream: the local camera uses the
            // session's own frame source, while every other stream gets a per-stream flow that is
            // created once and cached in remoteVideoFlows.
            7 -> {
                val session = first as RustMatrixRtcMediaSession
                val memberId = second as String
                val kind = third as MatrixRtcStreamKind
                val scope = fourth as CoroutineScope
                val videoFrames: Any = if (memberId == session.localMemberId && kind == MatrixRtcStreamKind.CAMERA) {
                    session.localVideoFrames
                } else {
                    val remoteVideoFlows = session.remoteVideoFlows as ConcurrentHashMap<MatrixRtcStreamRef, Any>
                    val ref = MatrixRtcStreamRef(memberId, kind)
                    // The cache is keyed by member id and stream kind; concurrent callers may each
                    // build a flow, but putIfAbsent further down stores only the first one.
                    var remoteFlow = remoteVideoFlows[ref]
                    if (remoteFlow == null) {
                        val trackReplacements = session.trackReplacements as ConcurrentHashMap<MatrixRtcStreamRef, Any>
                        val replacementRef = MatrixRtcStreamRef(memberId, kind)
                        var replacements = trackReplacements[replacementRef]
                        if (replacements == null) {
                            // The replacement counter starts at 0 and is registered with
                            // putIfAbsent, so callers racing on the same stream end up sharing one
                            // StateFlow.
                            replacements = MutableStateFlow(0)
                            val existing = trackReplacements.putIfAbsent(replacementRef, replacements)
                            if (existing != null) {
                                replacements = existing
                            }
                        }
                        val trackFrames = MemberTrackFrames(session, memberId, kind, 15)
                        // transformLatest cancels the current frame collection and starts a new
                        // one each time the counter changes; since a StateFlow emits its current
                        // value, collection starts right away, and flowOn runs it on the IO
                        // dispatcher.
                        val frameFlow = (replacements as StateFlow<Any?>)
                            .transformLatest(
                                { emitAll(trackFrames.invoke()) }
                            )
                            .flowOn(session.dispatchers.io)
                        // conflate lets a slow collector skip straight to the newest frame instead
                        // of buffering older ones.
                        val remoteFrames = frameFlow.conflate()
                        remoteFlow = remoteVideoFlows.putIfAbsent(ref, remoteFrames)
                        // A null from putIfAbsent means this call's flow was stored and is used;
                        // otherwise the flow stored earlier is used.
                        if (remoteFlow == null) {
                            remoteFlow = remoteFrames
                        }
                    }
                    remoteFlow as Flow<*>
                }
                // The chosen frame source, the scope and an empty CopyOnWriteArrayList are packed
                // into one holder, and the returned flow calls emitSharedFrames on that holder
                // when it is collected.
                val retrofit = Retrofit()
                retrofit.serviceMethodCache = videoFrames
                retrofit.callFactory = scope
                retrofit.baseUrl = CopyOnWriteArrayList<Any?>()
                retrofit.callbackExecutor = flow<Any?> { emitSharedFrames(retrofit) }
                retrofit.callbackExecutor as Flow<*>
            }
            // Audio-level callback for one playback stream: it reads the AudioTrack under-run
            // count, logs any increase since the last call, and forwards the level with the
            // current under-run total attached.
            8 -> {
                val player = first as AudioPlayback.Player
                val underrunRef = second as IntRef
                val streamId = third as String
                val holder = fourth as SVG
                val level = o as MatrixRtcAudioLevel
                // The isReleased check and the track read sit under the same lock, so the track is
                // only read while the player is not released; a released player counts as 0
                // under-runs.
                val underruns = synchronized(player.lock) {
                    if (player.isReleased) {
                        0
                    } else {
                        player.track.underrunCount
                    }
                }
                val previousUnderruns = underrunRef.element
                // Only increases are logged; with 3 seen before and 5 now, it logs 2 new of 5
                // total and stores 5, while a released player's 0 neither logs nor lowers the
                // stored count.
                if (underruns > previousUnderruns) {
                    Timber.w(
                        "MatrixRTC: audio in $streamId - ${underruns - previousUnderruns} new AudioTrack under-runs " +
                            "($underruns total), playback is not keeping up"
                    )
                    underrunRef.element = underruns
                }
                val onLevel = holder.cssRules as `MlnFfiOfflineOperations$1`
                // The forwarded level copies level, frame count and realtime ratio, and replaces
                // the under-run field with the count read above.
                onLevel.invoke(streamId, MatrixRtcAudioLevel(level.level, level.frameCount, level.realtimeRatio, underruns))
                Unit
            }
            // Factory for the call WebView: it creates the view, fills the parent, turns on
            // JavaScript, DOM storage, database, file and content access and autoplay, and
            // installs the user agent and a chrome client built from the two handlers.
            9 -> {
                val onCreated = first as (Any?) -> Any?
                val userAgent = second as String
                val chromeHandler = third as (Any?) -> Any?
                val secondChromeHandler = fourth as (Any?) -> Any?
                val context = o as Context
                val view = WebView(context)
                // onCreated receives the view before its layout parameters, settings and chrome
                // client are applied.
                onCreated.invoke(view)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val settings = view.settings
                settings.javaScriptEnabled = true
                settings.allowContentAccess = true
                settings.allowFileAccess = true
                settings.domStorageEnabled = true
                // With this off, media may start playing without a user tap.
                settings.mediaPlaybackRequiresUserGesture = false
                settings.databaseEnabled = true
                settings.loadsImagesAutomatically = true
                settings.userAgentString = userAgent
                view.webChromeClient = CallWebChromeClient(chromeHandler, secondChromeHandler)
                view
            }
            // Handles choosing a parent space: it asks the sheet to hide, passing a handler that
            // receives the visibility state, and then hands the chosen room to onSelect.
            10 -> {
                @OptIn(ExperimentalMaterial3Api::class) val sheetState = first as SheetState
                val scope = second as CoroutineScope
                val onSelect = third as (Any?) -> Any?
                val visibilityState = fourth as MutableState<*>
                val room = o as SpaceRoom
                @OptIn(ExperimentalMaterial3Api::class) hide(sheetState, scope, ParentSpaceSheetHiddenHandler(visibilityState, null, 1))
                // onSelect runs right after the hide request, in the same call.
                onSelect.invoke(room)
                Unit
            }
            // Builds the filter chip row: an all chip first, then a chip for each selection state
            // whose filter is in AMIN_VISIBLE_FILTERS, in the order of filterSelectionStates, then
            // a trailing disappearing item.
            11 -> {
                val filtersState = first as RoomListFiltersState
                val disappearingItemState = second as State<*>
                val previousSelectionState = fourth as MutableState<*>
                val counterState = third as MutableIntState
                val content = o as LazyListScope
                val allItem = AllFiltersChipItem(
                    filtersState,
                    disappearingItemState,
                    previousSelectionState,
                    counterState,
                    11
                )
                // The two fixed items use string keys, while each filter chip uses its filter as
                // its key.
                content.item("amin_all", null, composableLambdaInstance(-1121157903, true, allItem))
                val visibleStates = ArrayList<Any?>()
                for (item in filtersState.filterSelectionStates) {
                    val selectionState = item as FilterSelectionState
                    // Filters outside the visible set get no chip and take no index, so the index
                    // counts only chips that are shown.
                    if (AMIN_VISIBLE_FILTERS.contains(selectionState.filter)) {
                        visibleStates.add(item)
                    }
                }
                visibleStates.forEachIndexed { index, item ->
                    val selectionState = item as FilterSelectionState
                    val filter = selectionState.filter
                    val filterItem = RoomListFilterChipItem(
                        previousSelectionState,
                        selectionState,
                        filtersState,
                        index,
                        counterState
                    )
                    content.item(filter, null, composableLambdaInstance(675009899, true, filterItem))
                }
                val disappearingItem = `GlobalSearchViewKt$$ExternalSyntheticLambda24`(disappearingItemState, 1)
                content.item("amin_disappearing", null, composableLambdaInstance(-1335005144, true, disappearingItem))
                Unit
            }
            // Chip click: records the selection as it stood before this toggle, sends
            // ToggleFilter, and bumps the counter when the clicked chip was not selected.
            12 -> {
                val previousSelectionState = fourth as MutableState<Any?>
                val filtersState = first as RoomListFiltersState
                val selectionState = second as FilterSelectionState
                val counterState = third as MutableIntState
                val filter = o as RoomListFilter
                // Captured before the event is sent, so it holds the selection from before the
                // toggle.
                previousSelectionState.value = filtersState.selectedFilters()
                filtersState.eventSink.invoke(RoomListFiltersEvent.ToggleFilter(filter))
                // isSelected comes from the selection state captured when the chip was composed,
                // so the counter goes up when a chip is being turned on.
                if (!selectionState.isSelected) {
                    counterState.intValue = counterState.intValue + 1
                }
                Unit
            }
            // Builds the global search list: a header always comes first; a blank query then shows
            // the history or an empty-history item, and any other query shows a no-results item or
            // the room or message results.
            13 -> {
                val state = first as GlobalSearchState
                val noResultsAction = second as () -> Any?
                val onResultClick = third as Function2<*, *, *>
                val headerState = fourth as State<*>
                val content = o as LazyListScope
                val queryState = state.queryState
                val results = state.results.dataOrNull() as GlobalSearchResults?
                val history = state.history.dataOrNull() as ImmutableList<*>?
                val historyItems = history?.toImmutableList() ?: persistentListOf()
                val header = `GlobalSearchViewKt$$ExternalSyntheticLambda24`(headerState, 0)
                content.item(null, null, composableLambdaInstance(-201407045, true, header))
                // isBlank also matches a query made only of spaces, so such a query still shows
                // the history.
                if (queryState.text.isBlank()) {
                    if (!historyItems.isEmpty()) {
                        val historyItemSecondaryAction = GlobalSearchRemoveFromHistoryAction(state, 1)
                        val historyHeaderAction = GlobalSearchClearHistoryAction(state, 2)
                        val historyItemAction = SearchHistoryOpenRoomAction(2, onResultClick, state)
                        val historyHeader = RecentSearchesHeader(17, historyHeaderAction)
                        content.item(null, null, composableLambdaInstance(1111086834, true, historyHeader))
                        val historyKey = SpeakingPulsesPulsesExternalSyntheticLambda0(23)
                        val size = historyItems.size
                        val keys = ItemKeyAtIndex(23, historyKey, historyItems)
                        val contentTypes = GlobalSearchItemContentType(0, historyItems)
                        val itemContent = GlobalSearchItemRow(
                            historyItems,
                            historyItemAction,
                            historyItemSecondaryAction,
                            0
                        )
                        content.items(size, keys, contentTypes, composableLambdaInstance(802480018, true, itemContent))
                    } else {
                        content.item(null, null, GlobalSearchViewKt.`_lambda$_410471636`)
                    }
                } else {
                    // Results that are still loading (null) add nothing below the header.
                    if (results != null) {
                        val empty: Boolean
                        if (results is GlobalSearchResults.RoomListResults) {
                            empty = results.results.isEmpty()
                        } else {
                            // Any other result type fails through UnmatchedWhenBranch, and invoke
                            // returns null.
                            if (results !is GlobalSearchResults.MessageSearchResults) {
                                UnmatchedWhenBranch.fail()
                                return null
                            }
                            empty = results.results.isEmpty()
                        }
                        // An empty result set adds one no-results item carrying the query text and
                        // ends the builder there.
                        if (empty) {
                            val query = queryState.text.toString()
                            val noResultsItem = GlobalSearchNoResultsItem(query, noResultsAction)
                            content.item(null, null, composableLambdaInstance(1914214776, true, noResultsItem))
                            return Unit
                        }
                    }
                    if (results != null) {
                        if (results is GlobalSearchResults.RoomListResults) {
                            val roomResults = results.results
                            // Room clicks are wrapped before reaching onResultClick, while message
                            // rows below receive onResultClick directly.
                            val onRoomClick = SearchRoomResultClick(5, onResultClick)
                            val roomKey = SearchResultKey(12)
                            val size = roomResults.size
                            val keys = ItemKeyAtIndex(22, roomKey, roomResults)
                            val contentTypes = GlobalSearchItemContentType(2, roomResults)
                            val itemContent = GlobalSearchItemRow(
                                roomResults,
                                onRoomClick,
                                roomResults,
                                2
                            )
                            content.items(size, keys, contentTypes, composableLambdaInstance(2039820996, true, itemContent))
                        } else {
                            if (results !is GlobalSearchResults.MessageSearchResults) {
                                UnmatchedWhenBranch.fail()
                                return null
                            }
                            val messageResults = results.results
                            // The empty case already returned above, so when this is reached the
                            // section header is added.
                            if (!messageResults.isEmpty()) {
                                content.item(null, null, GlobalSearchViewKt.`lambda$1060810712`)
                            }
                            val messageKey = SearchResultKey(13)
                            val size = messageResults.size
                            val keys = ItemKeyAtIndex(21, messageKey, messageResults)
                            val contentTypes = GlobalSearchItemContentType(1, messageResults)
                            val itemContent = GlobalSearchItemRow(
                                messageResults,
                                onResultClick,
                                messageResults,
                                1
                            )
                            content.items(size, keys, contentTypes, composableLambdaInstance(2039820996, true, itemContent))
                        }
                    }
                }
                Unit
            }
            // Semantics for the expandable sheet's handle: it marks the handle as a button and
            // labels its click action according to the sheet's current position.
            14 -> {
                val state = first as ExpandableBottomSheetLayoutState
                var label = second as String
                val alternateLabel = third as String
                val onClick = fourth as () -> Any?
                val receiver = o as SemanticsPropertyReceiver
                receiver.role = Role.Button
                // Position ordinals 0 and 1 keep the first label, 2 switches to the alternate
                // label, and any other ordinal fails through UnmatchedWhenBranch and returns null.
                val ordinal = (state.internalPosition as ExpandableBottomSheetLayoutState.Position).ordinal
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal != 2) {
                        UnmatchedWhenBranch.fail()
                        return null
                    }
                    label = alternateLabel
                }
                receiver.onClick(label, HandledClickAction(12, onClick))
                Unit
            }
            // Touch-down on the crop overlay: works out which crop handle, if any, the touch at
            // position grabs and stores it in dragTargetState.
            15 -> {
                val rectState = fourth as State<*>
                val cropState = first as State<*>
                val touchRadiusState = second as State<*>
                val dragTargetState = third as MutableState<Any?>
                val position = o as Offset
                // computeOffset yields points relative to the image rect, so each is shifted by
                // this top-left corner before its distance to the touch is measured.
                val topLeft = (rectState.value as Rect).topLeft
                val crop = cropState.value as NormalizedCropRect
                val widthRect = rectState.value as Rect
                val width = widthRect.right - widthRect.left
                val heightRect = rectState.value as Rect
                val height = heightRect.bottom - heightRect.top
                val size = Size(width, height)
                val touchRadius = (touchRadiusState.value as Number).toFloat()
                val move = CropDragTarget.Move
                // mapOf keeps insertion order, so Move is tested first, then corners, then edges,
                // and the first handle within touchRadius wins when handles overlap.
                val handles = mapOf(
                    move to computeOffset(move, crop, size),
                    CropDragTarget.Corner.TopLeft to computeOffset(CropDragTarget.Corner.TopLeft, crop, size),
                    CropDragTarget.Corner.TopRight to computeOffset(CropDragTarget.Corner.TopRight, crop, size),
                    CropDragTarget.Corner.BottomRight to computeOffset(CropDragTarget.Corner.BottomRight, crop, size),
                    CropDragTarget.Corner.BottomLeft to computeOffset(CropDragTarget.Corner.BottomLeft, crop, size),
                    CropDragTarget.Edge.Top to computeOffset(CropDragTarget.Edge.Top, crop, size),
                    CropDragTarget.Edge.Right to computeOffset(CropDragTarget.Edge.Right, crop, size),
                    CropDragTarget.Edge.Bottom to computeOffset(CropDragTarget.Edge.Bottom, crop, size),
                    CropDragTarget.Edge.Left to computeOffset(CropDragTarget.Edge.Left, crop, size),
                )
                var dragTarget: Any? = null
                val iterator = handles.entries.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        // No handle is close enough: a touch inside the crop area moves it
                        val left = size.width * crop.left + topLeft.x
                        val top = size.height * crop.top + topLeft.y
                        val right = size.width * crop.right + topLeft.x
                        val bottom = size.height * crop.bottom + topLeft.y
                        val x = position.x
                        if (left <= x && x <= right) {
                            val y = position.y
                            if (top <= y && y <= bottom) {
                                dragTarget = move
                            }
                        }
                        break
                    }
                    val entry = iterator.next()
                    val target: CropDragTarget = entry.key
                    if ((entry.value - position + topLeft).getDistance() <= touchRadius) {
                        dragTarget = target
                        break
                    }
                }
                // null clears any earlier target when the touch misses every handle and the crop
                // area.
                dragTargetState.value = dragTarget
                Unit
            }
            // Builds the start-chat list: two fixed action rows first, then, when there are recent
            // direct rooms, a header followed by one row per room.
            16 -> {
                val state = first as StartChatState
                val topItemAction = second as () -> Any?
                val secondItemAction = third as () -> Any?
                val onRecentRoomClick = fourth as (Any?) -> Any?
                val content = o as LazyListScope
                val topItem = StartChatNewRoomRow(18, topItemAction)
                content.item(null, null, composableLambdaInstance(1371051320, true, topItem))
                val secondItem = StartChatListRow(25, state, secondItemAction)
                content.item(null, null, composableLambdaInstance(-1842834513, true, secondItem))
                val userListState = state.userListState
                if (!userListState.recentDirectRooms.isEmpty()) {
                    content.item(null, null, StartChatViewKt.`_lambda$_99651373`)
                    // Each room is its own item with no key, so rows are identified by their
                    // position in the list.
                    for (room in userListState.recentDirectRooms as Iterable<RecentDirectRoom>) {
                        val roomItem = StartChatListRow(24, room, onRecentRoomClick)
                        content.item(null, null, composableLambdaInstance(973006415, true, roomItem))
                    }
                }
                Unit
            }
            // Text-change handler for a validated field: it checks the plain text, sets the error
            // message or clears it, and then stores the new value.
            17 -> {
                val isValid = first as (Any?) -> Any?
                val errorMessage = second as String
                val errorState = fourth as MutableState<Any?>
                val valueState = third as MutableState<Any?>
                val value = o as TextFieldValue
                // Validation runs on the plain text without annotations, and a passing value sets
                // the error to null, clearing any earlier one.
                errorState.value = if (!(isValid.invoke(value.annotatedString.text) as Boolean)) errorMessage else null
                valueState.value = value
                Unit
            }
            // Adds one item with no key per search result, with content types taken from the
            // copied list.
            18 -> {
                val list = first as ImmutableList<*>
                val itemCallback = second as (Any?) -> Any?
                val secondItemCallback = third as (Any?) -> Any?
                val state = fourth as State<*>
                val content = o as LazyListScope
                // The copy is taken once, and the row content receives both the copy and the
                // original list.
                val items = list.toList()
                val size = items.size
                val contentTypes = NoContentType(16, items)
                val itemContent = SearchUserBarResultItem(
                    items,
                    list,
                    itemCallback,
                    secondItemCallback,
                    state,
                    3
                )
                content.items(size, null, contentTypes, composableLambdaInstance(2039820996, true, itemContent))
                Unit
            }
            // Adds the call history rows, with keys and content types chosen per item by two
            // CallHistoryItemSelector instances.
            19 -> {
                val list = first as ImmutableList<*>
                val itemCallback = second as (Any?) -> Any?
                val secondItemCallback = third as (Any?) -> Any?
                val factories = fourth as MediaItemPresenterFactories
                val content = o as LazyListScope
                // Keyed items let the lazy list keep a row's state when entries move.
                val keySelector = CallHistoryItemSelector(18)
                val contentTypeSelector = CallHistoryItemSelector(19)
                val size = list.size
                val keys = ItemSelectorAtIndex(21, keySelector, list)
                val contentTypes = ItemSelectorAtIndex(22, contentTypeSelector, list)
                val itemContent = AminCallsListItem(
                    list,
                    itemCallback,
                    secondItemCallback,
                    factories
                )
                content.items(size, keys, contentTypes, composableLambdaInstance(802480018, true, itemContent))
                Unit
            }
            // Resume check for battery optimization: it refreshes whether the app is exempt from
            // battery optimizations, clears resetState when the condition state is true, and
            // returns the handle the effect uses on pause or dispose.
            20 -> {
                val presenter = first as RootPresenter
                val ignoringOptimizationsState = fourth as MutableState<Any?>
                val conditionState = second as State<*>
                val resetState = third as MutableState<Any?>
                // The Context is reached through the presenter's appErrorStateService field.
                val context = (presenter.appErrorStateService as RetrofitFactory).callFactory as Context
                val powerManager = context.getSystemService(PowerManager::class.java)
                // A missing PowerManager counts as not exempt.
                ignoringOptimizationsState.value =
                    powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.packageName)
                // resetState is only ever set to false here and never back to true.
                if (conditionState.value as Boolean) {
                    resetState.value = false
                }
                BatteryOptimizationPauseOrDispose()
            }
            // Factory for the rich text editor's placeholder view: an edit text preloaded with the
            // editor's HTML and carrying the hint in the style's placeholder color.
            21 -> {
                val context = first as Context
                val state = second as RichTextEditorState
                val hint = third as String
                val style = fourth as RichTextEditorStyle
                val text = AppCompatEditText(context, null)
                // No background and zero padding let the view sit flush inside the surrounding
                // editor layout.
                text.setBackgroundDrawable(null)
                text.setPadding(0, 0, 0, 0)
                text.setText(state.messageHtml)
                text.hint = hint
                text.setHintTextColor(style.text.placeholderColor.toArgb())
                text
            }
            else -> {
                // Starts an offline map operation: exactly one of onError and onStart runs, and
                // the runtime handle reaches onStart only when storage is open and the operation
                // was not cancelled.
                val operations = first as MlnFfiOfflineOperations
                val onError = second as (Any?) -> Any?
                val isCancelled = third as () -> Any?
                val onStart = fourth as (Any?) -> Any?
                val handle = o as RuntimeHandle
                // Storage state is checked first, so a closed store reports
                // OfflineStorageException even if the operation was also cancelled.
                if (!operations.open) {
                    onError.invoke(OfflineStorageException("The offline storage is closed", null))
                } else if (isCancelled.invoke() as Boolean) {
                    onError.invoke(CancellationException("The offline operation was cancelled before it started"))
                } else {
                    onStart.invoke(handle)
                }
                Unit
            }
        }
    }

    /**
     * In this overload the state goes to the fourth slot and the other three values fill the first
     * to third slots in order.
     */
    constructor(state: MutableState<*>, firstValue: Any?, secondValue: Any?, thirdValue: Any?, variant: Int) {
        this.variant = variant
        fourth = state
        first = firstValue
        second = secondValue
        third = thirdValue
    }

    /**
     * Here the first state goes to the fourth slot and the second state to the third.
     */
    constructor(firstValue: Any?, secondValue: Any?, state: MutableState<*>, thirdState: MutableState<*>, variant: Int) {
        this.variant = variant
        first = firstValue
        second = secondValue
        fourth = state
        third = thirdState
    }

    /**
     * General form: each value goes into the slot of the same position.
     */
    constructor(firstValue: Any?, secondValue: Any?, thirdValue: Any?, fourthValue: Any?, variant: Int) {
        this.variant = variant
        first = firstValue
        second = secondValue
        third = thirdValue
        fourth = fourthValue
    }

    /**
     * Builds variant 4; the layout info goes into the fourth slot, which that branch casts to
     * LazyGridMeasureResult.
     */
    constructor(itemSizes: ArrayList<*>?, ref: IntRef, items: List<*>, i: Int, result: LazyGridLayoutInfo) {
        variant = 4
        first = itemSizes
        second = ref
        third = items
        fourth = result
    }
}
