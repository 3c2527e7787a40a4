/*
 * Declares a single input port, registered by name as InputA.
 */
package com.jsyn.unitgen;

import com.jsyn.ports.UnitInputPort;

/** Multiplies its inputs. */
public class Multiply extends UnitGenerator {
    public final UnitInputPort inputA = addPort(new UnitInputPort("InputA"));
}
