package org.maplibre.compose.offline

import org.maplibre.spatialk.geojson.BoundingBox
import org.maplibre.spatialk.geojson.Geometry

/**
 * Sealed, so a `when` over a definition must cover both variants: Shape for any geometry and
 * TilePyramid for a plain bounding box. Both take the same style, pixel ratio and zoom range, and
 * a null maxZoom leaves the upper zoom open.
 */
public sealed interface OfflinePackDefinition {

    /**
     * Defines an offline pack covering tiles across the geographic extent of [shape], which can be any
     * [org.maplibre.spatialk.geojson.Geometry] object.
     * If you are building this shape from a bounding box, consider using [TilePyramid] instead.
     *
     * @property styleUrl URL of the style to fetch tiles from.
     * @property shape Geographic area to cover in the download.
     * @property pixelRatio The pixel ratio of the offline tiles.
     * @property minZoom Minimum zoom level at which to begin downloading.
     * @property maxZoom Maximum zoom level at which to stop downloading.
     * Pass `null` to leave the maximum zoom flexible.
     */
    public data class Shape(
        val styleUrl: String,
        val shape: Geometry,
        val pixelRatio: Float,
        val minZoom: Double,
        val maxZoom: Double?,
    ) : OfflinePackDefinition

    /**
     * Defines an offline pack covering tiles across the geographic extent of [bounds].
     *
     * @property styleUrl URL of the style to fetch tiles from.
     * @property bounds Geographic area to cover in the download.
     * @property pixelRatio The pixel ratio of the offline tiles.
     * @property minZoom Minimum zoom level at which to begin downloading.
     * @property maxZoom Maximum zoom level at which to stop downloading.
     * Pass `null` to leave the maximum zoom flexible.
     */
    public data class TilePyramid(
        val styleUrl: String,
        val bounds: BoundingBox,
        val pixelRatio: Float,
        val minZoom: Double,
        val maxZoom: Double?,
    ) : OfflinePackDefinition
}
