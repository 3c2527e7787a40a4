package io.element.android.libraries.matrix.api

/** Gives the client of a signed-in session. */
interface MatrixClientProvider
