package coil3.decode;

import kotlin.NoWhenBranchMatchedException;

/** The project's outlined throw under this name (R8 outline): a {@code when} over a closed type met a value it has no branch for. */
public final class UnmatchedWhenBranch {
    private UnmatchedWhenBranch() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
