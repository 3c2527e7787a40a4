package com.jsyn.util;

import com.jsyn.unitgen.UnitVoice;

/** A voice and the note it plays: its tag, its age and whether it is on. */
public final class VoiceAllocator$VoiceTracker {
    public int tag = -1;
    public long when;
    public boolean on;
    public UnitVoice voice;
}
