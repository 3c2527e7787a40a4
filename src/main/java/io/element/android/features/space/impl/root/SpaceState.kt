package io.element.android.features.space.impl.root

import io.element.android.libraries.matrix.api.spaces.SpaceRoom
import kotlinx.collections.immutable.ImmutableList

/** What a space's root screen shows: the [space] and its [children], rooms and subspaces. */
data class SpaceState(val space: SpaceRoom, val children: ImmutableList<SpaceRoom>)
