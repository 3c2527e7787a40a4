package io.element.android.libraries.network

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.features.announcement.impl.DefaultAnnouncementService
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.libraries.core.di.cast
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatterDay
import io.element.android.libraries.matrix.impl.paths.SessionPathsFactory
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

    /** Factory shared by bindings of two dependencies; [classId] picks what [invoke] builds from [first] and [second]. */
    class MetroFactory(
        @JvmField val first: Provider<*>,
        @JvmField val second: Provider<*>,
        @JvmField val classId: Int,
    ) : Factory<Any> {
        override fun invoke(): Any = when (classId) {
            0 -> RetrofitFactory(first.invoke(), second.invoke())
            1 -> DefaultAnnouncementService(first.cast(), second.cast())
            6 -> SignedOutPresenter(first.cast(), second.cast())
            7 -> LeaveSpacePresenter(first.cast(), second.cast())
            8 -> DefaultDateFormatterDay(first.cast(), second.cast())
            9 -> OAuthConfigurationProvider(first.cast(), second.cast())
            10 -> SessionPathsFactory(first.cast(), second.cast())
            11 -> DefaultImageLoaderHolder(first.invoke()!!, second.cast())
            12 -> OkHttpClient.Builder()
                .addInterceptor(first.invoke() as Interceptor)
                .addInterceptor(second.invoke() as Interceptor)
                .build()
            else -> error("RetrofitFactory.MetroFactory: no binding for classId $classId")
        }
    }
}
