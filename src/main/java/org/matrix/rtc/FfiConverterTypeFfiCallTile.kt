/*
 * Writes a call tile into a buffer as two length-prefixed UTF-8 strings, tile id then member id,
 * and reads them back in that same order.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterTypeFfiCallTile : FfiConverterRustBuffer<FfiCallTile> {
    override fun read(buf: ByteBuffer): FfiCallTile {
        return FfiCallTile(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    /**
     * An upper bound rather than the exact size: a tile id "ab" and member id "c" give (4 + 6) +
     * (4 + 3) = 17 bytes.
     */
    override fun allocationSize(value: FfiCallTile): ULong = (
        FfiConverterString.allocationSize(value.tileId) +
            FfiConverterString.allocationSize(value.memberId)
    )

    override fun write(value: FfiCallTile, buf: ByteBuffer) {
        FfiConverterString.write(value.tileId, buf)
        FfiConverterString.write(value.memberId, buf)
    }
}
