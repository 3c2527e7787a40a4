package io.element.android.features.login.impl.login

import androidx.compose.runtime.Composer
import io.element.android.features.lockscreen.impl.device.DeviceUnlockPresenter
import io.element.android.features.lockscreen.impl.device.DeviceUnlockState
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.setup.pattern.AminPatternMode
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternPresenter
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternState

/**
 * Several presenters merged into one class: classId says which one an instance is, and each
 * present_N serves one of them. 4: the pattern set-up presenter (present_10); 3: the app's
 * pattern gate (present_3).
 */
class LoginModePresenter private constructor(private val classId: Int, private val delegate: Any) {
    constructor(
        mode: AminPatternMode,
        pinCodeManager: DefaultPinCodeManager,
        duressStore: AminDuressStore,
        duressExecutor: AminDuressExecutor,
        classId: Int,
    ) : this(classId, AminSetupPatternPresenter(mode, pinCodeManager, duressStore))

    constructor(pinCodeManager: DefaultPinCodeManager, classId: Int) : this(classId, DeviceUnlockPresenter(pinCodeManager))

    fun present_3(composer: Composer): DeviceUnlockState = presentIn(composer) { (delegate as DeviceUnlockPresenter).present() }

    fun present_10(changed: Int, composer: Composer): AminSetupPatternState =
        presentIn(composer) { (delegate as AminSetupPatternPresenter).present() }
}
