package io.element.android.features.space.impl.di

/** Graph of the screens of one space. */
interface SpaceFlowGraph {
    /** Makes the graph of a space. */
    interface Factory
}
