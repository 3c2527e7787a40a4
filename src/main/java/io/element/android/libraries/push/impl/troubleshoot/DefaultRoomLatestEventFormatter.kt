package io.element.android.libraries.push.impl.troubleshoot

import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Formats the latest event of each room for the room list. Built by NotificationTest.MetroFactory
 * and named after the session graph field that holds it (defaultRoomLatestEventFormatterProvider).
 */
class DefaultRoomLatestEventFormatter(
    private val matrixClient: RustMatrixClient,
    private val stringProvider: AndroidStringProvider,
    private val permalinkParser: DefaultPermalinkParser,
    private val featureFlagService: DefaultFeatureFlagService,
    private val emojibaseProvider: DefaultEmojibaseProvider,
    private val dateFormatter: DefaultDateFormatter,
)
