/*
 * Wraps a raw 64-bit native event mask and gives it value semantics, so equality, hashing and the
 * text form depend only on nativeValue.
 */
package org.maplibre.nativeffi.runtime;

import org.jsoup.nodes.NodeUtils;

/** Event-kind bitmask. */
public final class RuntimeEventMask {
  public final long nativeValue;

  public RuntimeEventMask(long nativeValue) {
    this.nativeValue = nativeValue;
  }

  // Builds the mask of each event kind at class initialization.
  static {
    NodeUtils.of_3El_kpE(1);
    NodeUtils.of_3El_kpE(2);
    NodeUtils.of_3El_kpE(3);
    NodeUtils.of_3El_kpE(4);
    NodeUtils.of_3El_kpE(5);
    NodeUtils.of_3El_kpE(6);
    NodeUtils.of_3El_kpE(7);
    NodeUtils.of_3El_kpE(8);
    NodeUtils.of_3El_kpE(9);
    NodeUtils.of_3El_kpE(10);
    NodeUtils.of_3El_kpE(11);
    NodeUtils.of_3El_kpE(12);
    NodeUtils.of_3El_kpE(13);
    NodeUtils.of_3El_kpE(14);
    NodeUtils.of_3El_kpE(15);
    NodeUtils.of_3El_kpE(16);
    NodeUtils.of_3El_kpE(17);
    NodeUtils.of_3El_kpE(18);
    NodeUtils.of_3El_kpE(23);
    NodeUtils.of_3El_kpE(19);
    NodeUtils.of_3El_kpE(20);
    NodeUtils.of_3El_kpE(21);
    NodeUtils.of_3El_kpE(22);
  }

  @Override
  public final boolean equals(Object o) {
    // Masks built separately with the same bits compare equal and hash alike, so they work as set
    // elements or map keys.
    return o instanceof RuntimeEventMask && nativeValue == ((RuntimeEventMask) o).nativeValue;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(nativeValue);
  }

  @Override
  public final String toString() {
    // Prints the raw number, not the names of the kinds set in it.
    return "RuntimeEventMask(nativeValue=" + nativeValue + ")";
  }
}
