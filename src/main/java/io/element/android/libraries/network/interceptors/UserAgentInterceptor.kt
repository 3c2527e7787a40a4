/*
 * Rewrites each outgoing request to carry the User-Agent from DefaultUserAgentProvider, then
 * passes it down the OkHttp chain.
 */
package io.element.android.libraries.network.interceptors

import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Sets the app's User-Agent header on every request. */
class UserAgentInterceptor(private val userAgentProvider: DefaultUserAgentProvider) : Interceptor {
    /**
     * header() replaces any User-Agent already set; the provider builds its string once and then
     * reuses it.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgentProvider.provide()).build())
}
