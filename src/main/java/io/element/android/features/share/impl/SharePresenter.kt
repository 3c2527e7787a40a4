package io.element.android.features.share.impl

import android.content.Context
import androidx.compose.runtime.Composer
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsPresenter
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsState
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore

/**
 * Several presenters merged into one class: classId says which one an instance is, and each
 * present_N serves one of them. 1: the lock screen settings presenter (present_8).
 */
class SharePresenter private constructor(private val classId: Int, private val delegate: Any) {
    constructor(
        context: Context,
        pinCodeManager: DefaultPinCodeManager,
        lockScreenStore: PreferencesLockScreenStore,
        duressStore: AminDuressStore,
        classId: Int,
    ) : this(classId, LockScreenSettingsPresenter(context, pinCodeManager, lockScreenStore, duressStore))

    fun present_8(changed: Int, composer: Composer): LockScreenSettingsState =
        presentIn(composer) { (delegate as LockScreenSettingsPresenter).present() }
}
