package com.jsyn.ports;

/** A named port of a unit generator. */
public abstract class UnitPort {
    private final String name;

    protected UnitPort(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
