package io.element.android.libraries.sessionstorage.impl.impl

import android.content.Context

/** The database of the app's sessions, in [context]'s storage. */
class SessionDatabaseImpl(private val context: Context)
