package io.element.android.features.messages.impl.timeline.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import dz.nextbit.amin.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.messages.impl.timeline.model.TimelineItem
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.matrix.api.core.UniqueId
import io.element.android.libraries.matrix.api.timeline.item.event.LocalEventSendState

/**
 * Read receipt for an outgoing message, rendered inline in its time/status row
 * (sending: clock · sent: 1 grey · delivered: 2 grey · read: 2 green).
 *
 * Combines two sources:
 *  - [LocalAminReadIds]: messages the peer explicitly marked as read -> double green check.
 *  - [LocalAminPeerLastSeenMs]: the peer's last-seen time; every outgoing message with a
 *    sentTimeMillis at or before it counts as delivered -> double grey check.
 */
internal val LocalAminReadIds = staticCompositionLocalOf<Set<UniqueId>> { emptySet() }

// The peer's last-seen time in epoch millis, used as the "delivered up to" watermark.
internal val LocalAminPeerLastSeenMs = staticCompositionLocalOf<Long?> { null }

/**
 * Used only for the double check once the peer has explicitly marked the message as read.
 */
internal val READ_GREEN = Color(0xFF22C55E)

@Composable
internal fun AminMessageTicks(event: TimelineItem.Event) {
    // Incoming and failed messages get no tick and no leading spacer.
    if (!event.isMine || event.failedToSend) return
    // Sending takes priority, so the clock shows even if the id is already in readIds or covered
    // by the last-seen time.
    val isSending = event.localSendState is LocalEventSendState.Sending
    val readIds = LocalAminReadIds.current
    val peerLastSeenMs = LocalAminPeerLastSeenMs.current
    // sentTimeMillis == 0 means "not meaningfully set" — never treat the delivered floor as
    // covering it, since 0 <= peerLastSeenMs would be true for any last-seen value.
    val confirmedRead = event.id in readIds
    // With peerLastSeenMs 1500 and sentTimeMillis 1000 this is true; with sentTimeMillis 2000 or
    // 0, or no last-seen value, it is false.
    val readCoveredByEpoch =
        peerLastSeenMs?.let { event.sentTimeMillis > 0 && it >= event.sentTimeMillis } == true
    // Double check once delivered; it only turns green with an explicit read.
    val isDelivered = confirmedRead || readCoveredByEpoch

    val typography = ElementTheme.typography
    val primaryTextColor = ElementTheme.colors.iconSecondary

    // Keeps a 3dp gap before every icon this function shows.
    Spacer(modifier = Modifier.width(3.dp))
    if (isSending) {
        // Timer/clock icon while sending
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_compound_time),
            contentDescription = null,
            modifier = Modifier.size(13.dp),
            tint = primaryTextColor,
        )
    } else if (isDelivered) {
        // Delivered: double grey check; read by peer: double green check
        val tickColor = if (confirmedRead) READ_GREEN else primaryTextColor
        // The second check is shifted 5dp by offset, which moves the drawing without resizing the
        // Box, so 15 + 5 = 20dp reaches 1dp past the 19dp width.
        Box(modifier = Modifier.size(width = 19.dp, height = 15.dp), contentAlignment = Alignment.TopStart) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_compound_check),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = tickColor,
            )
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_compound_check),
                contentDescription = null,
                // Shift the second check so it partly overlaps the first.
                modifier = Modifier
                    .size(15.dp)
                    .offset(x = 5.dp),
                tint = tickColor,
            )
        }
    } else {
        // Sent: single grey check
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_compound_check),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = primaryTextColor,
        )
    }
}
