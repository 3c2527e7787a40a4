package io.element.android.features.login.impl.login

import androidx.compose.runtime.Composer
import java.util.concurrent.atomic.AtomicBoolean
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dz.nextbit.amin.merged.Path
import io.element.android.features.lockscreen.impl.device.DeviceUnlockPresenter
import io.element.android.features.lockscreen.impl.device.DeviceUnlockState
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.setup.pattern.AminPatternMode
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternPresenter
import io.element.android.features.lockscreen.impl.setup.pattern.AminSetupPatternState
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterFull
import io.element.android.libraries.dateformatter.impl.LocalDateTimeProvider
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.store.DefaultPushDataStore
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider

/**
 * Several presenters merged into one class: classId says which one an instance is, and each
 * present_N serves one of them. 4: the pattern set-up presenter (present_10); 3: the app's
 * pattern gate (present_3); 0, 2 and 5: the login mode, confirm login mode and bug report
 * presenters, and the other ids built elsewhere, which hold the four values they are built from.
 */
class LoginModePresenter private constructor(private val classId: Int, private val delegate: Any) {
    constructor(
        mode: AminPatternMode,
        pinCodeManager: DefaultPinCodeManager,
        duressStore: AminDuressStore,
        duressExecutor: AminDuressExecutor,
        classId: Int,
    ) : this(classId, AminSetupPatternPresenter(mode, pinCodeManager, duressStore, duressExecutor))

    constructor(pinCodeManager: DefaultPinCodeManager, classId: Int) : this(classId, DeviceUnlockPresenter(pinCodeManager))

    /** A presenter that holds the four values (or providers) it is built from. */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Int) :
        this(classId, listOf(first, second, third, fourth))

    /** The login mode presenter's choice to keep the account provider in the history once signed in; a reset clears it. */
    val saveAccountProviderToHistory = AtomicBoolean(false)

    fun present_3(composer: Composer): DeviceUnlockState = presentIn(composer) { (delegate as DeviceUnlockPresenter).present() }

    fun present_10(changed: Int, composer: Composer): AminSetupPatternState =
        presentIn(composer) { (delegate as AminSetupPatternPresenter).present() }

    /**
     * Factory shared by several bindings: [classId] selects what [invoke] builds from the four
     * providers (0: the login mode presenter; 1: the device unlock presenter; 2: the confirm login
     * mode presenter; 3: the bug report presenter; 4: the full date formatter; 6: the notification
     * permission test; 7: the push data store; 8: the push service's notification holder). The
     * presenters 0, 2 and 3 hold their four providers, so they are resolved only when used.
     */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val fourth: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> LoginModePresenter(first, second, third, fourth, 0)
            1 -> LoginModePresenter(fourth() as DefaultPinCodeManager, 3)
            2 -> LoginModePresenter(first, second, third, fourth, 2)
            3 -> LoginModePresenter(first, second, third, fourth, 5)
            4 -> DefaultDateFormatterFull(
                first() as AndroidStringProvider,
                second() as LocalDateTimeProvider,
                third() as DateFormatters,
                fourth() as DefaultDateFormatterDay,
            )
            6 -> NotificationPermissionTroubleshootTest(first(), second(), third(), fourth())
            7 -> DefaultPushDataStore(
                first() as PushDatabaseImpl,
                second() as DefaultDateFormatter,
                third() as CoroutineDispatchers,
                fourth() as DefaultPreferencesDataStoreFactory,
            )
            8 -> Path.Companion(first(), second(), third(), fourth())
            else -> error("LoginModePresenter.MetroFactory: no binding for classId $classId")
        }
    }
}
