/*
 * Holds one static SimpleSQLiteQuery built once, with text "PiP" and null bind arguments.
 */
package io.element.android.features.call.impl.pip;

import androidx.sqlite.db.SimpleSQLiteQuery;

public abstract class PictureInPicturePresenterKt {
    public static final SimpleSQLiteQuery loggerTag = new SimpleSQLiteQuery("PiP", null);
}
