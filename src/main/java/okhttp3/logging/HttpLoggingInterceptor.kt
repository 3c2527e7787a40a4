package okhttp3.logging

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/** Logs each request and the status code of its answer, unless [level] is [Level.NONE]. */
class HttpLoggingInterceptor : Interceptor {
    enum class Level { NONE, BASIC }

    var level: Level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        Timber.tag("HTTP").d("--> %s", request.url)
        val response = chain.proceed(request)
        Timber.tag("HTTP").d("<-- %d %s", response.code, request.url)
        return response
    }
}
