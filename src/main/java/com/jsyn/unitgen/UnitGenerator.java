package com.jsyn.unitgen;

import com.jsyn.Synthesizer;
import com.jsyn.engine.SynthesisEngine;
import com.jsyn.ports.UnitPort;

import java.util.LinkedHashMap;
import java.util.Map;

/** A unit of sound generation with named ports, owned by a synthesis engine. */
public abstract class UnitGenerator {
    private final Map<String, UnitPort> ports = new LinkedHashMap<>();
    private SynthesisEngine synthesisEngine;

    protected <T extends UnitPort> T addPort(T port) {
        ports.put(port.getName(), port);
        return port;
    }

    /** The port of that name, or null. */
    public UnitPort getPortByName(String name) {
        return ports.get(name);
    }

    public void setSynthesisEngine(SynthesisEngine synthesisEngine) {
        this.synthesisEngine = synthesisEngine;
    }

    public Synthesizer getSynthesizer() {
        return synthesisEngine;
    }
}
