package io.element.android.features.home.impl.search

/** An entry of the search screen's history; [id] keys its row in the list, a tap opens room [roomId], shown as [name]. */
data class SearchHistoryListItem(val id: String, val roomId: String = id, val name: String = id)
