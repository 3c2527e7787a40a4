/*
 * BugReportUrl variant whose instances are all equal to each other and share one constant hash.
 * Its string form names a fixed custom bug report URL.
 */
package io.element.android.features.enterprise.api;

public final class BugReportUrl$Custom implements BugReportUrl {
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof BugReportUrl$Custom);
    }

    @Override
    public final int hashCode() {
        return -546046980;
    }

    @Override
    public final String toString() {
        return "Custom(url=https://matrix.example/api/bugreport)";
    }
}
