package io.element.android.features.login.impl.qrcode

import io.element.android.call.ui.CallTileKtExternalSyntheticLambda5
import io.element.android.libraries.matrix.api.auth.qrlogin.QrCodeLoginStep
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Signs in with the QR code shown by another device. */
class DefaultQrCodeLoginManager(private val authenticationService: RustMatrixAuthenticationService) {
    @JvmField val _currentLoginStep = MutableStateFlow<QrCodeLoginStep>(QrCodeLoginStep.Uninitialized)

    /** Where the sign-in is at; a sign-in that succeeds stores its session, which the root then shows. */
    val currentLoginStep: StateFlow<QrCodeLoginStep> = _currentLoginStep

    suspend fun authenticate(qrCodeData: String) {
        authenticationService.loginWithQrCode(qrCodeData).onFailure { CallTileKtExternalSyntheticLambda5(26, this)(QrCodeLoginStep.Failed(it)) }
    }
}
