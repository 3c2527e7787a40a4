package com.jsyn.engine;

import com.jsyn.Synthesizer;
import com.jsyn.unitgen.UnitGenerator;
import com.softsynth.shared.time.TimeStamp;

/** The synthesizer's engine: owns its unit generators and keeps the time they are scheduled on. */
public class SynthesisEngine implements Synthesizer {
    private final long startNanos = System.nanoTime();

    /** Makes this engine the synthesizer of the unit. */
    public void add(UnitGenerator unit) {
        unit.setSynthesisEngine(this);
    }

    /** Seconds since the engine was made. */
    public TimeStamp createTimeStamp() {
        return new TimeStamp((System.nanoTime() - startNanos) / 1e9);
    }
}
