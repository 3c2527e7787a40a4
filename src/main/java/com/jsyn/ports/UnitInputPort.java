package com.jsyn.ports;

import java.util.ArrayList;
import java.util.List;

/** An input port: its range and value, and the output ports connected to it. */
public class UnitInputPort extends UnitPort {
    public double minimum;
    public double defaultValue;
    public double maximum = 1.0;
    public double value;
    public final List<UnitOutputPort> sources = new ArrayList<>();

    public UnitInputPort(String name) {
        super(name);
    }

    /** Sets the range and resets the value to the default. */
    public void setup(double minimum, double defaultValue, double maximum) {
        this.minimum = minimum;
        this.defaultValue = defaultValue;
        this.maximum = maximum;
        this.value = defaultValue;
    }

    /** Drops every connection into this port. */
    public void disconnectAll() {
        for (UnitOutputPort source : sources) {
            source.targets.remove(this);
        }
        sources.clear();
    }
}
