package io.element.android.libraries.dateformatter.impl;

import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer$$ExternalSyntheticLambda0;

import java.time.ZoneId;

import kotlin.text.RegexKt;
import kotlin.time.Clock;
import kotlin.time.Instant;
import kotlin.time.InstantKt;

import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;

public final class LocalDateTimeProvider {
   public final Clock clock;

   public LocalDateTimeProvider(Clock clock, DateFormatterBindingContainer$$ExternalSyntheticLambda0 getTimezone) {
      this.clock = clock;
   }

   /**
    * timestamp is in epoch milliseconds. The zone is read on each call, so a device zone change
    * applies to the next call; 0 in UTC+2 gives 1970-01-01T02:00.
    */
   public final LocalDateTime providesFromTimestamp(long timestamp) {
      Instant instant = InstantKt.fromEpochMilliseconds(timestamp);
      TimeZone.Companion timeZones = TimeZone.Companion;
      ZoneId localZone = ZoneId.systemDefault();
      return RegexKt.toLocalDateTime(instant, timeZones.ofZone$kotlinx_datetime(localZone));
   }

   /**
    * The instant comes from the injected clock, but the zone is the system default, not taken from
    * the clock.
    */
   public final LocalDateTime providesNow() {
      Instant now = this.clock.now();
      TimeZone.Companion timeZones = TimeZone.Companion;
      ZoneId localZone = ZoneId.systemDefault();
      return RegexKt.toLocalDateTime(now, timeZones.ofZone$kotlinx_datetime(localZone));
   }
}
