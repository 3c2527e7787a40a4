package io.element.android.features.login.impl.accountprovider

import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore

/** Keeps the account providers signed in with: most recent first, without duplicates, at most 20. */
class SaveAccountProviderToHistory() {
    /** The graph's form: the data source and the app preferences are not read here. */
    constructor(accountProviderDataSource: AccountProviderDataSource, appPreferencesStore: DefaultAppPreferencesStore) : this()

    var history: List<String> = emptyList()
        private set

    operator fun invoke(title: String) {
        history = (listOf(title) + history.filter { it != title }).take(20)
    }
}
