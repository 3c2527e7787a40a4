/*
 * Renders the unlock screen from PinUnlockState: a title, one status message and the shared
 * pattern grid. Drawings of at least MIN_PATTERN_DOTS dots go on as digit strings; shorter ones
 * are dropped without any message. Unlocking is signalled through a keyed effect rather than
 * during composition.
 */
package io.element.android.features.lockscreen.impl.unlock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import io.element.android.features.lockscreen.impl.components.PatternLockColors
import io.element.android.features.lockscreen.impl.setup.pattern.MIN_PATTERN_DOTS
import io.element.android.features.lockscreen.impl.setup.pattern.PatternLock

/**
 * The unlock screen: the pattern is drawn on the 3×3 grid; a wrong pattern and a running back-off
 * are shown under the title. [onUnlocked] runs once the state is unlocked.
 */
@Composable
fun PinUnlockView(
    state: PinUnlockState,
    isInAppUnlock: Boolean,
    onUnlocked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on isUnlocked, so onUnlocked runs when the value turns true and not on every
    // recomposition.
    LaunchedEffect(state.isUnlocked) { if (state.isUnlocked) onUnlocked() }
    Column(
        modifier = modifier.fillMaxSize().background(Color(PatternLockColors.background.toULong())).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.amin_unlock_title), color = Color(PatternLockColors.nodeDot.toULong()))
        val message = when {
            // Rounds the seconds up, so the message never shows 0 during a back-off: 1 ms shows 1,
            // 1000 ms shows 1 and 1500 ms shows 2. The back-off message takes precedence over the
            // wrong-pattern one.
            state.lockoutMillis > 0 -> stringResource(R.string.amin_unlock_locked_out, (state.lockoutMillis + 999) / 1000)
            state.isWrongPattern -> stringResource(R.string.amin_unlock_wrong)
            else -> null
        }
        if (message != null) Text(message, color = Color(PatternLockColors.error.toULong()), textAlign = TextAlign.Center)
        // Drawings below MIN_PATTERN_DOTS are dropped here without an event, so they neither count
        // as wrong nor show a message.
        PatternLock(
            onPattern = { dots -> if (dots.size >= MIN_PATTERN_DOTS) CallTileKtExternalSyntheticLambda5(25, state)(dots.joinToString("")) },
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        )
    }
}
