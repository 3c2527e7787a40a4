package io.element.android.features.ftue.impl.sessionverification.choosemode

/** Presenter of choosing how to verify this session; holds the client, its encryption service and the session helper. */
class ChooseSelfVerificationModePresenter(
    private val matrixClient: Any?,
    private val encryptionService: Any?,
    private val sessionHelper: Any?,
)
