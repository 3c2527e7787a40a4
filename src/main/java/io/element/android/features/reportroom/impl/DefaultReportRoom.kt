package io.element.android.features.reportroom.impl

import io.element.android.libraries.matrix.impl.RustMatrixClient

/** Reports a room to the server's administrators, on [client]. */
class DefaultReportRoom(private val client: RustMatrixClient)
