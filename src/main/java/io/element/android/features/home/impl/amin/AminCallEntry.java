/*
 * Holds one immutable call-log row: a room id, a start time, a duration and four boolean flags.
 * Equality and hashing compare all seven fields, so two rows are equal only if every field
 * matches.
 */
package io.element.android.features.home.impl.amin;

/** One row in the Amin call log. */
public final class AminCallEntry {
    public final String roomId;
    public final long startedAtMs;
    public final int durationS;
    public final boolean outgoing;
    public final boolean missed;
    public final boolean answered;
    /** A call currently in progress. */
    public final boolean ongoing;

    public AminCallEntry(String roomId, long startedAtMs, int durationS, boolean outgoing,
                         boolean missed, boolean answered, boolean ongoing) {
        this.roomId = roomId; this.startedAtMs = startedAtMs; this.durationS = durationS;
        this.outgoing = outgoing; this.missed = missed; this.answered = answered; this.ongoing = ongoing;
    }

    /**
     * A null roomId makes equals throw a NullPointerException, because roomId.equals is called
     * without a null check; hashCode does the same.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AminCallEntry)) return false;
        AminCallEntry e = (AminCallEntry) o;
        return roomId.equals(e.roomId) && startedAtMs == e.startedAtMs && durationS == e.durationS
                && outgoing == e.outgoing && missed == e.missed && answered == e.answered && ongoing == e.ongoing;
    }

    @Override public int hashCode() {
        // The long start time is folded by XOR-ing its high 32 bits into its low 32 bits. For
        // example, startedAtMs = 2^32 + 5 gives 5 ^ 1 = 4 in the low word, and the int cast keeps
        // 4. Each later field is mixed in by multiplying by 31 and adding.
        int h = roomId.hashCode(); h = 31 * h + (int) (startedAtMs ^ (startedAtMs >>> 32));
        h = 31 * h + durationS; h = 31 * h + Boolean.hashCode(outgoing); h = 31 * h + Boolean.hashCode(missed);
        h = 31 * h + Boolean.hashCode(answered); h = 31 * h + Boolean.hashCode(ongoing); return h;
    }

    @Override public String toString() {
        return "AminCallEntry(roomId=" + roomId + ", startedAtMs=" + startedAtMs + ", durationS=" + durationS
                + ", outgoing=" + outgoing + ", missed=" + missed + ", answered=" + answered + ", ongoing=" + ongoing + ")";
    }
}
