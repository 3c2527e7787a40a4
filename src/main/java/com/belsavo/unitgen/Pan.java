package com.belsavo.unitgen;

public class Pan extends UnitGenerator {
}
