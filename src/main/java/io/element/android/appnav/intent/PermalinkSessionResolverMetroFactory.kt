/*
 * Builds one of many objects on demand, chosen by an integer selector, from a single dependency
 * provider. Each of the two constructors fixes the selector and the provider once. After that,
 * every invoke call pulls a value from the provider, casts it to the type the chosen branch
 * expects, and passes it to a constructor or create call. Nothing is cached in this class, so any
 * sharing of instances depends on what the provider returns. Every branch relies on the provider
 * and the selector agreeing on a type. A mismatch throws ClassCastException when invoke runs, not
 * when the factory is built.
 */
package io.element.android.appnav.intent

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.WeakReference
import coil3.disk.RealDiskCache
import coil3.memory.MemoryCacheService
import coil3.svg.internal.AndroidSvg
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.analytics.impl.AnalyticsOptInPresenter
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.contentscanner.impl.DefaultEventContentValidationCache
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.knockrequests.impl.data.KnockRequestsService
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.login.impl.qrcode.DefaultQrCodeLoginManager
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.migration.impl.DefaultMigrationStore
import io.element.android.features.migration.impl.migrations.AppMigration01
import io.element.android.features.migration.impl.migrations.AppMigration03
import io.element.android.features.poll.impl.actions.DefaultEndPollAction
import io.element.android.features.poll.impl.actions.DefaultSendPollResponseAction
import io.element.android.features.poll.impl.model.DefaultPollContentStateFactory
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.DefaultRageshakeFeatureAvailability
import io.element.android.features.rageshake.impl.logs.DefaultLogFilesRemover
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporterUrlProvider
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultTimelineEventFormatter
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.room.RoomSyncSubscriber
import io.element.android.libraries.matrix.impl.room.alias.DefaultRoomAliasHelper
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService
import io.element.android.libraries.matrix.impl.scanner.RustContentScanner
import io.element.android.libraries.mediaviewer.impl.datasource.VirtualItemFactory
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.slashcommands.impl.DefaultSlashCommandService
import io.element.android.services.analytics.api.AnalyticsService
import kotlinx.coroutines.CoroutineScope
import dz.nextbit.amin.merged.ByteString
import org.jsoup.safety.Cleaner

/** Resolves which signed-in session a permalink belongs to; owns the factory that the graph calls by its name. */
class DefaultPermalinkSessionResolver {
/**
 * Factory shared by several bindings: [classId] selects which instance [invoke] creates
 * from the value supplied by [matrixClientProvider].
 */
class MetroFactory : Factory<Any> {
    /**
     * Fixed at construction and read only by invoke. The values 0 through 28 each have their own
     * branch, and any other value, negatives included, falls to the else branch.
     */
    @JvmField val classId: Int
    /**
     * The single input source for every branch. Despite its name, the type it must yield depends
     * on classId, for example a CoroutineScope for 9 and a BuildMeta for 12 or 28.
     */
    @JvmField val matrixClientProvider: Provider<*>

    // The first factory is not used.
    constructor(factory: DefaultLogoutEntryPoint.MetroFactory, matrixClientProvider: DefaultAudioFocus.MetroFactory) {
        // Pins the factory to branch 9, so the stored provider must yield a CoroutineScope or
        // invoke throws.
        classId = 9
        this.matrixClientProvider = matrixClientProvider
    }

    /**
     * Calls the provider exactly once per invocation, then builds the result from that one value.
     * The construction reruns on every call, so callers that need a single instance must keep the
     * result themselves.
     */
    override fun invoke(): Any =
        when (classId) {
            0 -> {
                // The cast runs before any construction. A provider bound to another type
                // therefore fails here with ClassCastException, and nothing is built.
                val provider = matrixClientProvider() as MatrixClientProvider
                RealDiskCache.RealEditor(provider)
            }
            1 -> {
                val factory = matrixClientProvider() as DefaultPreferencesDataStoreFactory
                factory.create("announcement")
            }
            2 -> {
                val provider = matrixClientProvider() as DefaultJsonProvider
                // The number 23 is fixed in code, so only the provided value varies between calls
                // for this id.
                MemoryCacheService(23, provider)
            }
            3 -> {
                val scanner = matrixClientProvider() as RustContentScanner
                DefaultEventContentValidationCache(scanner)
            }
            4 -> {
                val helper = matrixClientProvider() as DefaultRoomAliasHelper
                AndroidSvg(helper)
            }
            5 -> {
                val impl = matrixClientProvider() as RoomListSearchDataSource.Factory.Impl
                // Branches 5, 6 and 8 all build LeaveSpacePresenter. They differ only in the fixed
                // first argument (3, 4, 6) and the type taken from the provider.
                LeaveSpacePresenter(3, impl)
            }
            6 -> {
                val service = matrixClientProvider() as KnockRequestsService
                LeaveSpacePresenter(4, service)
            }
            7 -> {
                val impl = matrixClientProvider() as DefaultPermissionsPresenter.Factory.Impl
                SignedOutPresenter(impl)
            }
            8 -> {
                val handler = matrixClientProvider() as LinkNewDesktopHandler
                LeaveSpacePresenter(6, handler)
            }
            9 -> {
                // The companion is a language singleton and is not taken from the provider. Only
                // the scope comes from matrixClientProvider.
                val companion = ByteString.Companion
                val scope = matrixClientProvider() as CoroutineScope
                DefaultLocationService(companion, scope)
            }
            10 -> {
                val holder = matrixClientProvider() as DeviceUnlockCallbackHolder
                WeakReference(20, holder)
            }
            11 -> {
                val service = matrixClientProvider() as RustMatrixAuthenticationService
                DefaultQrCodeLoginManager(service)
            }
            12 -> {
                val meta = matrixClientProvider() as BuildMeta
                AnalyticsOptInPresenter(meta)
            }
            13 -> {
                val service = matrixClientProvider() as RustRoomListService
                WeakReference(24, service)
            }
            14 -> {
                val service = matrixClientProvider() as DefaultSlashCommandService
                RealDiskCache.RealEditor(service)
            }
            15 -> {
                // Generic type arguments are erased at runtime, so this cast only checks that the
                // value is a Map. Wrong key or value types are not caught here.
                val map = matrixClientProvider() as Map<*, *>
                TimelineItemPresenterFactories(map)
            }
            16 -> {
                val factory = matrixClientProvider() as DefaultPollContentStateFactory
                RealDiskCache.RealEditor(factory)
            }
            17 -> {
                // Branches 17, 18 and 19 expect the same input type. The classId alone decides
                // whether the formatter goes to Cleaner, WeakReference or
                // RealDiskCache.RealEditor.
                val formatter = matrixClientProvider() as DefaultTimelineEventFormatter
                Cleaner(2, formatter)
            }
            18 -> {
                val formatter = matrixClientProvider() as DefaultTimelineEventFormatter
                WeakReference(27, formatter)
            }
            19 -> {
                val formatter = matrixClientProvider() as DefaultTimelineEventFormatter
                RealDiskCache.RealEditor(formatter)
            }
            20 -> {
                val formatter = matrixClientProvider() as DefaultDateFormatter
                VirtualItemFactory(formatter)
            }
            21 -> {
                val factory = matrixClientProvider() as DefaultPreferencesDataStoreFactory
                // Reuses the input type of branch 1 with a different target. That target is
                // DefaultMigrationStore with a fixed 0 instead of a create call with a name.
                DefaultMigrationStore(factory, 0)
            }
            22 -> {
                val migration = matrixClientProvider() as AppMigration01
                // Branches 22, 23 and 24 all build AppMigration03. Each pairs a fixed first
                // argument (0, 2, 3) with a differently typed provided value.
                AppMigration03(0, migration)
            }
            23 -> {
                val remover = matrixClientProvider() as DefaultLogFilesRemover
                AppMigration03(2, remover)
            }
            24 -> {
                val service = matrixClientProvider() as DefaultAnnouncementService
                AppMigration03(3, service)
            }
            25 -> {
                // The cast result is dropped. The provider is still invoked and its type still
                // checked, but DefaultEndPollAction is built with no arguments. Branch 26 does the
                // same for DefaultSendPollResponseAction.
                matrixClientProvider() as AnalyticsService
                DefaultEndPollAction()
            }
            26 -> {
                matrixClientProvider() as AnalyticsService
                DefaultSendPollResponseAction()
            }
            27 -> {
                val compat = matrixClientProvider() as NotificationManagerCompat
                DefaultSystemNotificationsEnabledProvider(compat)
            }
            28 -> {
                val meta = matrixClientProvider() as BuildMeta
                RoomSyncSubscriber(meta)
            }
            else -> {
                // Catches every classId outside 0 through 28, so an unexpected id never makes the
                // when itself throw. The cast still requires a DefaultBugReporterUrlProvider.
                val provider = matrixClientProvider() as DefaultBugReporterUrlProvider
                DefaultRageshakeFeatureAvailability(provider)
            }
        }

    /**
     * The general constructor. It does no range or type check, so the caller must pair each
     * classId with a provider of the matching type.
     */
    constructor(provider: Provider<*>, classId: Int) {
        this.classId = classId
        matrixClientProvider = provider
    }
}
}
