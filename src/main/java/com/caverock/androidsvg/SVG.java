package com.caverock.androidsvg;

/** The project's holder class under this name (R8-merged); the synthesizer's channel group context is typed by it. */
public class SVG {
    public Object context;
    public Object first;
    public Object second;
    public int flags;
    /** A call's audio-level listener, for the remote audio stream that it is held for. */
    public Object cssRules;

    public SVG() {
    }

    public SVG(Object context, Object first, Object second, int flags) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }
}
