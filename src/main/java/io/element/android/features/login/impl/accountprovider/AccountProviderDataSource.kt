package io.element.android.features.login.impl.accountprovider

import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The account provider chosen for signing in: its login flow, null until one is set. */
class AccountProviderDataSource() {
    /** The graph's form: the enterprise service, app preferences and app scope are not read here. */
    constructor(
        enterpriseService: DefaultEnterpriseService,
        appPreferencesStore: DefaultAppPreferencesStore,
        appCoroutineScope: CoroutineScope,
    ) : this()

    private val loginFlowState = MutableStateFlow<String?>(null)
    val loginFlow: StateFlow<String?> = loginFlowState

    fun setLoginFlow(loginFlow: String) {
        loginFlowState.value = loginFlow
    }
}
