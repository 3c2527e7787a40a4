/*
 * Immutable event payload carrying the id, operation kind, result kind and status of a finished
 * offline operation plus a found flag, with equality and hashing over all five fields.
 */
package org.maplibre.nativeffi.runtime;

import kotlin.io.CloseableKt;

import org.jsoup.Jsoup;

/** Result summary for a completed offline operation. */
public final class RuntimeEventPayload$OfflineOperationCompleted implements RuntimeEventPayload {
  public final long operationId;
  public final int operationKind;
  public final int resultKind;
  public final int resultStatus;
  public final boolean found;

  public RuntimeEventPayload$OfflineOperationCompleted(
      long operationId, int operationKind, int resultKind, int resultStatus, boolean found) {
    this.operationId = operationId;
    this.operationKind = operationKind;
    this.resultKind = resultKind;
    this.resultStatus = resultStatus;
    this.found = found;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RuntimeEventPayload$OfflineOperationCompleted)) {
      return false;
    }
    var other = (RuntimeEventPayload$OfflineOperationCompleted) o;
    return operationId == other.operationId
        && operationKind == other.operationKind
        && resultKind == other.resultKind
        && resultStatus == other.resultStatus
        && found == other.found;
  }

  @Override
  public final int hashCode() {
    // Combines the fields with the usual multiply-by-31 chain. For operationId 1, operationKind 2,
    // resultKind 0, resultStatus 0 and found false, the running value goes 1, 33, 1023, 31713, and
    // finally 31713*31 + 1237 = 984340.
    int result = Long.hashCode(operationId);
    result = result * 31 + Integer.hashCode(operationKind);
    result = result * 31 + Integer.hashCode(resultKind);
    result = result * 31 + Integer.hashCode(resultStatus);
    return result * 31 + Boolean.hashCode(found);
  }

  @Override
  public final String toString() {
    // The two kinds are rendered through their toString_impl helpers, while operationId and
    // resultStatus appear as raw numbers.
    return "OfflineOperationCompleted(operationId=" + operationId
        + ", operationKind=" + Jsoup.toString_impl(operationKind)
        + ", resultKind=" + OfflineOperationResultKind.toString_impl(resultKind)
        + ", resultStatus=" + resultStatus
        + ", found=" + found + ")";
  }
}
