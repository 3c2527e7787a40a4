package io.element.android.libraries.matrix.api

import io.element.android.libraries.matrix.impl.RustMatrixClient

/** Gives the client of a signed-in session, restoring it first when the app has not made it yet. */
interface MatrixClientProvider {
    suspend fun getOrRestore(sessionId: String): Result<RustMatrixClient>
}
