/*
 * Checks each drawn pattern against the back-off, the duress pattern and the unlock pattern, in
 * that order, and exposes the outcome as Compose state. The view sends patterns through eventSink;
 * each is handled in a coroutine, because the duress store, the executor and the pin code manager
 * are all called from suspend-capable code. Factory.Impl builds presenters that share one set of
 * dependencies.
 */
package io.element.android.features.lockscreen.impl.unlock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import dev.zacsweers.metro.Provider
import dz.nextbit.amin.merged.TooltipPopup
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.presentIn
import kotlinx.coroutines.launch

/**
 * Unlock with the pattern. While a back-off runs, patterns are refused. The duress pattern runs
 * the duress action, then the duress store forgets the duress pattern and the back-off, and the
 * app opens. The unlock pattern opens the app and resets the back-off; any other pattern counts
 * as a wrong attempt and may start a back-off.
 */
class PinUnlockPresenter(
    private val pinCodeManager: DefaultPinCodeManager,
    private val duressStore: AminDuressStore,
    private val duressExecutor: AminDuressExecutor,
    private val isInAppUnlock: Boolean,
) {
    class Factory {
        /**
         * Each dependency is taken once when Impl is built and shared by every presenter it
         * creates.
         */
        class Impl(
            private val pinCodeManager: DefaultPinCodeManager,
            private val duressStore: AminDuressStore,
            private val duressExecutor: AminDuressExecutor,
        ) {
            /** The graph's form: the pin code manager, duress store and executor from the holder's providers. */
            constructor(popup: TooltipPopup) : this(
                (popup.pinCodeManager as Provider<*>)() as DefaultPinCodeManager,
                (popup.duressStore as Provider<*>)() as AminDuressStore,
                (popup.duressExecutor as Provider<*>)() as AminDuressExecutor,
            )

            /**
             * isInAppUnlock only goes into the state: the node passes true and the activity passes
             * false.
             */
            fun create(isInAppUnlock: Boolean) = PinUnlockPresenter(pinCodeManager, duressStore, duressExecutor, isInAppUnlock)
        }
    }

    fun present(changed: Int, composer: Composer): PinUnlockState = presentIn(composer) { present() }

    @Composable
    fun present(): PinUnlockState {
        val scope = rememberCoroutineScope()
        var isUnlocked by remember { mutableStateOf(false) }
        var isWrongPattern by remember { mutableStateOf(false) }
        // The remaining back-off in milliseconds, refreshed only when a pattern is entered; 0
        // means none.
        var lockoutMillis by remember { mutableLongStateOf(0L) }

        fun handleEvent(event: PinUnlockEvent) {
            when (event) {
                is PinUnlockEvent.OnPatternEntered -> scope.launch {
                    // One timestamp serves both the back-off check and onWrongPattern, so both use
                    // the same now.
                    val now = System.currentTimeMillis()
                    lockoutMillis = duressStore.remainingLockoutMillis(now)
                    // During a back-off the pattern is not checked as duress or as unlock, and no
                    // attempt is counted.
                    if (lockoutMillis > 0) return@launch
                    when {
                        // Duress is checked first, so a pattern that matched both would run the
                        // duress action.
                        duressStore.isDuressPattern(event.pattern) -> {
                            duressExecutor.execute(event.pattern)
                            // Runs after execute, so the duress action has finished before the
                            // store forgets the duress pattern and the back-off.
                            duressStore.clearAfterDuress()
                            isWrongPattern = false
                            isUnlocked = true
                        }
                        pinCodeManager.verifyPinCode(event.pattern) -> {
                            duressStore.onRightPattern()
                            isWrongPattern = false
                            isUnlocked = true
                        }
                        else -> {
                            // The store returns the new back-off; 0 means this wrong attempt
                            // starts none, so the next pattern is checked at once.
                            lockoutMillis = duressStore.onWrongPattern(now)
                            isWrongPattern = true
                        }
                    }
                }
            }
        }

        // isUnlocked is never set back to false here, so the view's unlock effect sees a single
        // change to true.
        return PinUnlockState(
            isInAppUnlock = isInAppUnlock,
            isUnlocked = isUnlocked,
            isWrongPattern = isWrongPattern,
            lockoutMillis = lockoutMillis,
            eventSink = ::handleEvent,
        )
    }
}
