/*
 * Holds the session verification and encryption services as public fields. It has no methods of
 * its own.
 */
package io.element.android.libraries.indicator.impl

import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService

class DefaultIndicatorService(
    val sessionVerificationService: RustSessionVerificationService,
    val encryptionService: RustEncryptionService,
)
