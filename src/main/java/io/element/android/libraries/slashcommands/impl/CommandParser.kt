package io.element.android.libraries.slashcommands.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.lockscreen.impl.duress.AminDuressStore
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.libraries.core.di.cast
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterMonth
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultCallNotificationEventResolver
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver

/** Reads the slash commands ("/me", "/shrug", ...) typed into the message composer. */
class CommandParser {
    /** Factory shared by bindings of three dependencies; [classId] picks what [invoke] builds from [first], [second] and [third]. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val third: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            2 -> AminDuressStore(first.cast(), second.cast(), third.cast())
            3 -> DefaultPinCodeManager(first.cast(), second.cast(), third.cast())
            4 -> AccountProviderDataSource(first.cast(), second.cast(), third.cast())
            12 -> DefaultDateFormatterMonth(first.cast(), second.cast(), third.cast())
            13 -> (first.invoke() as DefaultSessionPreferencesStoreFactory).get(second.cast(), third.cast())
            15 -> DefaultCallNotificationEventResolver(first.cast(), second.cast(), third.cast())
            18 -> DefaultSessionObserver(first.cast(), second.cast(), third.cast())
            else -> error("CommandParser.MetroFactory: no binding for classId $classId")
        }
    }
}
