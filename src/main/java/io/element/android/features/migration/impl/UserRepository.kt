package io.element.android.features.migration.impl

import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.network.UserListDataSource

/** The global search's user repository: holds the user list data source it searches. */
class UserRepository(
    private val userListDataSource: UserListDataSource,
    private val dispatchers: CoroutineDispatchers,
    private val jsonProvider: DefaultJsonProvider,
)
