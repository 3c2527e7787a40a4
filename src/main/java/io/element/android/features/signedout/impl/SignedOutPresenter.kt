package io.element.android.features.signedout.impl

import androidx.compose.runtime.Composer
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricPresenter
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricState
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore

/**
 * Several presenters merged into one class: classId says which one an instance is, and each
 * present_N serves one of them. 2: the biometric set-up step (present_4).
 */
class SignedOutPresenter private constructor(private val classId: Int, private val delegate: Any) {
    constructor(lockScreenStore: PreferencesLockScreenStore, classId: Int) : this(classId, SetupBiometricPresenter(lockScreenStore))

    fun present_4(composer: Composer): SetupBiometricState =
        presentIn(composer) { (delegate as SetupBiometricPresenter).present() }
}
