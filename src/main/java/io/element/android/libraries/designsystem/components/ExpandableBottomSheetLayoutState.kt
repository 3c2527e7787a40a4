package io.element.android.libraries.designsystem.components

/** Where an expandable bottom sheet layout's sheet is; its handle's click label follows it. */
class ExpandableBottomSheetLayoutState(var internalPosition: Position = Position.COLLAPSED) {
    enum class Position { COLLAPSED, DRAGGING, EXPANDED }
}
