/*
 * Draws the biometric set-up step as a centred column holding a title, an allow button and a skip
 * button. Each button sends its event to the presenter through the state's eventSink.
 */
package io.element.android.features.lockscreen.impl.setup.biometric

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R

/** Biometric step: allow biometric unlock, or keep to the pattern. */
@Composable
fun SetupBiometricView(state: SetupBiometricState, modifier: Modifier) {
    // spacedBy with CenterVertically keeps 16dp gaps between the items and centres them as a group
    // inside the 24dp padding.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.amin_biometric_title))
        // Sends AllowBiometric, which the presenter stores as allowed before it ends the step.
        Button(onClick = { state.eventSink(SetupBiometricEvent.AllowBiometric) }) {
            Text(stringResource(R.string.screen_app_lock_settings_enable_biometric_unlock))
        }
        // Sends UsePin, which the presenter stores as biometric unlock not allowed.
        TextButton(onClick = { state.eventSink(SetupBiometricEvent.UsePin) }) { Text(stringResource(R.string.amin_biometric_skip)) }
    }
}
