/*
 * Checks the generated bindings for the RTC library. A list of call tiles and a list of strings
 * are written one after the other into a buffer sized from their allocationSize, and both read
 * back equal with no bytes left over. A negative sequence count is refused. A library whose
 * definitions differ in one function signature still passes the contract version check but fails
 * the API checksum check.
 */
package org.matrix.rtc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteBuffer

class RtcBindingTest {
    @Test
    fun callTilesAndStringsRoundTripThroughTheLoadedBinding() {
        // Loading checks the library's contract version and API checksums against the bindings.
        UniffiLib.INSTANCE
        val tiles = listOf(FfiCallTile("t1", "@ana:chat.example"), FfiCallTile("screen-é", "@bob:chat.example"))
        val memberIds = listOf("@ana:chat.example", "", "ü€")
        // Adding both sizes gives one buffer that fits both lists; the empty and non-ASCII strings
        // make the exact fit depend on the sizes matching the bytes written.
        val size = FfiConverterSequenceTypeFfiCallTile.allocationSize(tiles) + FfiConverterSequenceString.allocationSize(memberIds)
        val buf = ByteBuffer.allocate(size.toInt())
        FfiConverterSequenceTypeFfiCallTile.write(tiles, buf)
        FfiConverterSequenceString.write(memberIds, buf)
        // flip sets the limit to the written length and the position to zero, so reading starts at
        // the first list.
        buf.flip()
        assertEquals(tiles, FfiConverterSequenceTypeFfiCallTile.read(buf))
        assertEquals(memberIds, FfiConverterSequenceString.read(buf))
        // Nothing is left, so allocationSize matched exactly what write emitted.
        assertEquals(0, buf.remaining())
    }

    @Test
    fun badCountAndMismatchedLibraryAreRefused() {
        // The buffer holds only a count of -1, which read must refuse instead of using it as a
        // length.
        val negativeCount = ByteBuffer.allocate(4).putInt(-1).flip()
        assertThrows(IllegalArgumentException::class.java) { FfiConverterSequenceTypeFfiCallTile.read(negativeCount) }

        // A library whose definition of one item differs from the one the bindings were made from.
        val changed = NativeMatrixRtcFfi.DEFINITIONS.map {
            // Only this function's signature changes, losing its room_id parameter.
            it.replace("restart_delayed_event(room_id: string, delay_id: string)", "restart_delayed_event(delay_id: string)")
        }
        val lib = NativeMatrixRtcFfi(changed).load(IntegrityCheckingUniffiLib::class.java)
        // The contract version check passes, since only the checksum of the changed definition
        // differs.
        uniffiCheckContractApiVersion(lib)
        val error = assertThrows(RuntimeException::class.java) { uniffiCheckApiChecksums(lib) }
        assertEquals("UniFFI API checksum mismatch: try cleaning and rebuilding your project", error.message)
    }
}
