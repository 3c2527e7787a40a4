package org.matrix.rtc

import java.nio.ByteBuffer

/**
 * A converter for a type that crosses the FFI serialized in a RustBuffer: [write] puts the value at
 * the buffer's position, [read] takes it back in the same order, and [allocationSize] is an upper
 * bound of the bytes that [write] puts.
 */
interface FfiConverterRustBuffer<KotlinType> {
    fun read(buf: ByteBuffer): KotlinType

    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)
}
