package io.element.android.features.preferences.impl.developer

/** Renders no extra developer options: this build has none. */
class NoopExtraDeveloperOptionsRenderer
