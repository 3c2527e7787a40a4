package okhttp3.internal;

/** The project's outlined throws under this name (R8 outlines). */
public final class ThrowHelpers {
    private ThrowHelpers() {
    }

    /** A required argument was null. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A state that must not happen. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
