package io.element.android.features.messages.impl.timeline.model

/**
 * How a timeline row takes part in multi-selection: whether selection mode is on, whether this row is selected and
 * can be, and how far the selection mode's enter animation has gone (0 to 1).
 */
data class TimelineItemSelectionData(
    val isSelectionModeActive: Boolean,
    val isSelected: Boolean,
    val canSelect: Boolean,
    val selectionProgressProvider: () -> Float,
)
