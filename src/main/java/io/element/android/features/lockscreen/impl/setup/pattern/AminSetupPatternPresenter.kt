/*
 * Runs the two-step pattern set-up as Compose state: a first drawing is checked and held, a second
 * one must match it, and only then is the pattern stored. In unlock mode the pin code manager
 * stores it; in duress mode the duress store saves it and the executor then makes the decoy. The
 * view reads the returned state and sends drawings back through its eventSink. Each drawing is
 * handled in a coroutine because checking and saving suspend.
 */
package io.element.android.features.lockscreen.impl.setup.pattern

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import kotlinx.coroutines.launch

/**
 * Sets the unlock pattern ([AminPatternMode.Unlock]) or the duress pattern ([AminPatternMode.Duress]):
 * the pattern is drawn, then drawn again to confirm, then stored. A duress pattern needs an unlock
 * pattern first and must differ from it; saving it has [duressExecutor] make the decoy account.
 */
class AminSetupPatternPresenter(
    private val mode: AminPatternMode,
    private val pinCodeManager: DefaultPinCodeManager,
    private val duressStore: AminDuressStore,
    private val duressExecutor: AminDuressExecutor,
) {
    @Composable
    fun present(): AminSetupPatternState {
        val scope = rememberCoroutineScope()
        // Null while waiting for the first drawing; a held value is what makes the state report
        // isConfirming.
        var firstPattern by remember { mutableStateOf<String?>(null) }
        var error by remember { mutableStateOf<AminSetupPatternError?>(null) }
        var result by remember { mutableStateOf<AminSetupPatternResult?>(null) }

        fun handleEvent(event: AminSetupPatternEvent) {
            // A too-short drawing only sets the error and keeps firstPattern, so a user who is
            // confirming stays on the confirming step.
            when (event) {
                is `AminSetupPatternEvent$OnTooShort` -> error = AminSetupPatternError.TooShort
                is AminSetupPatternEvent.OnPattern -> scope.launch {
                    val first = firstPattern
                    when {
                        first == null -> {
                            error = checkFirst(event.pattern)
                            // The drawing is held only when checkFirst returns no error, so a
                            // rejected first drawing leaves the screen asking for a first pattern
                            // again.
                            if (error == null) firstPattern = event.pattern
                        }
                        // A mismatch drops the first drawing, so the user starts over instead of
                        // retrying the confirmation; for example, "1235" then "1236" gives
                        // Mismatch and isConfirming false.
                        first != event.pattern -> {
                            error = AminSetupPatternError.Mismatch
                            firstPattern = null
                        }
                        else -> {
                            error = null
                            // A non-null result switches the view to the saved message and the
                            // Done button.
                            result = save(event.pattern)
                        }
                    }
                }
            }
        }

        return AminSetupPatternState(
            mode = mode,
            isConfirming = firstPattern != null,
            error = error,
            result = result,
            eventSink = ::handleEvent,
        )
    }

    /**
     * Only duress mode is checked. Its second drawing must equal this one, so checking the first
     * drawing is enough to keep a duress pattern that verifies as the unlock pattern from being
     * saved.
     */
    private suspend fun checkFirst(pattern: String): AminSetupPatternError? = when {
        mode == AminPatternMode.Unlock -> null
        !pinCodeManager.isPinCodeAvailable() -> AminSetupPatternError.NeedsUnlockPattern
        pinCodeManager.verifyPinCode(pattern) -> AminSetupPatternError.SameAsUnlock
        else -> null
    }

    private suspend fun save(pattern: String): AminSetupPatternResult = when (mode) {
        AminPatternMode.Unlock -> {
            pinCodeManager.createPinCode(pattern)
            AminSetupPatternResult.Saved
        }
        AminPatternMode.Duress -> {
            duressStore.setDuressPattern(pattern)
            // The duress pattern is stored before createDecoy runs, so a false from it still
            // leaves the pattern saved and only changes the result.
            if (duressExecutor.createDecoy()) AminSetupPatternResult.Saved else AminSetupPatternResult.SavedWithoutDecoy
        }
    }
}
