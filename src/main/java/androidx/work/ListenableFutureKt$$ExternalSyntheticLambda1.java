package androidx.work;

/** The project's merged lambda under this name (R8-merged): a task picked by its classId, holding its owner. */
public final class ListenableFutureKt$$ExternalSyntheticLambda1 {
    public final int classId;
    public final Object owner;

    public ListenableFutureKt$$ExternalSyntheticLambda1(int classId, Object owner) {
        this.classId = classId;
        this.owner = owner;
    }
}
