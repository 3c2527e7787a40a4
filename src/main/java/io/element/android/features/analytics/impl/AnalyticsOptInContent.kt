/*
 * Shows the analytics opt-in body as one padded column: a heading in the theme's small heading
 * style, then the explanation in the secondary text colour.
 */
package io.element.android.features.analytics.impl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Text

/** The body of the analytics opt-in: what sharing usage data means. */
@Composable
fun AnalyticsOptInContent(modifier: Modifier = Modifier) {
    // The padding is chained after the caller's modifier, so whatever the caller sets sits outside
    // this 24 dp by 16 dp inset.
    Column(modifier = modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
        Text(stringResource(R.string.screen_analytics_settings_share_data), style = ElementTheme.typography.fontHeadingSmMedium)
        Text(stringResource(R.string.analytics_opt_in_text), color = ElementTheme.colors.textSecondary)
    }
}
