/*
 * Runs a presenter's composable present() with no UI, and builds the lock screen's stores for
 * tests. PresenterTester runs its own Recomposer with a frame clock that it drives by hand and
 * keeps the last value present() returned. awaitState pushes snapshot changes and frames until
 * that value matches a predicate, and close must be called to stop the recompose loop.
 * LockScreenStores calls AndroidKeyStoreStandIn.install() first, then wires the stores so the PIN
 * manager and duress store share one key repository, one AES service and one DataStore factory.
 */
package io.element.android.features.lockscreen.impl

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import io.element.android.features.lockscreen.impl.duress.AminDuressExecutor
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.stubs.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment

/** Runs a presenter's present() in a composition of its own and waits for the states it gives. */
class PresenterTester<T>(present: @Composable () -> T) : AutoCloseable {
    /**
     * Frames arrive only when awaitState calls sendFrame, so recomposition happens at points the
     * test chooses.
     */
    private val clock = BroadcastFrameClock()
    /**
     * Parent of the recompose loop and of every effect present() launches; cancelling it in close
     * stops them all.
     */
    private val job = Job()
    /**
     * Unconfined runs recomposition on the thread that resumes it, normally the one calling
     * awaitState when it sends a frame.
     */
    private val recomposer = Recomposer(Dispatchers.Unconfined + clock + job)
    /**
     * UnitApplier builds no node tree, so only the state, remembered values and effects of
     * present() take part.
     */
    private val composition = Composition(UnitApplier, recomposer)

    /**
     * Written during composition and read in awaitState, which can run on different threads when
     * effects resume elsewhere; it stays null until the first composition.
     */
    @Volatile private var latest: T? = null

    init {
        // UNDISPATCHED starts the loop at once on this thread, so the recomposer is already
        // running when setContent composes below.
        CoroutineScope(Dispatchers.Unconfined + clock + job).launch(start = CoroutineStart.UNDISPATCHED) {
            recomposer.runRecomposeAndApplyChanges()
        }
        // The first composition runs inside setContent, so latest holds a state before the
        // constructor returns, unless present() returns null.
        composition.setContent { latest = present() }
    }

    /**
     * Returns the first checked state that matches predicate; with { true } it returns the current
     * state after one frame. A null latest never matches, and after about 10 s it throws
     * IllegalStateException naming the last state.
     */
    fun awaitState(predicate: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Publishes snapshot writes made outside composition, such as by an event sink or an
            // effect, so the recomposer sees them as changes before the frame.
            Snapshot.sendApplyNotifications()
            clock.sendFrame(System.nanoTime())
            latest?.let { if (predicate(it)) return it }
            check(System.currentTimeMillis() < end) { "No matching state; last: $latest" }
            // Gives coroutines on other threads time to write new state before the next pump.
            Thread.sleep(10)
        }
    }

    /**
     * Disposes the composition first, so its effects are disposed, then cancels the job, which
     * ends runRecomposeAndApplyChanges.
     */
    override fun close() {
        composition.dispose()
        job.cancel()
    }

    private object UnitApplier : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) = Unit
        override fun insertBottomUp(index: Int, instance: Unit) = Unit
        override fun remove(index: Int, count: Int) = Unit
        override fun move(from: Int, to: Int, count: Int) = Unit
        override fun onClear() = Unit
    }
}

/** The lock screen's stores as the app graph makes them, over the keystore stand-in. */
class LockScreenStores {
    /**
     * This init block comes before the property initializers below, so every key repository and
     * service is created after the install call.
     */
    init {
        AndroidKeyStoreStandIn.install()
    }

    val context = RuntimeEnvironment.getApplication()
    /**
     * This one factory serves both lockScreenStore and duressStore, and the one keys and aes pair
     * serves both pinCodeManager and duressStore.
     */
    private val dataStoreFactory = DefaultPreferencesDataStoreFactory(context)
    private val keys = KeyStoreSecretKeyRepository()
    private val aes = AESEncryptionDecryptionService()
    val lockScreenStore = PreferencesLockScreenStore(dataStoreFactory)
    val pinCodeManager = DefaultPinCodeManager(keys, aes, lockScreenStore)
    val duressStore = AminDuressStore(dataStoreFactory, keys, aes)
    val sessionStore = DatabaseSessionStore()
    val authenticationService = RustMatrixAuthenticationService()
    /**
     * The executor gets the same pinCodeManager and duressStore instances that the fields expose,
     * so a test can check what it did through them.
     */
    val duressExecutor = AminDuressExecutor(context, sessionStore, authenticationService, pinCodeManager, duressStore)
}
