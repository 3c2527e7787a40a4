package com.jsyn.util;

import com.jsyn.Synthesizer;

/**
 * Allocate UnitVoices for use in Voice style sound generation. Get the best voice, either by
 * finding one that is playing the note already, finding an idle one, or stealing one from the
 * oldest active voice.
 */
public final class VoiceAllocator {
    public int maxVoices;
    public VoiceAllocator$VoiceTracker[] trackers;
    public long tick; // for aging
    public Synthesizer synthesizer;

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
        for (VoiceAllocator$VoiceTracker voiceTracker : trackers) {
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
            synthesizer = trackers[0].voice.getUnitGenerator().getSynthesizer();
        }
        return this.synthesizer;
    }

    public VoiceAllocator() {}
}
