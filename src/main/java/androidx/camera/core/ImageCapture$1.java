package androidx.camera.core;

/** The project's merged class under this name (R8-merged): a stateless object picked by its classId. */
public final class ImageCapture$1 {
    public final int classId;

    public ImageCapture$1(int classId) {
        this.classId = classId;
    }
}
