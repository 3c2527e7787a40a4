package io.element.android.libraries.matrix.impl.encryption

/** The session's end-to-end encryption: key backup and recovery. */
class RustEncryptionService
