package dz.nextbit.amin.merged;

/**
 * The project's merged class that the first commit names {@code androidx.collection.internal.Lock} (androidx.collection's
 * own Lock is on the class path): a stateless object picked by its classId.
 */
public final class Lock {
    public final int classId;

    public Lock(int classId) {
        this.classId = classId;
    }
}
