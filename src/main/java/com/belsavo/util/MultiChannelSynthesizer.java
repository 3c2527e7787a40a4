package com.belsavo.util;

/** A synthesizer that plays on several MIDI channels, each with its own ChannelContext. */
public class MultiChannelSynthesizer {
}
