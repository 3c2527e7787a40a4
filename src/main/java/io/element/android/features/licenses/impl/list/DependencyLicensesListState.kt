package io.element.android.features.licenses.impl.list

/** The list of dependencies' licenses, filtered by [filter]; its view sends [DependencyLicensesListEvent]s to [eventSink]. */
data class DependencyLicensesListState(val filter: String, val eventSink: (DependencyLicensesListEvent) -> Unit)

sealed interface DependencyLicensesListEvent {
    data class SetFilter(val filter: String) : DependencyLicensesListEvent
}
