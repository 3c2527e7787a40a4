/*
 * Holds one static SimpleSQLiteQuery built once, with text "ElementCallActivity" and null bind
 * arguments.
 */
package io.element.android.features.call.impl.ui;

import androidx.sqlite.db.SimpleSQLiteQuery;

public abstract class ElementCallActivityKt {
    public static final SimpleSQLiteQuery loggerTag = new SimpleSQLiteQuery("ElementCallActivity", null);
}
