package io.element.android.features.messages.impl.timeline.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import dz.nextbit.amin.R

/** Shown beside a message swiped to reply; [onClick] replies to it. */
@Composable
fun ReplySwipeIndicator(onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick = onClick, modifier = modifier) { Text(stringResource(R.string.action_reply)) }
}
