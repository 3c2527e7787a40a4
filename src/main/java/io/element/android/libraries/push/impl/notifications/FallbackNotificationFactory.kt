/*
 * Holds a clock typed Any; declares no methods of its own.
 */
package io.element.android.libraries.push.impl.notifications

class FallbackNotificationFactory(
    private val clock: Any,
)
