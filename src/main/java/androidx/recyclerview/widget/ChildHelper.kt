package androidx.recyclerview.widget

/** The project's merged class under this name (R8-merged): a stateless object picked by classId. */
class ChildHelper(@JvmField val classId: Int)
