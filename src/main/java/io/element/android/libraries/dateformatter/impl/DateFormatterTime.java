/*
 * Turns an epoch-millisecond timestamp into a time of day: the local date-time provider gives the
 * matching local date-time in the device's zone, and the shared formatters apply their 24-hour
 * "HH:mm" pattern to it. The nested MetroFactory is one factory class serving many bindings. Its
 * classId chooses in invoke which object to build, and in most cases its two providers give the
 * first and second constructor argument, whatever their field names say. Each invoke call asks the
 * providers again and builds a new object; nothing here keeps the result.
 */
package io.element.android.libraries.dateformatter.impl;

import android.icu.text.MeasureFormat;

import coil3.ComponentRegistry;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.DoubleCheck;
import dev.zacsweers.metro.internal.Factory;

import io.element.android.features.logout.impl.DefaultLogoutEntryPoint;
import io.element.android.features.logout.impl.DefaultLogoutUseCase;
import io.element.android.features.viewfolder.impl.DefaultTextFileViewer;
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter;
import io.element.android.libraries.audio.api.AudioFocus;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.core.meta.BuildMeta;
import kotlin.jvm.functions.Function0;
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService;
import io.element.android.libraries.featureflag.impl.PreferencesFeatureFlagProvider;
import io.element.android.libraries.htmlrenderer.impl.DefaultHtmlMessageParser;
import io.element.android.libraries.indicator.impl.DefaultIndicatorService;
import io.element.android.libraries.matrix.api.MatrixClientProvider;
import io.element.android.libraries.matrix.impl.RustClientBuilderProvider;
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder;
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkParser;
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber;
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService;
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache;
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache;
import io.element.android.libraries.mediaupload.impl.AndroidMediaPreProcessor;
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProvider;
import io.element.android.libraries.mediaupload.impl.DefaultMediaOptimizationConfigProviderFactory;
import io.element.android.libraries.network.RetrofitFactory;
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor;
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore;
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory;
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore;
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory;
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager;
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator;
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived;
import io.element.android.libraries.push.impl.troubleshoot.PushProvidersTest;
import io.element.android.libraries.pushproviders.firebase.DefaultIsPlayServiceAvailable;
import io.element.android.libraries.pushproviders.firebase.troubleshoot.FirebaseAvailabilityTest;
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore;
import io.element.android.libraries.sessionstorage.impl.impl.SessionDatabaseImpl;
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver;
import io.element.android.libraries.textcomposer.mentions.DefaultMentionSpanFormatter;
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService;
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService;
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider;

import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;
import kotlin.time.Clock;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jsoup.safety.Cleaner;

/** Formats times of day for the timeline and the room list, from the local date-time and the shared formatters. */
public final class DateFormatterTime {
  /**
   * Public because DefaultDateFormatter reads this provider to compare a timestamp's date with
   * today's date.
   */
  public final LocalDateTimeProvider localDateTimeProvider;

  /**
   * Holds the locale-bound patterns; format uses only the time-of-day one.
   */
  public final DateFormatters dateFormatters;

  public DateFormatterTime(LocalDateTimeProvider localDateTimeProvider, DateFormatters dateFormatters) {
    this.localDateTimeProvider = localDateTimeProvider;
    this.dateFormatters = dateFormatters;
  }

  /** The time of day of timestamp (epoch milliseconds) in the device's zone, "09:30". */
  public final String format(long timestamp) {
    // The zone comes from the provider, not from here. For example, a timestamp whose local time
    // is a quarter past nine in the evening yields "21:15", since the pattern counts hours from 00
    // to 23.
    return dateFormatters.formatTime(localDateTimeProvider.providesFromTimestamp(timestamp));
  }

/**
 * Each instance is built with the classId of the one binding it serves, and it stays fixed for
 * that instance's life.
 */
public static final class MetroFactory implements Factory<Object> {
  /**
   * Gives the first constructor argument in most cases, of whatever type that case casts it to;
   * the name fits only the DateFormatterTime cases.
   */
  public final Provider localDateTimeProvider;

  /**
   * Gives the second argument in most cases; for classId 10 it is the third argument, after a
   * builder made inside invoke.
   */
  public final Provider dateFormatters;

  // Selects which binding this shared factory creates.
  public final int classId;

  /**
   * Fixes classId at 10. The factory argument is not stored; only the two providers are kept.
   */
  public MetroFactory(Provider localDateTimeProvider, DefaultLogoutEntryPoint.MetroFactory factory,
      Provider dateFormatters) {
    this.classId = 10;
    this.localDateTimeProvider = localDateTimeProvider;
    this.dateFormatters = dateFormatters;
  }

  /**
   * The general constructor. The caller picks classId, and a value with no case of its own falls
   * to the default branch.
   */
  public MetroFactory(Provider localDateTimeProvider, Provider dateFormatters, int classId) {
    this.classId = classId;
    this.localDateTimeProvider = localDateTimeProvider;
    this.dateFormatters = dateFormatters;
  }

  @Override
  public final Object invoke() {
    // Each branch casts the provider values to the types its constructor takes, so a provider
    // giving another type makes invoke throw ClassCastException at that point.
    switch (this.classId) {
      // Cases 0 and 2 build the same kind of object from the same providers in the same way.
      case 0: return new DateFormatterTime((LocalDateTimeProvider) this.localDateTimeProvider.invoke(), (DateFormatters) this.dateFormatters.invoke());
      case 1: return new RetrofitFactory((AndroidFileSizeFormatter) this.localDateTimeProvider.invoke(), (CoroutineDispatchers) this.dateFormatters.invoke());
      case 2: return new DateFormatterTime((LocalDateTimeProvider) this.localDateTimeProvider.invoke(), (DateFormatters) this.dateFormatters.invoke());
      // The first provider gives the locale observer and the second gives the locale. The new
      // duration formatter is added to the observer's listeners before it is returned.
      case 3: {
        DefaultLocaleChangeObserver observer = (DefaultLocaleChangeObserver) this.localDateTimeProvider.invoke();
        Locale locale = (Locale) this.dateFormatters.invoke();
        DefaultDurationFormatter formatter = new DefaultDurationFormatter();
        observer.listeners.add(formatter);
        // WIDE gives full unit names. The lateinit field must be set before the formatter is
        // handed out, because reading it unset throws.
        formatter.formatter = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE);
        return formatter;
      }
      // The second provider must give a zero-argument function, such as the time-zone lambda from
      // DateFormatterBindingContainer, which reads the zone again on each call.
      case 4: return new LocalDateTimeProvider((Clock) this.localDateTimeProvider.invoke(), (Function0) this.dateFormatters.invoke());
      case 5: return new RetrofitFactory((AndroidStringProvider) this.localDateTimeProvider.invoke(), (DefaultPermalinkParser) this.dateFormatters.invoke());
      case 6: return new PreferencesFeatureFlagProvider((BuildMeta) this.localDateTimeProvider.invoke(), (DefaultPreferencesDataStoreFactory) this.dateFormatters.invoke());
      case 7: return new DefaultHtmlMessageParser((DefaultPermalinkParser) this.localDateTimeProvider.invoke(), (DefaultPermalinkBuilder) this.dateFormatters.invoke());
      case 8: return new DefaultIndicatorService((RustSessionVerificationService) this.localDateTimeProvider.invoke(), (RustEncryptionService) this.dateFormatters.invoke());
      case 9: return new Cleaner((RustClientBuilderProvider) this.localDateTimeProvider.invoke(), (CoroutineDispatchers) this.dateFormatters.invoke());
      // The component registry builder is made fresh on each call instead of being taken from a
      // provider.
      case 10: return new RoomSyncSubscriber((BuildMeta) this.localDateTimeProvider.invoke(), new ComponentRegistry.Builder(15), (AnalyticsService) this.dateFormatters.invoke());
      case 11: return new DefaultMediaOptimizationConfigProvider((DefaultSessionPreferencesStore) this.localDateTimeProvider.invoke(), (DefaultFeatureFlagService) this.dateFormatters.invoke());
      case 12: return new DefaultMediaOptimizationConfigProviderFactory((DefaultSessionPreferencesStoreFactory) this.localDateTimeProvider.invoke(), (DefaultFeatureFlagService) this.dateFormatters.invoke());
      case 13: return new RetrofitFactory((AndroidMediaPreProcessor) this.localDateTimeProvider.invoke(), (DefaultMediaOptimizationConfigProviderFactory) this.dateFormatters.invoke());
      case 14: return new RetrofitFactory((DefaultTextFileViewer) this.localDateTimeProvider.invoke(), (AudioFocus) this.dateFormatters.invoke());
      // Builds the logging interceptor from the app preferences store and the underlying OkHttp
      // logging interceptor, in that order.
      case 15: return new DynamicHttpLoggingInterceptor((DefaultAppPreferencesStore) this.localDateTimeProvider.invoke(), (HttpLoggingInterceptor) this.dateFormatters.invoke());
      case 16: return new DefaultAppPreferencesStore((BuildMeta) this.localDateTimeProvider.invoke(), (DefaultPreferencesDataStoreFactory) this.dateFormatters.invoke());
      case 17: return new DefaultLogoutUseCase((DatabaseSessionStore) this.localDateTimeProvider.invoke(), (MatrixClientProvider) this.dateFormatters.invoke());
      case 18: return new RetrofitFactory((AndroidStringProvider) this.localDateTimeProvider.invoke(), (DefaultNotificationCreator) this.dateFormatters.invoke());
      case 19: return new DefaultOnNotifiableEventReceived((DefaultNotificationDrawerManager) this.localDateTimeProvider.invoke(), (CoroutineScope) this.dateFormatters.invoke());
      case 20: return new PushProvidersTest((Set) this.localDateTimeProvider.invoke(), (AndroidStringProvider) this.dateFormatters.invoke());
      case 21: return new FirebaseAvailabilityTest((DefaultIsPlayServiceAvailable) this.localDateTimeProvider.invoke(), (AndroidStringProvider) this.dateFormatters.invoke());
      // The session database comes first and the dispatchers second; the io dispatcher is meant
      // for blocking input and output.
      case 22: return new DatabaseSessionStore((SessionDatabaseImpl) this.localDateTimeProvider.invoke(), (CoroutineDispatchers) this.dateFormatters.invoke());
      case 23: return new DefaultMentionSpanFormatter((RoomMemberProfilesCache) this.localDateTimeProvider.invoke(), (RoomNamesCache) this.dateFormatters.invoke());
      case 24: {
        Provider provider = this.localDateTimeProvider;
        // The first provider is not invoked here. If it is already a Lazy it is passed on as it
        // is; otherwise DoubleCheck.lazy wraps it so that it is asked once, on first access, and
        // the value is then reused. The scheduler therefore gets its dependency only when it first
        // reads it.
        Lazy lazy = provider instanceof Lazy ? (Lazy) provider : DoubleCheck.lazy(provider);
        return new DefaultWorkManagerScheduler(lazy, (DefaultSessionObserver) this.dateFormatters.invoke());
      }
      // Any classId not matched above, such as 25 or -1, ends here and builds the navigation state
      // service from the foreground state service and a coroutine scope.
      default: return new DefaultAppNavigationStateService((DefaultAppForegroundStateService) this.localDateTimeProvider.invoke(), (CoroutineScope) this.dateFormatters.invoke());
    }
  }

}
}
