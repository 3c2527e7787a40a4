/*
 * Only holds a RustContentScanner, exposed as a public property.
 */
package io.element.android.features.contentscanner.impl

import io.element.android.libraries.matrix.impl.scanner.RustContentScanner

class DefaultEventContentValidationCache(
    val contentScanner: RustContentScanner,
)
