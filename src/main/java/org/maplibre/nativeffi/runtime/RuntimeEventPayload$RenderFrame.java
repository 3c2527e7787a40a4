/*
 * Immutable event payload for one rendered frame: the render mode as a raw int, the repaint and
 * placement flags, and the frame's RenderingStats, compared field by field.
 */
package org.maplibre.nativeffi.runtime;

import org.maplibre.nativeffi.map.RenderingStats;

/** Statistics reported for a rendered frame. */
public final class RuntimeEventPayload$RenderFrame implements RuntimeEventPayload {
  public final int mode;
  public final boolean needsRepaint;
  public final boolean placementChanged;
  public final RenderingStats stats;

  public RuntimeEventPayload$RenderFrame(
      int mode, boolean needsRepaint, boolean placementChanged, RenderingStats stats) {
    this.mode = mode;
    this.needsRepaint = needsRepaint;
    this.placementChanged = placementChanged;
    this.stats = stats;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RuntimeEventPayload$RenderFrame)) {
      return false;
    }
    var other = (RuntimeEventPayload$RenderFrame) o;
    // stats is dereferenced directly here and in hashCode(), so it must be non-null for either to
    // work.
    return mode == other.mode
        && needsRepaint == other.needsRepaint
        && placementChanged == other.placementChanged
        && stats.equals(other.stats);
  }

  @Override
  public final int hashCode() {
    int result = Integer.hashCode(mode);
    result = result * 31 + Boolean.hashCode(needsRepaint);
    result = result * 31 + Boolean.hashCode(placementChanged);
    return result * 31 + stats.hashCode();
  }

  @Override
  public final String toString() {
    // mode is stored as a plain int but printed wrapped as RenderMode(nativeValue=...).
    return "RenderFrame(mode=RenderMode(nativeValue=" + mode + ")"
        + ", needsRepaint=" + needsRepaint
        + ", placementChanged=" + placementChanged
        + ", stats=" + stats + ")";
  }
}
