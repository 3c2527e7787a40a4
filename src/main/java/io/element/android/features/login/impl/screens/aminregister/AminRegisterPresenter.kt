/*
 * Drives a registration screen: it keeps the form fields as Compose state, checks each new
 * username against a regex and then against the server through api, and turns a Submit event into
 * a server switch, account creation and login chained as Results. All input arrives through
 * handleEvent, which the returned AminRegisterState exposes as eventSink. present() must run
 * inside composition so the remembered state and coroutine scope persist across recompositions,
 * and the validation rules live in AminRegisterState, which both the button and the Submit handler
 * consult.
 */
package io.element.android.features.login.impl.screens.aminregister

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable

import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.accountprovider.SaveAccountProviderToHistory
import io.element.android.libraries.architecture.AsyncData
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.coroutines.launch
import kotlinx.io.files.NioMover

internal class AminRegisterPresenter(
    private val api: NioMover,
    private val authenticationService: RustMatrixAuthenticationService,
    private val accountProviderDataSource: AccountProviderDataSource,
    private val saveAccountProviderToHistory: SaveAccountProviderToHistory,
) : Presenter<AminRegisterState> {

    @Composable
    override fun present(): AminRegisterState {
        // The scope is tied to this composition, so a submission in flight is cancelled if the
        // screen leaves composition.
        val scope = rememberCoroutineScope()

        val username = rememberSaveable { mutableStateOf("") }
        val displayName = rememberSaveable { mutableStateOf("") }
        val password = rememberSaveable { mutableStateOf("") }
        val confirmPassword = rememberSaveable { mutableStateOf("") }
        // Unlike the form fields, availability and submit status use remember rather than
        // rememberSaveable, so after recreation they restart at Unknown and Uninitialized, and the
        // effect below then recomputes availability.
        val usernameAvailability = remember { mutableStateOf(UsernameAvailability.Unknown) }
        val submitAction = remember { mutableStateOf<AsyncData<Unit>>(AsyncData.Uninitialized) }

        // Re-check the username availability every time the username changes.
        LaunchedEffect(username.value) {
            // Keying the effect on username.value cancels the previous check when the text
            // changes, so a slow reply for an old name cannot overwrite the state for the new one.
            val trimmed = username.value.trim()
            // The regex needs 3 to 24 characters of lowercase letters, digits, dot, underscore or
            // hyphen, with a letter or digit first: "bob" passes, while "ab" or "Alice" becomes
            // Invalid without any server call.
            if (!AminRegisterState.USERNAME_REGEX.matches(trimmed)) {
                usernameAvailability.value = UsernameAvailability.Invalid
                return@LaunchedEffect
            }
            usernameAvailability.value = UsernameAvailability.Checking
            val result = api.checkUsernameAvailable(trimmed)
            usernameAvailability.value = result.fold(
                onSuccess = { available ->
                    if (available) UsernameAvailability.Available else UsernameAvailability.Taken
                },
                onFailure = { error ->
                    // A "reserved" error marks the name as reserved; any other failure stays in "checking".
                    if (error.message?.contains("reserved", ignoreCase = true) == true) {
                        UsernameAvailability.Reserved
                    } else {
                        UsernameAvailability.Checking
                    }
                },
            )
        }

        fun handleEvent(event: AminRegisterEvent) {
            when (event) {
                is AminRegisterEvent.SetUsername -> username.value = event.username
                is AminRegisterEvent.SetDisplayName -> displayName.value = event.displayName
                is AminRegisterEvent.SetPassword -> password.value = event.password
                is AminRegisterEvent.SetConfirmPassword -> confirmPassword.value = event.confirmPassword
                is AminRegisterEvent.Submit -> scope.launch {
                    // The same gate as the button: a name known to be taken, reserved or invalid, or a
                    // submission in flight, stops it too.
                    if (!AminRegisterState(
                            username = username.value,
                            displayName = displayName.value,
                            password = password.value,
                            confirmPassword = confirmPassword.value,
                            usernameAvailability = usernameAvailability.value,
                            submitAction = submitAction.value,
                            eventSink = {},
                        ).submitEnabled
                    ) return@launch
                    // Setting Loading makes submitEnabled false, so a second Submit arriving while
                    // this one runs returns at the gate above.
                    submitAction.value = AsyncData.Loading()
                    // The username is trimmed, as in the availability check, while the password is
                    // used exactly as typed.
                    val pending = PendingPasswordLogin(
                        loginFlow = "chat.example/",
                        username = username.value.trim(),
                        password = password.value,
                        homeserverUrl = api.homeserverUrl,
                    )
                    // The server is switched, then the account made, before logging in. mapCatching turns a
                    // thrown error into a failed Result, so a failure in any step ends in Failure.
                    authenticationService.changeServer(
                        pending.homeserverUrl,
                        syncPreviousSlidingSyncProxy = false,
                    )
                        .mapCatching { authenticationService.register(pending.username, pending.password, displayName.value.trim()).getOrThrow() }
                        .mapCatching {
                            // Login reuses the credentials and server that were just registered.
                            authenticationService.login(pending.username, pending.password, null, pending.homeserverUrl).getOrThrow()
                        }
                        .onSuccess {
                            // The login flow and provider are recorded only after every step has
                            // succeeded; on failure both are left untouched and the throwable is
                            // stored for the UI.
                            submitAction.value = AsyncData.Success(Unit)
                            accountProviderDataSource.setLoginFlow(pending.loginFlow)
                            saveAccountProviderToHistory.invoke(AminConfig.PROVIDER_TITLE)
                        }
                        .onFailure { throwable ->
                            submitAction.value = AsyncData.Failure(throwable)
                        }
                }
            }
        }

        // A fresh state is built on each recomposition, so derived flags such as submitEnabled are
        // computed from the current field values.
        return AminRegisterState(
            username = username.value,
            displayName = displayName.value,
            password = password.value,
            confirmPassword = confirmPassword.value,
            usernameAvailability = usernameAvailability.value,
            submitAction = submitAction.value,
            eventSink = ::handleEvent,
        )
    }
}
