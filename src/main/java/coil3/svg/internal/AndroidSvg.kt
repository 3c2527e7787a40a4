package coil3.svg.internal

/** The project's merged holder under this name (R8-merged): a classId and up to two factories or services. */
class AndroidSvg(@JvmField val classId: Int, @JvmField val svg: Any?, @JvmField val delegate: Any?) {
    constructor(svg: Any?) : this(-1, svg, null)
}
