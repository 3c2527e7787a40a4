package io.element.android.features.licenses.impl.list

/** Presenter of the list of dependencies' licenses; [licensesProvider] reads them. */
class DependencyLicensesListPresenter(private val licensesProvider: Any?)
