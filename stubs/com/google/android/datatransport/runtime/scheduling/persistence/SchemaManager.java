// Stand-in for Google's transport-runtime (datatransport): the served SchemaManager is package-private, so the project's
// caller in androidx.lifecycle cannot reach it; only what the project calls.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.content.Context;

/** The event store's database: its file name and schema version. */
public final class SchemaManager {
    public static final int SCHEMA_VERSION = 1;

    public final Context context;
    public final int schemaVersion;
    public final String databaseName;

    public SchemaManager(Context context, int schemaVersion, String databaseName) {
        this.context = context;
        this.schemaVersion = schemaVersion;
        this.databaseName = databaseName;
    }
}
