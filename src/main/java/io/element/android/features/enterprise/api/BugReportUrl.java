package io.element.android.features.enterprise.api;

/**
 * Where bug reports are sent; {@link BugReportUrl$Custom} is the app's own report endpoint.
 */
public interface BugReportUrl {
}
