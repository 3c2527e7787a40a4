package dz.nextbit.amin.merged;

/**
 * The project's merged class that the first commit names {@code androidx.datastore.core.AtomicInt} (DataStore's own
 * AtomicInt is on the class path): a location listener that holds the channel its updates are sent to.
 */
public final class AtomicInt {
    public final Object delegate;

    public AtomicInt(Object delegate) {
        this.delegate = delegate;
    }
}
