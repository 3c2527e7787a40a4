/*
 * Converts a list of call tiles to and from a ByteBuffer as a 4-byte count followed by each tile,
 * each handled by FfiConverterTypeFfiCallTile in list order.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceTypeFfiCallTile: FfiConverterRustBuffer<List<FfiCallTile>> {
    override fun read(`buf`: ByteBuffer): List<FfiCallTile> {
        return List(`buf`.getInt()) {
            FfiConverterTypeFfiCallTile.read(buf)
        }
    }

    override fun allocationSize(`value`: List<FfiCallTile>): ULong {
        // For example, tiles needing 10 and 12 bytes give 4 + 10 + 12 = 26 bytes in total.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiCallTile.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(`value`: List<FfiCallTile>, `buf`: ByteBuffer) {
        // Writes the count with putInt so read can recover it with getInt.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiCallTile.write(it, buf)
        }
    }
}
