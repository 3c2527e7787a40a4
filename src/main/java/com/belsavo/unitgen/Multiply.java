package com.belsavo.unitgen;

import com.belsavo.ports.UnitInputPort;

/** Multiplies its inputs. */
public class Multiply extends UnitGenerator {
    public final UnitInputPort inputA = addPort(new UnitInputPort("InputA"));
}
