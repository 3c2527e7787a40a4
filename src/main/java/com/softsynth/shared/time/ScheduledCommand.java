package com.softsynth.shared.time;

/** A command run by the synthesizer at its scheduled time. */
public interface ScheduledCommand {
    void run();
}
