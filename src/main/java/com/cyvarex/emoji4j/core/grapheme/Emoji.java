package com.cyvarex.emoji4j.core.grapheme;

/** An emoji grapheme. */
public class Emoji {
}
