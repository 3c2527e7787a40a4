package io.element.android.features.share.impl

/**
 * Builds the share-flow nodes; [Impl] is the factory class that picks a node by classId, under the name the graph
 * calls it by.
 */
interface ShareNodeAssistedFactory {
    class Impl(classId: Int, delegateFactory: Any) :
        `ShareNodeAssistedFactory$Impl`(classId, delegateFactory), ShareNodeAssistedFactory
}
