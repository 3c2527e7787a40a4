/*
 * Converts a list of strings to and from a ByteBuffer as a 4-byte count followed by each string in
 * order, delegating each element to FfiConverterString.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    override fun read(`buf`: ByteBuffer): List<String> {
        // The count is read first and each element read advances buf, so items come back in
        // written order.
        return List(`buf`.getInt()) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(`value`: List<String>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(`value`: List<String>, `buf`: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
