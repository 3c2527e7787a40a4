package io.element.android.call.ui

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import com.caverock.androidsvg.SVG
import io.element.android.call.api.rtc.MatrixRtcAudioLevel
import io.element.android.call.impl.rtc.media.AudioPlayback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import kotlin.jvm.internal.Ref.IntRef

/** The call's own branches of CallStageLambda0: the stage's user-scroll tracking (0) and a remote stream's audio health (8). */
@RunWith(RobolectricTestRunner::class)
class CallStageLambda0Test {
    private val events = mutableListOf<Any?>()

    private fun scroller(contentHeight: Float, viewportHeight: Float, start: Float, tracker: UserScrollTracker) =
        mutableFloatStateOf(start).let { scroll ->
            val ref = LayoutRef().apply { value = StageLayout(contentHeight); this.viewportHeight = viewportHeight }
            val sink = mutableStateOf<(Any?) -> Any?>({ events += it })
            scroll to CallStageLambda0(ref, scroll, tracker, sink, 0)
        }

    @Test
    fun `a user scroll is clamped to the range and reported once its travel passes the threshold`() {
        // At 100 with a range of 120, a delta of 50 ends at 120 and consumes 20.
        val (scroll, onDelta) = scroller(contentHeight = 520f, viewportHeight = 400f, start = 100f, UserScrollTracker(40f))
        assertEquals(20f, onDelta(50f))
        assertEquals(120f, scroll.floatValue)
        assertEquals(0f, onDelta(10f))

        // With a threshold of 40, deltas of 15, 15 and 15 report forward on the third one.
        val (_, forward) = scroller(contentHeight = 320f, viewportHeight = 200f, start = 0f, UserScrollTracker(40f))
        forward(15f)
        forward(15f)
        assertEquals(emptyList<Any?>(), events)
        forward(15f)
        assertEquals(listOf(StageChromeEvent.UserScrolled(true)), events)

        // A range under half the viewport reports no forward scroll, but a backward one.
        events.clear()
        val (_, short) = scroller(contentHeight = 500f, viewportHeight = 400f, start = 50f, UserScrollTracker(40f))
        short(45f)
        short(-45f)
        assertEquals(listOf(StageChromeEvent.UserScrolled(false)), events)

        // Scrolls that the app runs itself are not tracked.
        events.clear()
        val appScrolling = UserScrollTracker(40f).apply { appScrolls = 1 }
        val (_, byApp) = scroller(contentHeight = 320f, viewportHeight = 200f, start = 0f, appScrolling)
        byApp(60f)
        assertEquals(emptyList<Any?>(), events)
    }

    @Test
    fun `new under-runs are logged as growth and every level is forwarded with the current count`() {
        val logs = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logs += message
            }
        }
        Timber.plant(tree)
        var underruns = 3
        @Suppress("DEPRECATION")
        val track = object : AudioTrack(
            AudioManager.STREAM_VOICE_CALL, 48000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, MODE_STREAM,
        ) {
            override fun getUnderrunCount() = underruns
        }
        val player = AudioPlayback.Player(track)
        val forwarded = mutableListOf<MatrixRtcAudioLevel>()
        val holder = SVG().apply { cssRules = { _: String, level: MatrixRtcAudioLevel -> forwarded += level } }
        val stored = IntRef().apply { element = 3 }
        val onLevel = CallStageLambda0(player, stored, "bob-audio", holder, 8)
        try {
            // From 3 to 5: "2 new ... (5 total)".
            underruns = 5
            onLevel(MatrixRtcAudioLevel(0.5f, 480L, 1f, 0))
            assertEquals(listOf("MatrixRTC: audio in bob-audio - 2 new AudioTrack under-runs (5 total), playback is not keeping up"), logs)
            // A reading below the stored count logs nothing and keeps the stored count; a released player reads 0.
            underruns = 4
            onLevel(MatrixRtcAudioLevel(0.4f, 960L, 1f, 0))
            player.release()
            onLevel(MatrixRtcAudioLevel(0.3f, 1440L, 1f, 0))
            assertEquals(1, logs.size)
            assertEquals(5, stored.element)
            assertEquals(listOf(5, 4, 0), forwarded.map { it.underruns })
            assertEquals(MatrixRtcAudioLevel(0.5f, 480L, 1f, 5), forwarded[0])
        } finally {
            Timber.uproot(tree)
        }
    }
}
