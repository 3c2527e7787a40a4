/*
 * Declares a class that keeps a push database, a date formatter, coroutine dispatchers and a
 * preferences data store factory as private constructor values, and declares no body.
 */
package io.element.android.libraries.push.impl.store

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl

class DefaultPushDataStore(
    private val pushDatabase: PushDatabaseImpl,
    private val dateFormatter: DefaultDateFormatter,
    private val dispatchers: CoroutineDispatchers,
    private val preferencesDataStoreFactory: DefaultPreferencesDataStoreFactory,
)
