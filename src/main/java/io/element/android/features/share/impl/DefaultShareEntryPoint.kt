package io.element.android.features.share.impl

/** Entry point of the share flow; [MetroFactory] is the shared factory class under the name the graph calls it by. */
class DefaultShareEntryPoint {
    class MetroFactory : `DefaultShareEntryPoint$MetroFactory` {
        constructor(classId: Int) : super(classId)

        constructor(factory: MetroFactory) : super(factory)
    }
}
