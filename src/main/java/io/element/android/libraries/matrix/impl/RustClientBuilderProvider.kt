package io.element.android.libraries.matrix.impl

/** Gives a new SDK client builder for each client the app makes. */
class RustClientBuilderProvider
