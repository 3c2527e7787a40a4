package com.jsyn.ports;

import java.util.ArrayList;
import java.util.List;

/** An output port and the input ports it feeds. Ports here have a single part, 0. */
public class UnitOutputPort extends UnitPort {
    public final List<UnitInputPort> targets = new ArrayList<>();

    public UnitOutputPort(String name) {
        super(name);
    }

    public void connect(int thisPart, UnitInputPort other, int otherPart) {
        if (!targets.contains(other)) {
            targets.add(other);
            other.sources.add(this);
        }
    }

    /** Drops every connection out of this port. */
    public void disconnectAll() {
        for (UnitInputPort target : targets) {
            target.sources.remove(this);
        }
        targets.clear();
    }
}
