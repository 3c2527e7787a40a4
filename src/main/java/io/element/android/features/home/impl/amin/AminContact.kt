/*
 * Groups a contact's room id, user id, display name and room summary.
 */
package io.element.android.features.home.impl.amin

import io.element.android.features.home.impl.model.RoomListRoomSummary

data class AminContact(
    val roomId: String,
    val userId: String,
    val name: String,
    val summary: RoomListRoomSummary,
)
