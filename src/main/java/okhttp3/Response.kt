package okhttp3

/** The answer to an HTTP request: its status code and body. */
class Response(@JvmField val request: Request, @JvmField val code: Int, @JvmField val body: ByteArray = ByteArray(0))
