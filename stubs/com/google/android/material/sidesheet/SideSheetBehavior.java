// Stand-in for Material Components (com.google.android.material), which is not on the class path: only what the project calls.
package com.google.android.material.sidesheet;

/** The behaviour of a side sheet attached to a view. */
public class SideSheetBehavior<V> {
}
