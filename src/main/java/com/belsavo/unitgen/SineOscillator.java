package com.belsavo.unitgen;

public class SineOscillator extends UnitGenerator {
}
