/*
 * Builds a native offline region definition struct from an OfflineRegionDefinition and keeps every
 * native allocation it makes alive until close(). The constructor picks a branch by subtype, fills
 * the matching tile pyramid or geometry struct and links it into the top-level definition. Each
 * allocation is appended to owned or closeables as it is made, and close() releases them in
 * reverse. Unknown or unmatched subtypes are rejected with an exception.
 */
package org.maplibre.nativeffi.runtime;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import org.bytedeco.javacpp.Pointer;
import org.maplibre.nativeffi.error.NativeErrorException;
import org.maplibre.nativeffi.internal.javacpp.ByteArrayViewScope;
import org.maplibre.nativeffi.internal.javacpp.JavaCppSupport;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition$GeometryRegion;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition$TilePyramid;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition$Unknown;

public final class OfflineRegionDefinitionScope implements AutoCloseable {
  /**
   * Top-level struct handed to native code; its type field (1 or 2) says which of
   * data_tile_pyramid or data_geometry is filled in.
   */
  public final MaplibreNativeC.mln_offline_region_definition definition;

  /** Owned Pointer allocations released in reverse insertion order in close(). */
  public final ArrayList<Pointer> owned = new ArrayList<>();

  /**
   * Non-Pointer closeables (geometry byte-array views) released before {@code owned} in reverse
   * insertion order.
   */
  public final ArrayList<AutoCloseable> closeables = new ArrayList<>();

  /**
   * Reverse order releases later allocations before the earlier ones they were linked into. For a
   * tile pyramid, owned is [definition, data, style string, bounds], so bounds goes first and
   * definition last; for a geometry region, the geometry view is closed first, then the style
   * string, data and definition.
   */
  @Override
  public final void close() throws Exception {
    // Views are closed before the owned native allocations.
    for (var i = closeables.size() - 1; i >= 0; --i) {
      closeables.get(i).close();
    }
    for (var i = owned.size() - 1; i >= 0; --i) {
      owned.get(i).close();
    }
  }

  public OfflineRegionDefinitionScope(OfflineRegionDefinition definition) {
    this.definition = new MaplibreNativeC.mln_offline_region_definition();
    // Added first so it is released last, after every struct that was linked into it.
    owned.add(this.definition);
    // Each native struct built here gets its own byte size written into its size field.
    this.definition.size(this.definition.sizeof());
    if (definition instanceof OfflineRegionDefinition$TilePyramid) {
      var tilePyramid = (OfflineRegionDefinition$TilePyramid) definition;
      // Tile pyramid region type.
      this.definition.type(1);
      var data = new MaplibreNativeC.mln_offline_tile_pyramid_region_definition();
      owned.add(data);
      data.size(data.sizeof());
      String styleUrl = tilePyramid.styleUrl;
      // cString allocates a native copy of the URL; adding it to owned keeps the pointer stored in
      // data valid until close().
      var stylePointer = JavaCppSupport.INSTANCE.cString(styleUrl);
      owned.add(stylePointer);
      data.style_url(stylePointer);
      var bounds = tilePyramid.bounds;
      var southwest = bounds.southwest;
      // Coordinates are copied field by field into a separately owned native bounds struct, which
      // data then references.
      var boundsNative = new MaplibreNativeC.mln_lat_lng_bounds();
      owned.add(boundsNative);
      boundsNative.southwest().latitude(southwest.latitude);
      boundsNative.southwest().longitude(southwest.longitude);
      boundsNative.northeast().latitude(bounds.northeast.latitude);
      boundsNative.northeast().longitude(bounds.northeast.longitude);
      data.bounds(boundsNative);
      data.min_zoom(tilePyramid.minZoom);
      data.max_zoom(tilePyramid.maxZoom);
      data.pixel_ratio(tilePyramid.pixelRatio);
      data.include_ideographs(tilePyramid.includeIdeographs);
      this.definition.data_tile_pyramid(data);
    } else if (definition instanceof OfflineRegionDefinition$GeometryRegion) {
      var geometryRegion = (OfflineRegionDefinition$GeometryRegion) definition;
      // Geometry region type.
      this.definition.type(2);
      var data = new MaplibreNativeC.mln_offline_geometry_region_definition();
      owned.add(data);
      // The view over the geometry bytes stays open until close().
      var geometryScope = new ByteArrayViewScope(geometryRegion.geometryBytes);
      closeables.add(geometryScope);
      data.size(data.sizeof());
      String styleUrl = geometryRegion.styleUrl;
      var stylePointer = JavaCppSupport.INSTANCE.cString(styleUrl);
      owned.add(stylePointer);
      data.style_url(stylePointer);
      // data holds the view from geometryScope, so that view must stay open as long as native code
      // uses this definition.
      data.geometry(geometryScope.getView());
      data.min_zoom(geometryRegion.minZoom);
      data.max_zoom(geometryRegion.maxZoom);
      data.pixel_ratio(geometryRegion.pixelRatio);
      data.include_ideographs(geometryRegion.includeIdeographs);
      this.definition.data_geometry(data);
    } else if (definition instanceof OfflineRegionDefinition$Unknown) {
      // Only tile pyramid (type 1) and geometry (type 2) definitions map to a native type; Unknown
      // is rejected. No caller can close a scope whose constructor throws, so the struct is
      // released here.
      this.definition.close();
      throw new NativeErrorException(
          -1,
          -1,
          "unknown offline region definitions cannot be used as input");
    } else {
      // Any subtype not matched above is rejected the same way, releasing the struct before
      // throwing because owned will never be closed.
      this.definition.close();
      throw new NoWhenBranchMatchedException();
    }
  }
}
