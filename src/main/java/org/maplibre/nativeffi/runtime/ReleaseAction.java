/*
 * Performs one deferred release step, chosen by an integer kind, on a target object, and is passed
 * as a Function0 to closing code such as WakeSource.close(). Kinds 0 to 3 destroy a native wake
 * source or unregister and close a callback state. Any other kind treats the target as a
 * GeoJsonPolymorphicSerializer and returns a filtered map instead of releasing anything.
 */
package org.maplibre.nativeffi.runtime;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.maplibre.nativeffi.internal.callback.HttpHeaderTransformState;
import org.maplibre.nativeffi.internal.callback.ResourceProviderState;
import org.maplibre.nativeffi.internal.callback.ResourceTransformState;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.internal.serialization.GeoJsonPolymorphicSerializer;

public final class ReleaseAction implements Function0 {

  static final int WAKE_SOURCE = 0;
  static final int HTTP_HEADER_TRANSFORM_STATE = 1;
  static final int RESOURCE_PROVIDER_STATE = 2;
  static final int RESOURCE_TRANSFORM_STATE = 3;

  /**
   * Selects the branch in invoke(); target must be of the type that branch casts to, or invoke()
   * throws ClassCastException.
   */
  private final int kind;
  private final Object target;

  public ReleaseAction(final int kind, final Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    return switch (kind) {
      case WAKE_SOURCE -> {
        MaplibreNativeC.mln_wake_source_destroy(((WakeSource) target).sourceId);
        yield 0;
      }
      case HTTP_HEADER_TRANSFORM_STATE -> {
        var state = (HttpHeaderTransformState) target;
        // Each callback state is removed from its static STATES registry by token before its
        // wrapped transform or provider is closed.
        HttpHeaderTransformState.STATES.remove(Long.valueOf(state.token));
        state.transform.close();
        yield Unit.INSTANCE;
      }
      case RESOURCE_PROVIDER_STATE -> {
        var state = (ResourceProviderState) target;
        ResourceProviderState.STATES.remove(Long.valueOf(state.token));
        state.provider.close();
        yield Unit.INSTANCE;
      }
      case RESOURCE_TRANSFORM_STATE -> {
        var state = (ResourceTransformState) target;
        ResourceTransformState.STATES.remove(Long.valueOf(state.token));
        state.transform.close();
        yield Unit.INSTANCE;
      }
      default -> {
        // Serializers restricted to the allowed GeoJSON types.
        var serializer = (GeoJsonPolymorphicSerializer) target;
        // Copies only entries whose key is in allowedTypes; LinkedHashMap keeps them in the
        // iteration order of the full map, and an empty allowedTypes yields an empty map.
        Map all = (Map) GeoJsonPolymorphicSerializer.allSerializers$delegate.getValue();
        Map filtered = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
          if (serializer.allowedTypes.contains(entry.getKey())) {
            filtered.put(entry.getKey(), entry.getValue());
          }
        }
        yield filtered;
      }
    };
  }
}
