package io.element.android.features.home.impl.search

/** An entry of the search screen's history; [id] keys its row in the list. */
data class SearchHistoryListItem(val id: String)
