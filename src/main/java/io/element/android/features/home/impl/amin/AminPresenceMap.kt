/*
 * Looks up a user's presence by user id, returning null when absent.
 */
package io.element.android.features.home.impl.amin

data class AminPresenceMap(
    val byUserId: Map<String, AminPresence>,
) {
    operator fun get(userId: String): AminPresence? = byUserId[userId]
}
