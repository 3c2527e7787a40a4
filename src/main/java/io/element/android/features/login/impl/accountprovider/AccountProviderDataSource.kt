package io.element.android.features.login.impl.accountprovider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The account provider chosen for signing in: its login flow, null until one is set. */
class AccountProviderDataSource {
    private val loginFlowState = MutableStateFlow<String?>(null)
    val loginFlow: StateFlow<String?> = loginFlowState

    fun setLoginFlow(loginFlow: String) {
        loginFlowState.value = loginFlow
    }
}
