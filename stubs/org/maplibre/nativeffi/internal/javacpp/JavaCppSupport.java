// Stand-in for maplibre-native-ffi's JavaCPP helpers (see org/maplibre/nativeffi/Maplibre.kt): native memory is held as
// Java byte arrays, since no engine reads it here.
package org.maplibre.nativeffi.internal.javacpp;

import java.nio.charset.StandardCharsets;

import org.bytedeco.javacpp.Pointer;

public final class JavaCppSupport {
    public static final JavaCppSupport INSTANCE = new JavaCppSupport();

    /** Memory holding bytes, as a pointer. */
    public static final class Bytes extends Pointer {
        public final byte[] bytes;
        private boolean open = true;

        public Bytes(byte[] bytes) {
            this.bytes = bytes;
        }

        public boolean isOpen() {
            return open;
        }

        @Override
        public void close() {
            open = false;
            super.close();
        }
    }

    /** A NUL-terminated UTF-8 copy of the string. */
    public Bytes cString(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        byte[] bytes = java.util.Arrays.copyOf(utf8, utf8.length + 1);
        return new Bytes(bytes);
    }
}
