/*
 * Holds the password form's state in composition and turns its events into a login. Submit reads
 * the chosen provider at that moment and calls the authentication service. The outcome goes into
 * loginAction, which the returned state carries back to the view. Impl builds the presenter from
 * three providers of UserProfileNode.MetroFactory, casting each one.
 */
package io.element.android.features.login.impl.screens.loginpassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.features.login.impl.screens.aminregister.AminConfig
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.coroutines.launch

/**
 * Signs in with a user name and password on the chosen account provider (the app's own one until
 * another is chosen); on success the provider is kept in the history.
 */
class LoginPasswordPresenter(
    private val authenticationService: RustMatrixAuthenticationService,
    private val accountProviderDataSource: AccountProviderDataSource,
    private val saveAccountProviderToHistory: SaveAccountProviderToHistory,
) : Presenter<LoginPasswordState> {
    @Composable
    override fun present(): LoginPasswordState {
        val scope = rememberCoroutineScope()
        // Username and password use rememberSaveable, so they survive recreation from saved state;
        // loginAction uses plain remember and starts again as Uninitialized.
        val username = rememberSaveable { mutableStateOf("") }
        val password = rememberSaveable { mutableStateOf("") }
        val loginAction = remember { mutableStateOf<AsyncData<String>>(AsyncData.Uninitialized) }

        fun handleEvent(event: LoginPasswordEvent) {
            when (event) {
                is LoginPasswordEvent.SetUsername -> username.value = event.username
                is LoginPasswordEvent.SetPassword -> password.value = event.password
                // Puts a shown error or result back to Uninitialized.
                LoginPasswordEvent.ClearError -> loginAction.value = AsyncData.Uninitialized
                // Runs in the composition's scope, so leaving composition cancels a login still in
                // flight.
                LoginPasswordEvent.Submit -> scope.launch {
                    loginAction.value = AsyncData.Loading()
                    val provider = accountProviderDataSource.loginFlow.value ?: "${AminConfig.PROVIDER_TITLE}/"
                    // Only the username is trimmed; the password is sent as typed. On success,
                    // trailing slashes are stripped before saving, so the default is stored in the
                    // history as chat.example and moved to the front if already there.
                    authenticationService.login(username.value.trim(), password.value, null, "https://$provider")
                        .onSuccess { userId ->
                            saveAccountProviderToHistory(provider.trimEnd('/'))
                            loginAction.value = AsyncData.Success(userId)
                        }
                        .onFailure { loginAction.value = AsyncData.Failure(it) }
                }
            }
        }

        // Reading each value here subscribes this composition, so any change recomposes and hands
        // the view a fresh state.
        return LoginPasswordState(username.value, password.value, loginAction.value, ::handleEvent)
    }

    interface Factory {
        fun create(): LoginPasswordPresenter

        /** Builds the presenter from the three providers its graph holder keeps. */
        class Impl(private val delegateFactory: UserProfileNode.MetroFactory) : Factory {
            override fun create(): LoginPasswordPresenter = LoginPasswordPresenter(
                delegateFactory.analyticsService() as RustMatrixAuthenticationService,
                delegateFactory.permalinkBuilder() as AccountProviderDataSource,
                delegateFactory.presenterFactory() as SaveAccountProviderToHistory,
            )
        }
    }
}
