package io.element.android.features.login.impl.accountprovider

/** Keeps the account providers signed in with: most recent first, without duplicates, at most 20. */
class SaveAccountProviderToHistory {
    var history: List<String> = emptyList()
        private set

    operator fun invoke(title: String) {
        history = (listOf(title) + history.filter { it != title }).take(20)
    }
}
