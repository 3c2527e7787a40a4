package com.jsyn.unitgen;

import com.jsyn.ports.UnitOutputPort;
import com.softsynth.shared.time.TimeStamp;

/** A voice that plays one note at a time. */
public interface UnitVoice {
    void usePreset(int presetIndex);

    UnitGenerator getUnitGenerator();

    UnitOutputPort getOutput();

    void noteOn(double frequency, double amplitude, TimeStamp timeStamp);
}
