/*
 * Selects which pattern a setup presenter works on; the duress node always passes Duress.
 */
package io.element.android.features.lockscreen.impl.setup.pattern;

public enum AminPatternMode {
    Unlock,
    Duress,
    ;

    private AminPatternMode() {
    }
}
