package com.jsyn.unitgen;

import com.jsyn.ports.UnitOutputPort;

/** Turns octaves into a linear frequency scale. */
public class PowerOfTwo extends UnitGenerator {
    public final UnitOutputPort output = addPort(new UnitOutputPort("Output"));
}
