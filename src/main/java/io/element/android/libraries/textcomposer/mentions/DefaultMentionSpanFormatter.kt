/*
 * Holds the room member profiles cache and room names cache as public read-only properties, with
 * no behaviour of its own.
 */
package io.element.android.libraries.textcomposer.mentions

import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache

class DefaultMentionSpanFormatter(
    val roomMemberProfilesCache: RoomMemberProfilesCache,
    val roomNamesCache: RoomNamesCache,
)
