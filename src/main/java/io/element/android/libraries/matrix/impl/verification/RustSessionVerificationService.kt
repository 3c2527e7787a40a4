package io.element.android.libraries.matrix.impl.verification

/** Verifies this session against the user's other sessions. */
class RustSessionVerificationService
