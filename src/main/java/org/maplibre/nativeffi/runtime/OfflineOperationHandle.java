package org.maplibre.nativeffi.runtime;

import org.maplibre.nativeffi.internal.lifecycle.OfflineOperationLeakAction;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import okio.Options;

import org.jsoup.Jsoup;
import org.maplibre.nativeffi.error.InvalidStateException;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.internal.lifecycle.HandleLeakCleaner;
import org.maplibre.nativeffi.internal.lifecycle.HandleStateCore$ChildRetention;

import retrofit2.Retrofit;

/** Owned native offline database operation. */
public final class OfflineOperationHandle implements AutoCloseable {
  public final RuntimeHandle runtime;
  public final OfflineOperationHandleCore core;

  @SuppressWarnings("this-escape")
  public OfflineOperationHandle(
      final RuntimeHandle runtime,
      long id,
      final int kind,
      final int resultKind) {
    this.runtime = runtime;
    final Retrofit runtimeCore = runtime.core;
    // The child list is never changed in place: each registration swaps in a new list built from a
    // snapshot, using compare-and-set.
    final AtomicReference children = (AtomicReference) runtimeCore.callAdapterFactories;
    // Registers this child with the runtime core, retrying when the child list changes concurrently.
    registration:
    while (true) {
      // Liveness is rechecked on every retry, so a runtime that closes mid-registration throws
      // before the name is added.
      runtimeCore.requireLive();
      final List current = (List) children.get();
      final List updated = CollectionsKt.plus(current, "OfflineOperationHandle");
      // The compare-and-set is retried only while the list is still the snapshot; once another
      // thread swaps it, the outer loop rebuilds from the new list.
      do {
        if (children.compareAndSet(current, updated)) {
          break registration;
        }
      } while (children.get() == current);
    }
    final HandleStateCore$ChildRetention runtimeRetention;
    // If the retention cannot be created, the registered child entry is released before
    // rethrowing, so a failed constructor leaves no entry behind.
    try {
      runtimeCore.requireLive();
      runtimeRetention = new HandleStateCore$ChildRetention(runtimeCore, "OfflineOperationHandle");
    } catch (Throwable e) {
      runtimeCore.releaseChild("OfflineOperationHandle");
      throw e;
    }
    core =
        new OfflineOperationHandleCore(
            runtime,
            id,
            kind,
            resultKind,
            () -> {
              runtimeRetention.close();
              return Unit.INSTANCE;
            });
    // Leak reporting is registered last, so a constructor that throws earlier never registers a
    // report.
    HandleLeakCleaner.leakReportActions.register(this, new OfflineOperationLeakAction(core.leakReport));
  }

  /**
   * Discards the native operation.
   *
   * <p>Returns without side effects if the handle was already consumed.
   */
  @Override
  public final void close() {
    final var core = this.core;
    if (core.closed.get() != 0) return;
    final long nativeHandle = core.requireLive(runtime);
    final long runtimeHandle;
    try {
      runtimeHandle = runtime.requireLiveHandle();
    } catch (InvalidStateException e) {
      markConsumed$maplibre_native_ffi_bindings_kotlin();
      throw e;
    }
    // If the native discard fails, the handle is not marked consumed.
    Options.check(
        MaplibreNativeC.mln_runtime_offline_operation_discard(runtimeHandle, nativeHandle));
    markConsumed$maplibre_native_ffi_bindings_kotlin();
  }

  /** Marks the handle consumed and releases the runtime retention. Idempotent. */
  public final void markConsumed$maplibre_native_ffi_bindings_kotlin() {
    final var core = this.core;
    // The 0 to 1 swap lets only one caller run the release below, however many threads race here.
    if (!core.closed.compareAndSet(0, 1)) {
      // Another thread already marked consumed.
      return;
    }
    core.leakReport.closed.set(1);
    core.releaseRuntimeRetention.invoke();
  }

  /**
   * Returns the live native handle value.
   *
   * <p>Throws {@link InvalidStateException} if the handle is not live or its operation kind or
   * result kind differs from the expected one.
   */
  public final long requireLive_tYyaGXo$maplibre_native_ffi_bindings_kotlin(
      final RuntimeHandle runtime,
      final int requiredKind,
      final int requiredResultKind) {
    final var core = this.core;
    final int resultKind = core.resultKind;
    // Liveness is checked before the kinds, so a dead handle reports its liveness error rather
    // than a kind mismatch.
    final long ret = core.requireLive(runtime);
    final int kind = core.kind;
    if (kind != requiredKind || resultKind != requiredResultKind) {
      throw new InvalidStateException(
          -2,
          -2,
          "OfflineOperationHandle has kind "
              + Jsoup.toString_impl(kind)
              + "/"
              + OfflineOperationResultKind.toString_impl(resultKind)
              + ", expected "
              + Jsoup.toString_impl(requiredKind)
              + "/"
              + OfflineOperationResultKind.toString_impl(requiredResultKind));
    }
    return ret;
  }
}
