package com.softsynth.shared.time;

/** A point in synthesizer time, in seconds. */
public class TimeStamp {
    private final double time;

    public TimeStamp(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
