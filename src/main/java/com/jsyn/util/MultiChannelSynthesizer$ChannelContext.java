/*
 * Holds the per-channel state of a multichannel synthesizer: its index, its owner, its preset, and
 * the pan, volume, pitch, LFO and ramp unit generators that the rest of the synthesizer fills in.
 * The constructor ties the channel to its synthesizer, builds an editor bound to this context, and
 * sets up channel index 9 as the rhythm channel.
 */
package com.jsyn.util;

import coil3.disk.RealDiskCache;

import com.caverock.androidsvg.SVG;
import com.jsyn.unitgen.ExponentialRamp;
import com.jsyn.unitgen.LinearRamp;
import com.jsyn.unitgen.Multiply;
import com.jsyn.unitgen.Pan;
import com.jsyn.unitgen.PowerOfTwo;
import com.jsyn.unitgen.SineOscillator;

/**
 * Voice Context for a Track.
 */
public final class MultiChannelSynthesizer$ChannelContext {
    public final int channelIndex;
    public final MultiChannelSynthesizer synthesizer;
    public int presetIndex;
    public Pan panner;
    public Multiply volumeMultiplier;
    public boolean rhythm;
    /**
     * Bend range is in octaves, so two semitones is 2/12, about 0.1667 octave.
     */
    public double bendRangeOctaves = 2.0 / 12.0; // two semitones
    public PowerOfTwo pitchToLinear;
    public SineOscillator lfo;
    public LinearRamp timbreRamp;
    public LinearRamp pressureRamp;
    public ExponentialRamp volumeRamp;

    public SVG groupContext;

    public final RealDiskCache.RealEditor voiceOperation;

    public MultiChannelSynthesizer$ChannelContext(MultiChannelSynthesizer synthesizer, int channelIndex) {
        this.synthesizer = synthesizer;
        voiceOperation = new RealDiskCache.RealEditor(this);

        this.channelIndex = channelIndex;
        // MIDI channel 10 (index 9) is the percussion channel.
        if (channelIndex == 9) {
            rhythm = true;
            // Only the rhythm channel starts on preset 128; every other channel keeps the default
            // of 0.
            presetIndex = 128;
        }
    }

}
