/*
 * A multi-purpose adapter whose behaviour depends on the object held in delegate, chosen at
 * construction by classId or by the typed constructors. Each interface method casts delegate to
 * the one type it works with, so a caller must only invoke the methods matching the instance it
 * built, or a ClassCastException follows. Task listeners release a latch, diff callbacks edit a
 * cache list and forward to Path.Companion, and the state methods read or compare-and-set a
 * MutableStateFlow of DataStore states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package androidx.lifecycle

import android.content.Context
import android.location.Location
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.`ImageCapture$1`
import dz.nextbit.amin.merged.Lock
import androidx.compose.runtime.Composer
import dz.nextbit.amin.merged.AtomicInt
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.NoValueDataState
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManagerImpl
import androidx.work.`ListenableFutureKt$$ExternalSyntheticLambda1`

import coil3.decode.UnmatchedWhenBranch
import coil3.util.LocationUpdates

import com.caverock.androidsvg.SVG
import com.google.android.datatransport.runtime.dagger.internal.Provider
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.location.zzdu
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.sidesheet.SideSheetBehavior

import io.element.android.features.migration.api.MigrationState
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.libraries.androidutils.diff.DiffCacheInvalidator
import io.element.android.libraries.androidutils.diff.MutableListDiffCache

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.collections.immutable.implementations.immutableList.ObjectRef
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlowImpl

import okhttp3.internal.ThrowHelpers

import dz.nextbit.amin.merged.Path

/** DataStore's state type, named here apart from the other types called State. */
private typealias State<T> = androidx.datastore.core.State<T>

class WeakReference(
    @JvmField val classId: Int,
    @JvmField var delegate: Any?
) : ActivityResultCallback<ActivityResult>,
    Provider<Any>,
    ListenerHolder.Notifier<AtomicInt>,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener,
    DiffCacheInvalidator<Any?> {

    // The owner is held through a java.lang.ref.WeakReference under classId 0, so this object does
    // not keep it alive.
    constructor(owner: LifecycleOwner) : this(
        0, java.lang.ref.WeakReference(owner)
    )

    // The classId picks a fresh delegate: 6 gives AtomicInteger(0), 12 gives CountDownLatch(1), 14
    // gives AtomicBoolean(false), 17 gives DoubleArray(8), and 26 gives Path.Companion(). Any
    // other id, for example 3, gives a MutableStateFlow starting at UnInitialized, which
    // getCurrentState and tryUpdate need.
    constructor(classId: Int) : this(classId, if (classId == 6) AtomicInteger(0) else if (classId == 12) CountDownLatch(
                    1
                ) else if (classId == 14) AtomicBoolean(false) else if (classId == 17) DoubleArray(
                    8
                ) else if (classId != 26) MutableStateFlow<Any?>(UnInitialized)
            else Path.Companion())

    // The third argument is ignored.
    constructor(classId: Int, delegate: Any?, unused: Any?) : this(classId, delegate)

    // The Boolean is ignored and delegate starts as null.
    constructor(classId: Int, unused: Boolean) : this(classId, null)

    // The client is ignored; notifyListener later reads the stored LocationResult.
    constructor(client: zzdu, locationResult: LocationResult) : this(
        11, locationResult
    )

    constructor(presenter: MigrationPresenter) : this(28, presenter)

    constructor(behavior: SideSheetBehavior<*>) : this(13, behavior) {
        `ListenableFutureKt$$ExternalSyntheticLambda1`(9, this)
    }

    // The composer call order matters: startRestartGroup and endRestartGroup must pair, and the
    // scope registered at the end re-runs Render with the changed bit 1 set.
    fun Render(state: MigrationState, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1885803584)
        // The state's own change bit is folded in, so with changed 0 and a state the composer
        // reports as changed, changedFlags is 4.
        val changedFlags = changed or (if (composer.changed(state)) 4 else 2)
        if (composer.shouldExecute(changedFlags and 19 != 18, changedFlags and 1)) {
            MigrationViewBridge.show(state, composer, changedFlags and 14)
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroup()
        // A null scope means nothing read here can trigger a restart, so no update lambda is
        // registered.
        endRestartGroup ?: return
        endRestartGroup.updateScope { c, _ -> Render(state, c, changed or 1) }
    }

    // With classId 7 an SVG is built from the Context inside the ObjectRef; any other instance
    // treats delegate as a Provider of a Context and builds the SchemaManager for the
    // datatransport events database.
    override fun get(): Any {
        val any = delegate
        return if (classId == 7) {
            SVG(
                (any as ObjectRef).value as Context,
                `ImageCapture$1`(24),
                Lock(24),
                16
            )
        } else {
            SchemaManager(
                (any as Provider<*>).get() as Context,
                SchemaManager.SCHEMA_VERSION,
                "com.google.android.datatransport.events"
            )
        }
    }

    // The delegate must be the StateFlow from the classId constructor, and its value must already
    // be a DataStore State.
    fun getCurrentState(): State<*> {
        return (delegate as StateFlowImpl<*>).value as State<*>
    }

    // The delegate must be the host callbacks, whose fragment manager records that its state was
    // not saved.
    fun noteStateNotSaved() {
        delegate.let {
            (it as FragmentActivity.HostCallbacks)
                .mFragmentManager
                .noteStateNotSaved()
        }
    }

    // Every location in the stored result is converted and offered to the listener's producer
    // channel. trySend is used because this callback cannot suspend.
    override fun notifyListener(locationListener: AtomicInt) {
        val locationList = (delegate as LocationResult).locations
        val producer = locationListener.delegate as ProducerCoroutine<Any?>
        for (location in locationList) {
            producer.trySend(LocationUpdates.asMaplibreLocationUpdate(location))
        }
    }

    /** The listener was removed before the locations came: they are dropped. */
    override fun onNotifyListenerFailed() {
    }

    override fun onActivityResult(result: ActivityResult) {
        delegate.let {
            // pollFirst takes the oldest pending launch, so results are matched to fragments in
            // the order the IntentSenders were started.
            val pollFirst =
                (it as FragmentManagerImpl).mLaunchedFragments
                    .pollFirst() as FragmentManager.LaunchedFragmentInfo?

            if (pollFirst == null) {
                Log.w(
                    "FragmentManager",
                    "No IntentSenders were started for " + this
                )
                return
            }

            val str = pollFirst.mWho
            val i = pollFirst.mRequestCode
            val findFragmentByWho =
                it.mFragmentStore.findFragmentByWho(str)

            // The fragment may have been removed since the launch; then the result is only logged.
            if (findFragmentByWho == null) {
                Log.w(
                    "FragmentManager",
                    "Intent Sender result delivered for unknown Fragment " +
                            str
                )
                return
            }

            findFragmentByWho.onActivityResult(
                i,
                result.resultCode,
                result.data
            )
        }
    }

    // onCanceled, onFailure and onSuccess all count down the same latch of count 1, so whichever
    // comes first releases the waiters and later calls change nothing.
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onChanged(
        position: Int,
        count: Int,
        cache: MutableListDiffCache<Any?>
    ) {
        (delegate as Path.Companion)
            .onChanged(position, count, cache)
    }

    override fun onFailure(exception: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    override fun onInserted(
        position: Int,
        count: Int,
        cache: MutableListDiffCache<Any?>
    ) {
        // The cached entries beside the change are nulled before forwarding. With 5 entries and
        // position 2, entries 1 and 3 are cleared; with position 0, only entry 1 is cleared.
        val mutableList = cache.mutableList
        if (position > 0) {
            mutableList.set(position - 1, null)
        }
        // For an empty list indices.last is -1, so this test fails and nothing is set.
        if (position < mutableList.indices.last) {
            mutableList.set(position + 1, null)
        }
        (delegate as Path.Companion)
            .onInserted(position, count, cache)
    }

    override fun onMoved(
        fromPosition: Int,
        toPosition: Int,
        cache: MutableListDiffCache<Any?>
    ) {
        val mutableList = cache.mutableList
        // toPosition indexes the list after removal: moving 1 to 3 in [a,b,c,d,e] gives
        // [a,c,d,b,e].
        mutableList.add(toPosition, mutableList.removeAt(fromPosition))
    }

    override fun onRemoved(
        position: Int,
        count: Int,
        cache: MutableListDiffCache<Any?>
    ) {
        // As in onInserted, entries beside position are nulled; with position 4 of 5 entries,
        // indices.last is 4, so only entry 3 is cleared.
        val mutableList = cache.mutableList
        if (position > 0) {
            mutableList.set(position - 1, null)
        }
        if (position < mutableList.indices.last) {
            mutableList.set(position + 1, null)
        }
        (delegate as Path.Companion)
            .onRemoved(position, count, cache)
    }

    override fun onSuccess(result: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    // The compare-and-set loop keeps a Data state whose version is not older than the new one, and
    // it keeps a Final state. A ReadException or UnInitialized state is always replaced. It
    // returns the state left in the flow: with current version 3, new version 5 wins, while new
    // version 3 keeps the current state.
    fun tryUpdate(newState: State<*>): State<*>? {
        val stateFlow = delegate as StateFlowImpl<Any?>
        var currentValue: Any?
        var updatedState: State<*>

        do {
            currentValue = stateFlow.value
            updatedState = currentValue as State<*>

            // Keep the current state when it is final or not older than the new one.
            if (updatedState !is ReadException<*> && updatedState != UnInitialized) {
                if (updatedState !is Data<*>) {
                    if (updatedState is Final<*>) {
                        // Inside do-while, continue jumps to the loop test, so
                        // compareAndSet(current, current) ends the loop unless another thread
                        // changed the value first.
                        continue
                    }
                    if (updatedState is NoValueDataState) {
                        ThrowHelpers.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                    UnmatchedWhenBranch.fail()
                    return null
                }
                if (newState.version <= updatedState.version) {
                    continue
                }
            }
            updatedState = newState
        } while (!stateFlow.compareAndSet(currentValue, updatedState))

        return updatedState
    }
}
