package io.element.android.libraries.core.extensions

/** A missing value counts as false. */
fun Boolean?.orFalse(): Boolean = this ?: false
