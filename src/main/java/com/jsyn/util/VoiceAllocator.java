package com.jsyn.util;

import com.jsyn.Synthesizer;
import com.jsyn.unitgen.UnitVoice;

import java.io.Serializable;
import java.net.URL;

/**
 * Allocate UnitVoices for use in Voice style sound generation. Get the best voice, either by
 * finding one that is playing the note already, finding an idle one, or stealing one from the
 * oldest active voice.
 */
public final class VoiceAllocator {
    public int maxVoices;
    public Serializable trackers;
    public long tick; // for aging
    public Object synthesizer;

    public VoiceAllocator(int maxVoices, VoiceAllocator$VoiceTracker[] trackers, long tick, Synthesizer synthesizer) {
        this.maxVoices = maxVoices;
        this.trackers = trackers;
        this.tick = tick;
        this.synthesizer = synthesizer;
    }

    /**
     * Linear scan that returns the first tracker whose tag matches, or null when none does;
     * trackers must hold a VoiceTracker array.
     */
    public VoiceAllocator$VoiceTracker findVoice(int tag) {
        for (VoiceAllocator$VoiceTracker voiceTracker : (VoiceAllocator$VoiceTracker[]) trackers) {
            if (voiceTracker.tag == tag) {
                return voiceTracker;
            }
        }
        return null;
    }

    public Synthesizer getSynthesizer() {
        if (this.synthesizer == null) {
            // Fetched once from the first tracker's voice and cached, so trackers must be
            // non-empty and its first voice set.
            synthesizer = ((UnitVoice) ((VoiceAllocator$VoiceTracker[]) trackers)[0].voice).getUnitGenerator().getSynthesizer();
        }
        return (Synthesizer) this.synthesizer;
    }

    public VoiceAllocator() {}
}
