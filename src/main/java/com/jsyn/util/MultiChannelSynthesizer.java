package com.jsyn.util;

/** A synthesizer that plays on several MIDI channels, each with its own ChannelContext. */
public class MultiChannelSynthesizer {
}
