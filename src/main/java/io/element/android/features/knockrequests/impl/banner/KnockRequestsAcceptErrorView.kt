package io.element.android.features.knockrequests.impl.banner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** The banner's error line, shown while [visible]: accepting a request failed. */
@Composable
fun KnockRequestsAcceptErrorView(visible: Boolean, modifier: Modifier) {
    if (visible) Text(stringResource(R.string.screen_knock_requests_accept_error), modifier)
}
