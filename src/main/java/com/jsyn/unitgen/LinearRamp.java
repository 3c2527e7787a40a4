package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;
import com.jsyn.ports.UnitOutputPort;

/** A ramp from its current value towards its input. */
public class LinearRamp extends UnitGenerator {
    public final UnitInputPort input = addPort(new UnitInputPort("Input"));
    public final UnitOutputPort output = addPort(new UnitOutputPort("Output"));
}
