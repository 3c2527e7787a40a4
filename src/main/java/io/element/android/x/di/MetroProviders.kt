package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck

/**
 * Metro's double-checked provider: the factory runs once and its product is shared. The merged factories are
 * `Factory<Any>`, so the result is typed as the field that holds it.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> provider(factory: Provider<*>): Provider<T> = DoubleCheck.provider(factory as Provider<Any?>) as Provider<T>
