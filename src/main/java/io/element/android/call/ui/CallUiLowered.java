/*
 * Gives the call screen's restart and content lambdas static Java entry points that take the
 * composer and changed flags either last or in the caller's own order, and forwards each call to
 * the real composable. Most methods pass their arguments straight through. Some reorder them, fill
 * in a defaults mask, unwrap a Dp, or add a fixed argument such as an avatar type. Two private
 * library composables are reached by reflection through invokeLibrary. The nested Companion and
 * Filled classes exist so that qualified calls through those names resolve to this class.
 */
package io.element.android.call.ui;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import io.element.android.call.api.ElementCallSnapshot;
import io.element.android.call.impl.DefaultElementCallController;
import io.element.android.features.analytics.impl.AnalyticsOptInFooterKt;
import io.element.android.features.home.impl.components.RoomListMenuItemsKt;
import io.element.android.features.home.impl.roomlist.RoomListMenusKt;
import io.element.android.features.home.impl.roomlist.RoomListState;
import io.element.android.features.home.impl.spacefilters.SpaceFiltersState;
import io.element.android.features.location.api.Location;
import io.element.android.features.location.api.LocationKt;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingViewKt;
import io.element.android.libraries.designsystem.components.PinVariant;
import io.element.android.libraries.designsystem.components.async.AsyncLoadingKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarData;
import io.element.android.libraries.designsystem.components.avatar.AvatarKt;
import io.element.android.libraries.designsystem.components.avatar.AvatarType;
import io.element.android.libraries.designsystem.components.avatar.AvatarViewsKt;
import io.element.android.libraries.designsystem.components.button.ActionButtonsKt;
import io.element.android.libraries.designsystem.components.list.LazyColumnContentPaddingKt;
import io.element.android.libraries.designsystem.theme.components.DecorationBoxKt;
import io.element.android.libraries.matrix.ui.components.SpaceHeaderRootViewKt;
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState;
import io.element.android.libraries.mediaviewer.impl.local.video.ExoPlayerLifecycleHelperKt;
import io.element.android.libraries.textcomposer.ReplyToModeViewKt;
import io.element.android.libraries.textcomposer.components.RecordingButtonsKt;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * The composables that the call screen's merged lambdas call from Kotlin with an explicit composer and changed flags,
 * in the compiled shape they call them in; each hands on to the composable (Java reaches them in their compiled shape).
 * The merged lambdas import this class under the names they call through (library facades, kotlin.* facades).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallUiLowered {
    // The class has only static members, and the private constructor keeps it from being
    // instantiated.
    private CallUiLowered() {
    }

    // Uses ElementCallLowered's pass-through to the runtime's updateChangedFlags, so restart
    // lambdas that go through either class adjust their flags the same way before calling a
    // composable again.
    public static int updateChangedFlags(int flags) {
        return ElementCallLowered.updateChangedFlags(flags);
    }

    // The call window and screen.

    public static void MaximizedCall(MutableTransitionState<Boolean> visible, DefaultElementCallController controller,
            ElementCallWindowNavigator navigator, CallSpotlightMemory memory, boolean pictureInPicture, Composer composer, int changed) {
        // Arguments go through unchanged and in the same order, as in CallScreenWindow and
        // UnmountedStageWindow below. The changed flags hold per-parameter bits by position, so
        // the order here must match the callee's.
        ElementCallWindowKt.MaximizedCall(visible, controller, navigator, memory, pictureInPicture, composer, changed);
    }

    public static void CallScreenWindow(DefaultElementCallController controller, ElementCallSnapshot snapshot, CallSpotlightMemory memory,
            boolean pictureInPicture, Function0<Unit> onMinimize, Function0<Unit> onClose, Composer composer, int changed) {
        ElementCallWindowKt.CallScreenWindow(controller, snapshot, memory, pictureInPicture, onMinimize, onClose, composer, changed);
    }

    public static void UnmountedStageWindow(DefaultElementCallController controller, ElementCallSnapshot snapshot, CallSpotlightMemory memory,
            boolean pictureInPicture, Composer composer, int changed) {
        ElementCallChromeKt.UnmountedStageWindow(controller, snapshot, memory, pictureInPicture, composer, changed);
    }

    /** [defaults] marks StageChrome's defaulted parameters (its modifier). */
    public static void StageChrome(boolean visible, BiasAlignment.Vertical verticalAlignment, boolean keepVisible, Modifier modifier,
            Function2<? super Composer, ? super Integer, ?> content, Composer composer, int changed, int defaults) {
        // content is cast to a raw Function2 so that the caller's wildcard-typed lambda fits the
        // callee's parameter type. defaults is passed on as given, so a set bit lets StageChrome
        // use its own default modifier instead of the one passed here.
        ElementCallChromeKt.StageChrome(visible, verticalAlignment, keepVisible, modifier, (Function2) content, composer, changed, defaults);
    }

    @SuppressWarnings("unchecked")
    public static void ReportScreenReader(Function1<Object, Unit> onEvent, Composer composer, int changed) {
        // The listener is retyped through an unchecked double cast and passed on as the same
        // object, so the caller's lambda, typed on Object, receives StageChromeEvent values.
        ElementCallChromeKt.ReportScreenReader((Function1<? super StageChromeEvent, Unit>) (Function1<?, ?>) onEvent, composer, changed);
    }

    // Other screens' composables that the same merged lambdas restart.

    public static void AnalyticsOptInFooter(Function0<Unit> onEnable, Function0<Unit> onDisable, Composer composer, int changed) {
        // Unless a note below says otherwise, the other screens' composables get their arguments
        // unchanged and in order.
        AnalyticsOptInFooterKt.AnalyticsOptInFooter(onEnable, onDisable, composer, changed);
    }

    public static void BackButton(Function0<Unit> onClick, Modifier modifier, ImageVector imageVector, String contentDescription, boolean enabled,
            Composer composer, int changed, int defaults) {
        // defaults is passed on untouched, so BackButton fills in whichever parameters the caller
        // marked as defaulted.
        okio.BackButtonKt.BackButton(onClick, modifier, imageVector, contentDescription, enabled, composer, changed, defaults);
    }

    public static void GroupHeaderView(String text, boolean isExpanded, boolean isHighlighted, Function0<Unit> onClick, Modifier modifier,
            Composer composer, int changed) {
        coil3.util.GroupHeaderViewKt.GroupHeaderView(text, isExpanded, isHighlighted, onClick, modifier, composer, changed);
    }

    public static void DecorationBox(boolean isEmpty, String placeholder, boolean showClearButton, Function0<Unit> onClear,
            Function2<? super Composer, ? super Integer, ?> innerTextField, Composer composer, int changed) {
        // innerTextField is cast to a raw Function2, the same way as StageChrome's content, so
        // that the wildcard-typed lambda is accepted.
        DecorationBoxKt.DecorationBox(isEmpty, placeholder, showClearButton, onClear, (Function2) innerTextField, composer, changed);
    }

    public static void ExoPlayerLifecycleHelper(ExoPlayer exoPlayer, boolean autoplay, boolean isDisplayed, Player.Listener listener,
            MediaPlayerControllerState state, Composer composer, int changed) {
        ExoPlayerLifecycleHelperKt.ExoPlayerLifecycleHelper(exoPlayer, autoplay, isDisplayed, listener, state, composer, changed);
    }

    /** Called as OnBoardingLogo(defaults, changed, composer, modifier). */
    public static void OnBoardingLogo(int defaults, int changed, Composer composer, Modifier modifier) {
        // The caller's order (defaults, changed, composer, modifier) is turned into the callee's
        // (modifier, composer, changed, defaults). Swapping the two ints would make the callee
        // read defaults bits as changed bits.
        OnBoardingViewKt.OnBoardingLogo(modifier, composer, changed, defaults);
    }

    /** Called as AsyncLoading(changed, defaults, composer, modifier). */
    public static void AsyncLoading(int changed, int defaults, Composer composer, Modifier modifier) {
        // Unlike OnBoardingLogo, changed comes first here. Both ints still land in the callee's
        // order: changed, then defaults.
        AsyncLoadingKt.AsyncLoading(modifier, composer, changed, defaults);
    }

    /** Called as SpaceHeaderRootView(defaults, changed, composer, modifier). */
    public static void SpaceHeaderRootView(int defaults, int changed, Composer composer, Modifier modifier) {
        // This takes the same argument order as OnBoardingLogo and rearranges it the same way.
        SpaceHeaderRootViewKt.SpaceHeaderRootView(modifier, composer, changed, defaults);
    }

    public static void ReplyToErrorContent(Modifier modifier, Composer composer, int changed) {
        ReplyToModeViewKt.ReplyToErrorContent(modifier, composer, changed);
    }

    public static void ReplyToLoadingContent(Modifier modifier, Composer composer, int changed) {
        ReplyToModeViewKt.ReplyToLoadingContent(modifier, composer, changed);
    }

    public static void StartButton(Modifier modifier, Composer composer, int changed) {
        RecordingButtonsKt.StartButton(modifier, composer, changed);
    }

    public static void StopButton(Modifier modifier, Composer composer, int changed) {
        RecordingButtonsKt.StopButton(modifier, composer, changed);
    }

    public static void InitialOrImageAvatar_vtUHdqY(AvatarData avatarData, boolean hideImage, Dp size, Shape shape, String contentDescription,
            Modifier modifier, Composer composer, int changed) {
        // size arrives as a Dp and is passed on as its float value through getValue.
        AvatarViewsKt.InitialOrImageAvatar_vtUHdqY(avatarData, hideImage, size.getValue(), shape, contentDescription, modifier, composer, changed);
    }

    /** A room's avatar is the app's avatar of a room. */
    public static void RoomAvatar_zX9VqPk(AvatarData avatarData, AvatarType.Room type, Modifier modifier, boolean hideImage, Dp size,
            String contentDescription, Composer composer, int changed) {
        // Room avatars go to the shared Avatar with the callee's order (size, contentDescription,
        // hideImage) instead of the caller's (hideImage, size, contentDescription). The trailing 0
        // sits in the defaults position, so every argument given here is used.
        AvatarKt.Avatar_zX9VqPk(avatarData, type, modifier, size, contentDescription, hideImage, composer, changed, 0);
    }

    public static void SpaceAvatar_Y3c_0f4(AvatarData avatarData, AvatarType.Space type, Modifier modifier, Dp size, boolean hideImage,
            String contentDescription, Composer composer, int changed) {
        // Space avatars reach the same Avatar as rooms, with the space type. The caller already
        // gives size first, so only contentDescription moves ahead of hideImage.
        AvatarKt.Avatar_zX9VqPk(avatarData, type, modifier, size, contentDescription, hideImage, composer, changed, 0);
    }

    public static void UserAvatar_oilTxCY(AvatarData avatarData, Modifier modifier, String contentDescription, Dp size, boolean hideImage,
            Composer composer, int changed) {
        // User avatars take no type argument, so the user type's singleton is supplied. size moves
        // ahead of contentDescription, and hideImage goes last.
        AvatarKt.Avatar_zX9VqPk(avatarData, AvatarType.User.INSTANCE, modifier, size, contentDescription, hideImage, composer, changed, 0);
    }

    public static void RoomListMenuItems(RowScope rowScope, Function0<Unit> onMenuClick, Function1<Object, Unit> onMenuAction, boolean showSpaceFilter,
            SpaceFiltersState spaceFiltersState, Composer composer, int changed) {
        // onMenuAction is typed on Object, so it fits wherever the callee wants a listener for a
        // narrower event type: a function taking Object can take any event.
        RoomListMenuItemsKt.RoomListMenuItems(rowScope, onMenuClick, onMenuAction, showSpaceFilter, spaceFiltersState, composer, changed);
    }

    public static void RoomListContextMenu(RoomListState.ContextMenu.Shown contextMenu, boolean canReportRoom, Function1<Object, Unit> onSettings,
            Function1<Object, Unit> onLeave, Function1<Object, Unit> onReport, Composer composer, int changed) {
        // The settings, leave and report listeners are typed on Object for the same reason as
        // RoomListMenuItems, and they are passed on without casts.
        RoomListMenusKt.RoomListContextMenu(contextMenu, canReportRoom, onSettings, onLeave, onReport, composer, changed);
    }

    public static void LoadableMapContent(BoxWithConstraintsScope scope, Location location, PinVariant pinVariant, String contentDescription,
            boolean isLoading, Composer composer, int changed) {
        LocationKt.LoadableMapContent(scope, location, pinVariant, contentDescription, isLoading, composer, changed);
    }

    /** The lambdas call it as Options.Companion.MainActionButton(changed, composer, modifier, icon, title, onClick, enabled). */
    public static final class Companion {
        private Companion() {
        }

        public static void MainActionButton(int changed, Composer composer, Modifier modifier, ImageVector imageVector, String title,
                Function0<Unit> onClick, boolean enabled) {
            // The caller's order (changed, composer, modifier, imageVector, title, onClick,
            // enabled) becomes the callee's (title, imageVector, onClick, modifier, enabled,
            // composer, changed). The callee is given no defaults mask.
            ActionButtonsKt.MainActionButton(title, imageVector, onClick, modifier, enabled, composer, changed);
        }
    }

    // Library parts that the merged lambdas restart: the library's own composables.

    public static void Box(Modifier modifier, Composer composer, int changed) {
        // This is the library's Box with only a modifier, and the arguments are passed through as
        // given.
        BoxKt.Box(modifier, composer, changed);
    }

    public static void ContextMenuItem(String label, boolean enabled, Object colors, Modifier modifier,
            Function3<Object, Object, Object, Unit> leadingIcon, Function0<Unit> onClick, Composer composer, int changed) {
        // colors arrives as Object and is cast to ContextMenuColors, so a value of any other type
        // fails here with ClassCastException. leadingIcon goes on as a raw Function3, and a 0
        // follows changed in the defaults position.
        ContextMenuUiKt.ContextMenuItem(label, enabled, (ContextMenuColors) colors, modifier, (Function3) leadingIcon, onClick, composer, changed, 0);
    }

    /** The text field's cursor handle: the library's own (private) one, called as DefaultCursorHandle(changed, defaults, composer, modifier). */
    public static void DefaultCursorHandle(int changed, int defaults, Composer composer, Modifier modifier) {
        // The caller's (changed, defaults, composer, modifier) is reordered to the private
        // method's (modifier, composer, changed, defaults). The type array uses int.class because
        // the lookup matches primitive and boxed types as different types.
        invokeLibrary("androidx.compose.foundation.text.AndroidCursorHandle_androidKt", "DefaultCursorHandle",
                new Class<?>[] {Modifier.class, Composer.class, int.class, int.class}, modifier, composer, changed, defaults);
    }

    /** The lambdas call the tooltip's popup as Icons.Filled.TooltipPopup(…): the library's own (private) one. */
    public static final class Filled {
        private Filled() {
        }

        public static void TooltipPopup(PopupPositionProvider positionProvider, TooltipState state, CoroutineScope scope, boolean focusable,
                MutableState<?> anchorBounds, Function2<? super Composer, ? super Integer, ?> tooltip, Composer composer, int changed) {
            // The caller has no dismiss parameter, so a dismiss request from the popup does
            // nothing.
            Function0<Unit> onDismissRequest = () -> Unit.INSTANCE;
            // The type list puts Function0 third, where the private TooltipPopup expects
            // onDismissRequest. Without it, the lookup would find no method.
            invokeLibrary("androidx.compose.material3.internal.BasicTooltipKt", "TooltipPopup",
                    new Class<?>[] {PopupPositionProvider.class, TooltipState.class, Function0.class, CoroutineScope.class, boolean.class,
                        MutableState.class, Function2.class, Composer.class, int.class},
                    positionProvider, state, onDismissRequest, scope, focusable, anchorBounds, tooltip, composer, changed);
        }
    }

    // Loads the class by name and gets the declared, possibly private, method with exactly these
    // parameter types. It opens the method with setAccessible and calls it with a null receiver,
    // which only suits static methods. Any return value is dropped.
    private static void invokeLibrary(String className, String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            // Each ReflectiveOperationException is rethrown as IllegalStateException with the
            // qualified method name as its message. This includes a missing class or method, and
            // an InvocationTargetException that wraps an exception thrown by the composable
            // itself.
            throw new IllegalStateException(className + "." + name, e);
        }
    }

    // Layout pieces of the node-emitting content lambdas (ElementCallScreenLambda21).

    public static MeasurePolicy maybeCachedBoxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        // Returns the measure policy the library's Box uses for this alignment and constraint
        // flag, for box nodes that the content lambdas emit themselves.
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        // Unlike the box's policy, this one takes the composer and changed flags, because the
        // library gets the column policy within composition.
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    public static ScrollState rememberScrollState(Composer composer) {
        // Passes 0 as the initial scroll position, 0 as changed flags and 1 as the defaults mask,
        // which marks the first parameter as defaulted.
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    public static PaddingValues getLazyColumnContentPadding(Composer composer) {
        // The composer is the only real input. 0 is passed as the changed flags.
        return LazyColumnContentPaddingKt.getLazyColumnContentPadding(composer, 0);
    }
}
