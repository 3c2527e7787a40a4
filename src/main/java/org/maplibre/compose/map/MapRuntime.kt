package org.maplibre.compose.map

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.maplibre.compose.camera.CameraAnimation
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraUpdate
import org.maplibre.compose.camera.internal.CameraInputAuthority
import org.maplibre.compose.style.BaseStyle

/** The map view's camera once the map is shown: it carries out camera moves. */
public fun interface CameraAttachment {
    public suspend fun animateCamera(input: CameraInputAuthority.CameraInput, update: CameraUpdate, animation: CameraAnimation)
}

/** Where a map runs: its scope, its main dispatcher and thread, and the view it is shown in once attached. */
public class MapRuntime(
    public val physicalScope: CoroutineScope,
    public val mainDispatcher: CoroutineDispatcher,
    public val mainThread: Thread,
) {
    private val attachment = CompletableDeferred<CameraAttachment>()

    public fun attach(camera: CameraAttachment) {
        attachment.complete(camera)
    }

    internal suspend fun awaitAttachment(): CameraAttachment = attachment.await()
}

internal class MapLifecycleAuthority(
    val owner: MapState,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    val mainThread: Thread,
) {
    val closeRequested = AtomicBoolean(false)

    fun requireMain() {
        check(Thread.currentThread() === mainThread) { "A map state is used on its main thread only" }
    }
}

/** The style of a map. */
public class MapStyleState internal constructor(public val base: BaseStyle) {
    override fun toString(): String = "MapStyleState(base=$base)"
}

internal class MapStyleAuthority(val lifecycle: MapLifecycleAuthority, val runtime: MapRuntime, styleInput: BaseStyle) {
    val style = MapStyleState(styleInput)
}

/** The camera position and its version, and the attached view that moves it. */
internal class CameraAttachmentAuthority(
    private val lifecycle: MapLifecycleAuthority,
    private val inputAuthority: CameraInputAuthority,
    private val styleAuthority: MapStyleAuthority,
    position: CameraPosition,
) {
    var cameraPositionState by mutableStateOf(position)
    var cameraVersion by mutableIntStateOf(0)

    /** The position, read together with its version. */
    val current: CameraPosition get() = cameraVersion.let { cameraPositionState }

    val isClosed: Boolean get() = lifecycle.closeRequested.get()

    suspend fun awaitAttachment(): CameraAttachment = styleAuthority.runtime.awaitAttachment()
}

internal fun requireScale(scale: Float) {
    require(scale >= 0f && scale.isFinite()) { "Animator duration scale must be finite and not negative: $scale" }
}

internal fun Duration.scaledBy(scale: Float): Duration = this * scale.toDouble()
