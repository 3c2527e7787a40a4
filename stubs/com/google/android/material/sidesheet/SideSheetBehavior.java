// Stand-in for Material Components (com.google.android.material), kept off the class path: its resources do not pass
// Debian's aapt 1 and no screen uses a side sheet; only the type the project takes.
package com.google.android.material.sidesheet;

/** The behaviour of a side sheet attached to a view. */
public class SideSheetBehavior<V> {
}
