package com.sigpwned.emoji4j.core.grapheme;

/** An emoji grapheme. */
public class Emoji {
}
