/*
 * A unit generator that declares no ports or fields of its own.
 */
package com.jsyn.unitgen;

public class SineOscillator extends UnitGenerator {
}
