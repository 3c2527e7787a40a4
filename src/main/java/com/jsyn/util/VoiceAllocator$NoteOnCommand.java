/*
 * Starts a note on a voice of the allocator when the command runs. It reuses the voice already
 * holding the note's tag, or else the oldest idle voice, or else steals the oldest sounding one,
 * judged by the tick stamps each start writes. The chosen voice's FreqScaler, Timbre and Pressure
 * inputs are then fed from the channel context carried in the operation, and its output goes to
 * that channel's volume multiplier.
 */
package com.jsyn.util;

import coil3.disk.RealDiskCache;

import com.jsyn.engine.SynthesisEngine;
import com.jsyn.ports.UnitInputPort;
import com.jsyn.unitgen.UnitGenerator;
import com.jsyn.unitgen.UnitVoice;
import com.softsynth.shared.time.ScheduledCommand;
import com.softsynth.shared.time.TimeStamp;

/**
 * Add a note event to be played in the future.
 */
public final class VoiceAllocator$NoteOnCommand implements ScheduledCommand {
    public final VoiceAllocator allocator;
    public final int tag;
    /**
     * Its editor must hold a MultiChannelSynthesizer$ChannelContext, because run casts it without
     * a check.
     */
    public final RealDiskCache.RealEditor operation;
    public final double frequency;
    public final double amplitude;

    public VoiceAllocator$NoteOnCommand(VoiceAllocator allocator, int tag, RealDiskCache.RealEditor operation, double frequency,
            double amplitude) {
        this.allocator = allocator;
        this.tag = tag;
        this.operation = operation;
        this.frequency = frequency;
        this.amplitude = amplitude;
    }

    @Override
    public void run() {
        VoiceAllocator$VoiceTracker tracker = allocator.findVoice(tag);
        if (tracker == null) {
            VoiceAllocator$VoiceTracker[] trackers = allocator.trackers;
            VoiceAllocator$VoiceTracker oldestAvailable = null;
            VoiceAllocator$VoiceTracker oldest = null;
            for (VoiceAllocator$VoiceTracker candidate : trackers) {
                if (candidate.voice == null) {
                    tracker = candidate;
                    break;
                }

                // Example: A sounding with when 5, B idle with when 7, C idle with when 3. A
                // becomes oldest, B becomes oldestAvailable, and C then replaces B, so C is
                // chosen. Sounding voices met after an idle one are no longer compared.
                if (oldestAvailable != null) {
                    // Once an idle voice is known, only older idle voices can replace it.
                    if (!candidate.on && candidate.when < oldestAvailable.when) {
                        oldestAvailable = candidate;
                    }
                } else if (candidate.on) {
                    // Is this a voice we could steal?
                    if (oldest == null || candidate.when < oldest.when) {
                        oldest = candidate;
                    }
                } else {
                    oldestAvailable = candidate;
                }
            }

            // No free voices found?
            if (tracker == null) {
                tracker = oldestAvailable != null ? oldestAvailable : oldest;
            }
        }

        tracker.tag = tag;
        // The post-increment stamps the old tick, so a larger when means a later start, and the
        // scan above compares ages by it.
        tracker.when = allocator.tick++;
        tracker.on = true;
        UnitVoice v = tracker.voice;

        MultiChannelSynthesizer$ChannelContext context = (MultiChannelSynthesizer$ChannelContext) operation.editor;
        v.usePreset(context.presetIndex);
        UnitGenerator generator = v.getUnitGenerator();

        UnitInputPort freqScaler = (UnitInputPort) generator.getPortByName("FreqScaler");
        if (freqScaler != null) {
            // Cutting the old sources first stops the voice from hearing the channel that used it
            // before, since connect only adds links.
            freqScaler.disconnectAll();
            context.pitchToLinear.output.connect(0, freqScaler, 0);
        }

        UnitInputPort timbre = (UnitInputPort) generator.getPortByName("Timbre");
        if (timbre != null) {
            timbre.disconnectAll();

            context.timbreRamp.output.connect(0, timbre, 0);
            // This also sets the ramp input's value to the port's default, so each note's timbre
            // starts from that default.
            context.timbreRamp.input.setup(timbre.minimum, timbre.defaultValue, timbre.maximum);
        }

        UnitInputPort pressure = (UnitInputPort) generator.getPortByName("Pressure");
        if (pressure != null) {
            pressure.disconnectAll();

            context.pressureRamp.output.connect(0, pressure, 0);
            context.pressureRamp.input.setup(pressure.minimum, pressure.defaultValue, pressure.maximum);
        }

        // Without this the voice would keep feeding a previous channel's multiplier as well.
        v.getOutput().disconnectAll();
        v.getOutput().connect(0, context.volumeMultiplier.inputA, 0);
        // The allocator's synthesizer must be a SynthesisEngine, and the stamp is the number of
        // seconds since that engine was made.
        TimeStamp timeStamp = ((SynthesisEngine) allocator.getSynthesizer()).createTimeStamp();
        v.noteOn(frequency, amplitude, timeStamp);
    }
}
