package org.maplibre.compose.style;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The project's merged lambda under this name; classId 2 is the no-op run after a native handle is released. */
public final class NoOpReleaseCallback implements Function0<Unit> {
    public final int classId;

    public NoOpReleaseCallback(int classId) {
        this.classId = classId;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
