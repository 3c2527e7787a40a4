package io.element.android.features.home.impl.amin

/**
 * The class does not tie lastActiveAgoMs to online, so it may be set either way.
 */
data class AminPresence(
    val online: Boolean,
    /**
     * Last active ago in milliseconds, if provided by the server.
     */
    val lastActiveAgoMs: Long?,
)
