package io.element.android.libraries.network

import android.content.Context
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.di.cast
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
import io.element.android.libraries.matrix.impl.roomdirectory.RustRoomDirectoryService
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.oauth.impl.OAuthConfigurationProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Makes the clients of the app's HTTP APIs from [callFactory], which sends the requests, and [json], which reads
 * and writes their bodies. Bindings that carry two values are also held in one, each reading its own two.
 */
class RetrofitFactory(
    @JvmField val callFactory: Any?,
    @JvmField val json: Any?,
) {
    constructor() : this(null, null)

    /** The holder of one value, the application context. */
    constructor(context: Context) : this(context, null)

    /** Factory shared by bindings of two dependencies; [classId] picks what [invoke] builds from [first] and [second]. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> RetrofitFactory(first.invoke(), second.invoke())
            1 -> DefaultAnnouncementService(first.invoke(), second.invoke())
            2 -> UserListDataSource(second.cast())
            3 -> AcceptDeclineInvitePresenter(first.invoke()!!, second.invoke()!!)
            6 -> SignedOutPresenter(first.invoke() as CoroutineDispatchers, second.invoke() as RustRoomDirectoryService)
            7 -> LeaveSpacePresenter(first.invoke() as RustEncryptionService, second.invoke()!!)
            8 -> DefaultDateFormatterDay(first.cast(), second.cast())
            9 -> OAuthConfigurationProvider(first.cast(), second.cast())
            10 -> SessionPathsFactory(first.cast(), second.cast())
            11 -> DefaultImageLoaderHolder(first.invoke()!!, second.cast())
            12 -> OkHttpClient.Builder()
                .addInterceptor(first.invoke() as Interceptor)
                .addInterceptor(second.invoke() as Interceptor)
                .build()
            13 -> DefaultBatteryOptimization(first.cast(), second.invoke()!!)
            14 -> DefaultRotateFirebaseSession(first.invoke()!!, second.invoke()!!)
            15 -> MatrixUserRepository(first.cast(), second.invoke()!!)
            else -> error("RetrofitFactory.MetroFactory: no binding for classId $classId")
        }
    }
}

/** Accepts or declines an invite to a room ([acceptInvite], [declineInvite]) and shows how it went. */
class AcceptDeclineInvitePresenter(private val acceptInvite: Any, private val declineInvite: Any)

/** Renews the Firebase push session: deletes the token ([tokenDeleter]) and gets a new one ([tokenGetter]). */
class DefaultRotateFirebaseSession(private val tokenGetter: Any, private val tokenDeleter: Any)

/** Finds users to start a chat with, from the session's [client] and the user directory ([dataSource]). */
class MatrixUserRepository(private val client: RustMatrixClient, private val dataSource: Any)

/** The users a session can find: its direct chats' members, then the homeserver's user directory ([client]). */
class UserListDataSource(private val client: RustMatrixClient)

/** Tells whether the system may stop the app in the background, and opens the setting that exempts it ([externalIntentLauncher]). */
class DefaultBatteryOptimization(private val context: Context, private val externalIntentLauncher: Any)
