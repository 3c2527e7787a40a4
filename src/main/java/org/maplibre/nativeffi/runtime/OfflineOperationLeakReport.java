/*
 * Records one offline operation's id, operation kind and result kind with a closed flag, giving
 * leak reporting what it needs to describe a handle that was dropped without being consumed.
 */
package org.maplibre.nativeffi.runtime;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

import org.maplibre.spatialk.geojson.GeoJson$$ExternalSyntheticLambda0;

/** Leak-report state of an offline operation handle. */
public final class OfflineOperationLeakReport {
  public final long id;

  public final int kind;

  public final int resultKind;

  public final Function1 writeLine = new GeoJson$$ExternalSyntheticLambda0(5);

  /**
   * Starts at 0; OfflineOperationHandle sets it to 1 when the handle is marked consumed.
   */
  public final AtomicInteger closed = new AtomicInteger();

  public OfflineOperationLeakReport(final long id, final int kind, final int resultKind) {
    this.id = id;
    this.kind = kind;
    this.resultKind = resultKind;
  }
}
