package okhttp3

/** An HTTP request: its URL and headers. */
class Request(@JvmField val url: String, @JvmField val headers: Map<String, String> = emptyMap()) {
    fun newBuilder(): Builder = Builder(url, headers)

    class Builder(private val url: String, headers: Map<String, String>) {
        private val headers = LinkedHashMap(headers)

        /** Sets the header [name], replacing any value it had. */
        fun header(name: String, value: String): Builder = apply { headers[name] = value }

        fun build(): Request = Request(url, headers.toMap())
    }
}
