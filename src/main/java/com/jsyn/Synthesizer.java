package com.jsyn;

/** A synthesizer that unit generators and voices belong to. */
public interface Synthesizer {
}
