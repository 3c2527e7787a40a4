package org.maplibre.compose.logging

public enum class MapLogLevel { Debug, Info, Warning, Error }

/** Where a log line comes from: the map library or the native engine. */
public enum class MapLogSource { Library, Native }

/** Receives the map's log lines; the message is built only when the line is logged. */
public fun interface MapLogger {
    public fun log(level: MapLogLevel, throwable: Throwable?, message: () -> String, source: MapLogSource, tag: String?)
}
