package org.maplibre.compose.camera.internal

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import org.maplibre.compose.map.MapState

/** Decides who moves the camera: each new claim takes it from the ones before. */
public class CameraInputAuthority(private val owner: MapState) {
    private val generation = AtomicLong()

    /** A claim of the camera for code; with a [job], the claim ends with it. */
    public fun beginProgrammatic(job: Job? = null): CameraInput = CameraInput(this, generation.incrementAndGet(), job)

    public class CameraInput internal constructor(
        private val authority: CameraInputAuthority,
        private val id: Long,
        private val job: Job?,
    ) {
        /** Whether this claim still owns the camera. */
        public fun isValid(): Boolean = authority.generation.get() == id && (job == null || job.isActive)
    }
}
