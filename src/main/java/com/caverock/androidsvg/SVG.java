package com.caverock.androidsvg;

/** The project's holder class under this name (R8-merged); the synthesizer's channel group context is typed by it. */
public class SVG {
}
