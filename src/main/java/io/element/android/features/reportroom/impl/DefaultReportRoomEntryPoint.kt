package io.element.android.features.reportroom.impl

/** Entry point of the report-room screen. */
class DefaultReportRoomEntryPoint
