package io.element.android.libraries.core.di

import dev.zacsweers.metro.Provider

/** The provider's value as the type the caller needs; a value of another type throws ClassCastException there. */
@Suppress("UNCHECKED_CAST")
fun <T> Provider<*>.cast(): T = invoke() as T
