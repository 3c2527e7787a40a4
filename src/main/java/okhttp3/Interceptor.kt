package okhttp3

/** Looks at, changes or answers a call on its way through the client. */
fun interface Interceptor {
    fun intercept(chain: Chain): Response

    /** The call at this interceptor: its request, and the rest of the chain. */
    interface Chain {
        fun request(): Request

        fun proceed(request: Request): Response
    }
}
