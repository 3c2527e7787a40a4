package io.element.android.features.enterprise.impl

/** The enterprise service of a signed-in session: this build has no enterprise policies per session. */
class DefaultSessionEnterpriseService
