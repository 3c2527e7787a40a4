/*
 * Entry point for user profiles; its factory builds a new instance on every call.
 */
package io.element.android.features.userprofile.impl

import dev.zacsweers.metro.internal.Factory

class DefaultUserProfileEntryPoint {
    class MetroFactory : Factory<Any> {
        override fun invoke(): Any = DefaultUserProfileEntryPoint()
    }
}
