package io.element.android.features.share.impl

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.di.LockScreenConfig
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsPresenter
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import kotlinx.coroutines.CoroutineScope

/**
 * Several presenters merged into one class: classId says which one an instance is, and each
 * present_N serves one of them. 0: the share presenter (present), 1: the lock screen settings presenter (present_8).
 */
class SharePresenter private constructor(private val classId: Int, private val delegate: Any) {
    constructor(
        context: Context,
        pinCodeManager: DefaultPinCodeManager,
        lockScreenStore: PreferencesLockScreenStore,
        duressStore: AminDuressStore,
        classId: Int,
    ) : this(classId, LockScreenSettingsPresenter(context, pinCodeManager, lockScreenStore, duressStore))

    /** The lock screen settings presenter as the graph builds it; the context comes from the biometric manager. */
    constructor(
        lockScreenConfig: LockScreenConfig,
        pinCodeManager: DefaultPinCodeManager,
        lockScreenStore: PreferencesLockScreenStore,
        biometricManager: DefaultBiometricAuthenticatorManager,
        appCoroutineScope: CoroutineScope,
        duressStore: AminDuressStore,
        classId: Int,
    ) : this(biometricManager.context, pinCodeManager, lockScreenStore, duressStore, classId)

    fun present_8(changed: Int, composer: Composer): LockScreenSettingsState =
        presentIn(composer) { (delegate as LockScreenSettingsPresenter).present() }

    /** The share presenter's state: what the Android share intent of [ShareNode.Inputs] holds, and where its sending is at. */
    @Composable
    fun present(): ShareState = (delegate as ShareIntentPresenter).present()

    interface Factory {
        fun create(inputs: ShareNode.Inputs): SharePresenter

        /**
         * [delegateFactory] holds the providers of the app's coroutine scope, the session cache and the media sender;
         * the share presenter sends through the session's client that [ShareNode.Inputs] names.
         */
        class Impl(@JvmField val delegateFactory: Any) : Factory {
            override fun create(inputs: ShareNode.Inputs): SharePresenter = SharePresenter(0, ShareIntentPresenter(inputs))
        }
    }
}
