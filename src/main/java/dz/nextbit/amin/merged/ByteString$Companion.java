package dz.nextbit.amin.merged;

/**
 * The project's merged class that the first commit names {@code okio.ByteString$Companion} (okio's own
 * ByteString.Companion is on the class path): a stateless object, or a holder of one value.
 */
public final class ByteString$Companion {
    public final Object delegate;

    public ByteString$Companion() {
        this(null);
    }

    public ByteString$Companion(Object delegate) {
        this.delegate = delegate;
    }
}
