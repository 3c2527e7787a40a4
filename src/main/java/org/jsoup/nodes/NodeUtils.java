package org.jsoup.nodes;

import org.maplibre.nativeffi.runtime.RuntimeEventMask;

/** The project's merged class under this name; here the event mask of one runtime event kind. */
public final class NodeUtils {
    public static RuntimeEventMask of_3El_kpE(int kind) {
        return new RuntimeEventMask(1L << kind);
    }
}
