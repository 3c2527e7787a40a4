package okhttp3

/** The app's HTTP client under this name (the graph's `providesOkHttpClient` binding): the interceptors each call goes through. */
class OkHttpClient private constructor(@JvmField val interceptors: List<Interceptor>) {
    constructor() : this(emptyList())

    class Builder {
        private val interceptors = mutableListOf<Interceptor>()

        fun addInterceptor(interceptor: Interceptor): Builder = apply { interceptors += interceptor }

        fun build(): OkHttpClient = OkHttpClient(interceptors.toList())
    }
}
