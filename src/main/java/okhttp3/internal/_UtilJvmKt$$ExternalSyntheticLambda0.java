package okhttp3.internal;

/** The project's outlined throws under this name (R8 outlines). */
public final class _UtilJvmKt$$ExternalSyntheticLambda0 {
    private _UtilJvmKt$$ExternalSyntheticLambda0() {
    }

    /** A required argument was null. */
    public static void m$2(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A state that must not happen. */
    public static void m$3(String message) {
        throw new IllegalStateException(message);
    }
}
