/*
 * Drives VoiceAllocator with two voices through note-on commands to check which voice each note
 * gets. A note whose tag already holds a voice reuses it; otherwise an idle voice is taken, and
 * otherwise the oldest playing voice is stolen and rewired to the new channel.
 */
package com.jsyn.util

import com.jsyn.engine.SynthesisEngine
import com.jsyn.ports.UnitInputPort
import com.jsyn.ports.UnitOutputPort
import com.jsyn.unitgen.LinearRamp
import com.jsyn.unitgen.Multiply
import com.jsyn.unitgen.PowerOfTwo
import com.jsyn.unitgen.UnitGenerator
import com.jsyn.unitgen.UnitVoice
import com.softsynth.shared.time.TimeStamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class VoiceAllocatorTest {
    private class Voice : UnitGenerator(), UnitVoice {
        val freqScaler: UnitInputPort = addPort(UnitInputPort("FreqScaler"))
        val out: UnitOutputPort = addPort(UnitOutputPort("Output"))
        var preset = -1
        var frequency = 0.0

        override fun usePreset(presetIndex: Int) { preset = presetIndex }
        override fun getUnitGenerator() = this
        override fun getOutput() = out
        override fun noteOn(frequency: Double, amplitude: Double, timeStamp: TimeStamp) { this.frequency = frequency }
    }

    /**
     * Gives each channel its own fresh unit generators, so the test can tell which channel a
     * voice's ports end up wired to.
     */
    private fun channel(index: Int) = `MultiChannelSynthesizer$ChannelContext`(MultiChannelSynthesizer(), index).apply {
        pitchToLinear = PowerOfTwo(); timbreRamp = LinearRamp(); pressureRamp = LinearRamp(); volumeMultiplier = Multiply()
    }

    @Test
    fun notesReuseTheirTagThenTakeTheOldestIdleThenStealTheOldestPlaying() {
        val engine = SynthesisEngine()
        val voices = List(2) { Voice().also(engine::add) }
        val trackers = voices.map { v -> `VoiceAllocator$VoiceTracker`().apply { voice = v } }.toTypedArray()
        val allocator = VoiceAllocator(2, trackers, 0, null)
        val melody = channel(0)
        val drums = channel(9)
        fun play(tag: Int, ctx: `MultiChannelSynthesizer$ChannelContext`, freq: Double) =
            `VoiceAllocator$NoteOnCommand`(allocator, tag, ctx.voiceOperation, freq, 1.0).run()

        play(60, melody, 440.0)
        play(61, melody, 494.0)
        play(60, melody, 441.0) // same tag: same voice
        assertEquals(listOf(60, 61), trackers.map { it.tag })
        // The reused voice takes the new frequency, 441.0, not the first note's 440.0.
        assertEquals(441.0, voices[0].frequency, 0.0)

        trackers[1].on = false // note off: voice 1 is idle, voice 0 still plays
        // Tag 62 is new and voice 1 is the only idle one, so voice 1 gets the note while voice 0
        // keeps tag 60.
        play(62, drums, 100.0)
        assertEquals(62, trackers[1].tag)
        assertEquals(128, voices[1].preset)

        play(63, drums, 200.0) // both playing: the oldest (voice 0, last started at tick 2) is stolen
        assertEquals(63, trackers[0].tag)
        // Stealing moves the voice's wiring. Its output now feeds only the drums' volume
        // multiplier, and its frequency input reads only the drums' pitch converter. The melody's
        // pitch converter is left with no targets.
        assertEquals(listOf(drums.volumeMultiplier.inputA), voices[0].out.targets)
        assertSame(drums.pitchToLinear.output, voices[0].freqScaler.sources.single())
        assertEquals(emptyList<UnitInputPort>(), melody.pitchToLinear.output.targets)
    }
}
