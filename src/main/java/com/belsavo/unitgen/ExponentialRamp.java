package com.belsavo.unitgen;

import com.belsavo.ports.UnitInputPort;
import com.belsavo.ports.UnitOutputPort;

/** A ramp from its current value towards its input. */
public class ExponentialRamp extends UnitGenerator {
    public final UnitInputPort input = addPort(new UnitInputPort("Input"));
    public final UnitOutputPort output = addPort(new UnitOutputPort("Output"));
}
