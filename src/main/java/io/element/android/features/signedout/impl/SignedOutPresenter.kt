package io.element.android.features.signedout.impl

import androidx.compose.runtime.Composer
import io.element.android.features.lockscreen.impl.presentIn
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricPresenter
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricState
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.roomdirectory.RustRoomDirectoryService
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope

/**
 * Several presenters merged into one class: classId says which one an instance is, and each
 * present_N serves one of them. 2: the biometric set-up step (present_4); 0: the signed-out
 * screen, holding the session store; 7: a presenter holding the permissions presenter factory;
 * 6, 25 and 27: presenters holding the values they are built from.
 */
class SignedOutPresenter private constructor(private val classId: Int, private val delegate: Any) {
    constructor(lockScreenStore: PreferencesLockScreenStore, classId: Int) : this(classId, SetupBiometricPresenter(lockScreenStore))

    constructor(sessionStore: DatabaseSessionStore) : this(0, sessionStore)

    constructor(permissionsPresenterFactory: DefaultPermissionsPresenter.Factory.Impl) : this(7, permissionsPresenterFactory)

    constructor(appPreferencesStore: DefaultAppPreferencesStore, appCoroutineScope: CoroutineScope) :
        this(25, listOf(appPreferencesStore, appCoroutineScope))

    constructor(encryptionService: RustEncryptionService, buildMeta: BuildMeta) : this(27, listOf(encryptionService, buildMeta))

    constructor(dispatchers: CoroutineDispatchers, roomDirectoryService: RustRoomDirectoryService) :
        this(6, listOf(dispatchers, roomDirectoryService))

    fun present_4(composer: Composer): SetupBiometricState =
        presentIn(composer) { (delegate as SetupBiometricPresenter).present() }

    interface Factory {
        fun create(): SignedOutPresenter

        /** Builds the signed-out presenter from the session store its graph holder keeps. */
        class Impl(private val delegateFactory: StartChatFlowNode.MetroFactory) : Factory {
            override fun create(): SignedOutPresenter =
                SignedOutPresenter(delegateFactory.createRoomEntryPoint() as DatabaseSessionStore)
        }
    }
}
