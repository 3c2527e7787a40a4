/*
 * Turns instants into local date-times in the JVM's default zone, either from an epoch-millisecond
 * timestamp or from the injected clock's current time. The zone is looked up on every call, so a
 * change to the system default zone affects the next result.
 */
package io.element.android.libraries.dateformatter.impl;

import kotlin.jvm.functions.Function0;

import java.time.ZoneId;

import kotlinx.datetime.TimeZoneKt;
import kotlin.time.Clock;
import kotlin.time.Instant;
import kotlinx.datetime.ConvertersKt;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;

public final class LocalDateTimeProvider {
   public final Clock clock;

   public LocalDateTimeProvider(Clock clock, Function0<TimeZone> getTimezone) {
      this.clock = clock;
   }

   /**
    * The timestamp is in milliseconds since the Unix epoch. For example, 0 in a UTC zone gives
    * 1970-01-01T00:00.
    */
   public final LocalDateTime providesFromTimestamp(long timestamp) {
      Instant instant = Instant.Companion.fromEpochMilliseconds(timestamp);
      TimeZone.Companion timeZones = TimeZone.Companion;
      ZoneId localZone = ZoneId.systemDefault();
      return TimeZoneKt.toLocalDateTime(instant, ConvertersKt.toKotlinTimeZone(localZone));
   }

   public final LocalDateTime providesNow() {
      // The time comes from the injected clock, so a fixed clock always gives the same result.
      Instant now = this.clock.now();
      TimeZone.Companion timeZones = TimeZone.Companion;
      ZoneId localZone = ZoneId.systemDefault();
      return TimeZoneKt.toLocalDateTime(now, ConvertersKt.toKotlinTimeZone(localZone));
   }
}
