package io.element.android.features.securityandprivacy.impl

/** Entry point of the security and privacy flow. */
class DefaultSecurityAndPrivacyEntryPoint
