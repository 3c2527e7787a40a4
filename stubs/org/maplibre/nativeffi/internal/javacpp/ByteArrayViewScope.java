// Stand-in for maplibre-native-ffi's byte array view (see org/maplibre/nativeffi/Maplibre.kt): a pointer over a Java
// byte array, valid while the scope is open.
package org.maplibre.nativeffi.internal.javacpp;

public final class ByteArrayViewScope implements AutoCloseable {
    private final JavaCppSupport.Bytes view;

    public ByteArrayViewScope(byte[] bytes) {
        view = new JavaCppSupport.Bytes(bytes);
    }

    public JavaCppSupport.Bytes getView() {
        return view;
    }

    @Override
    public void close() {
        view.close();
    }
}
