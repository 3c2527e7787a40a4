package io.element.android.libraries.designsystem.components.avatar

/** What an avatar shows: the user or room [id], its [name] (the initial is taken from it), a picture [url], its [size]. */
data class AvatarData(
    val id: String,
    val name: String?,
    val url: String? = null,
    val size: AvatarSize,
)
