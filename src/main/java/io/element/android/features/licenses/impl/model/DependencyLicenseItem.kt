package io.element.android.features.licenses.impl.model

/** A dependency of the app and its licenses, by name: the known ones and those given only as text or a link. */
data class DependencyLicenseItem(val name: String, val licenses: List<String>?, val unknownLicenses: List<String>?)
