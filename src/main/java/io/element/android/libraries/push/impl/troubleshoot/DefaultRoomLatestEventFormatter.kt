package io.element.android.libraries.push.impl.troubleshoot

import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Formats the latest event of each room for the room list. Built by NotificationTest.MetroFactory
 * and named after the session graph field that holds it (defaultRoomLatestEventFormatterProvider);
 * the three content formatters and the fifth helper are the graph's, passed as they come.
 */
class DefaultRoomLatestEventFormatter(
    private val stringProvider: AndroidStringProvider,
    private val roomMembershipContentFormatter: Any,
    private val profileChangeContentFormatter: Any,
    private val stateContentFormatter: Any,
    private val fifth: Any,
    private val permalinkParser: DefaultPermalinkParser,
)
