package io.element.android.features.analytics.impl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R

/** The opt-in's answers: share usage data, or not now. */
@Composable
fun AnalyticsOptInFooter(onEnableAnalyticsClicked: () -> Unit, onDisableAnalyticsClicked: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Button(onClick = onEnableAnalyticsClicked, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.action_ok)) }
        TextButton(onClick = onDisableAnalyticsClicked, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.action_not_now)) }
    }
}

/** What the opt-in screen asks of its presenter. */
sealed interface AnalyticsOptInEvents {
    data class EnableAnalytics(val isEnabled: Boolean) : AnalyticsOptInEvents
}

/** An answer of the opt-in for [function]: [classId] 1 shares usage data, any other does not. */
class AnalyticsOptInAnswer(private val classId: Int, private val function: (Any?) -> Unit) : () -> Unit {
    override fun invoke() = function(AnalyticsOptInEvents.EnableAnalytics(isEnabled = classId == 1))
}
