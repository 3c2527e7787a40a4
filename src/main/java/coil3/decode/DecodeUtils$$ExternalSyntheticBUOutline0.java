package coil3.decode;

import kotlin.NoWhenBranchMatchedException;

/** The project's outlined throw under this name (R8 outline): a {@code when} over a closed type met a value it has no branch for. */
public final class DecodeUtils$$ExternalSyntheticBUOutline0 {
    private DecodeUtils$$ExternalSyntheticBUOutline0() {
    }

    public static void m_2() {
        throw new NoWhenBranchMatchedException();
    }
}
