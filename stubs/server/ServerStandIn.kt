// Stands in for the app's REST server: an HTTP server on 127.0.0.1 that answers the Retrofit
// endpoints under the base path /app/ from the in-memory ServerState.
package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Start with [start], point the app at [baseUrl] (TestConfigCenter prefs "test_config":
 * api_host_type = 2 (Custom), api_custom_host = baseUrl), read [requests], change [state].
 */
class ServerStandIn private constructor(private val server: HttpServer, private val executor: ExecutorService) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port$BASE_PATH"
    val state = ServerState(baseUrl)

    private val recorded = mutableListOf<RecordedRequest>()
    private val failures = mutableMapOf<String, ApiError>()
    private val routes = accountRoutes(state) + petRoutes(state) + widgetRoutes(state)

    /** Every request received, oldest first. */
    val requests: List<RecordedRequest> get() = synchronized(recorded) { recorded.toList() }

    /** Requests to one path relative to the base URL, e.g. "pet/use-prop". */
    fun requests(path: String): List<RecordedRequest> = requests.filter { it.path == path }

    /** The next call to [path] answers with this error code instead of being handled. */
    fun failNext(path: String, code: Int = ERROR, msg: String = "Server error") {
        synchronized(failures) { failures[path] = ApiError(code, msg) }
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val rawPath = exchange.requestURI.rawPath
            val path = URLDecoder.decode(rawPath.removePrefix(BASE_PATH), "UTF-8").trim()
            val query = parseQuery(exchange.requestURI.rawQuery)
            val bytes = exchange.requestBody.readBytes()
            val request = RecordedRequest(exchange.requestMethod, path, query, exchange.requestHeaders.toMap(), bytes.decodeToString())
            synchronized(recorded) { recorded += request }
            if (!rawPath.startsWith(BASE_PATH)) return send(exchange, 404, envelope(ApiError(ERROR, "Not found")))
            if (path.startsWith(FILES)) return serveFile(exchange, path.removePrefix(FILES), bytes)
            val failure = synchronized(failures) { failures.remove(path) }
            val route = routes["${exchange.requestMethod} $path"]
            val answer = try {
                when {
                    failure != null -> throw failure
                    route == null -> return send(exchange, 404, envelope(ApiError(ERROR, "No such endpoint: $path")))
                    else -> {
                        val body: Map<*, *> = if (bytes.isEmpty()) emptyMap<String, Any?>()
                        else json.adapter(Map::class.java).fromJson(bytes.decodeToString()).orEmpty()
                        val call = Call(path, query, body.mapKeys { it.key.toString() }, exchange.requestHeaders, state)
                        synchronized(state) { envelopeOf(route(call)) }
                    }
                }
            } catch (e: ApiError) {
                envelope(e)
            } catch (e: Exception) {
                e.printStackTrace()
                return send(exchange, 500, envelope(ApiError(ERROR, e.toString())))
            }
            send(exchange, 200, answer)
        } finally {
            exchange.close()
        }
    }

    /** Files: PUT stores the bytes of a pre-signed upload, GET serves them back (or a placeholder picture). */
    private fun serveFile(exchange: HttpExchange, name: String, bytes: ByteArray) {
        when (exchange.requestMethod) {
            "PUT", "POST" -> {
                synchronized(state) { state.files[name] = bytes }
                exchange.sendResponseHeaders(200, -1)
            }
            else -> {
                val data = synchronized(state) { state.file(name) }
                    ?: return exchange.sendResponseHeaders(404, -1)
                exchange.responseHeaders.add("Content-Type", when {
                    name.endsWith(".png") -> "image/png"
                    name.endsWith(".html") -> "text/html; charset=utf-8"
                    else -> "application/octet-stream"
                })
                exchange.sendResponseHeaders(200, data.size.toLong())
                exchange.responseBody.write(data)
            }
        }
    }

    private fun envelopeOf(data: Any?) = mapOf("code" to 0, "msg" to "success", "data" to data, "traceId" to UUID.randomUUID().toString())

    private fun envelope(error: ApiError) = mapOf("code" to error.code, "msg" to error.message, "traceId" to UUID.randomUUID().toString())

    private fun send(exchange: HttpExchange, status: Int, answer: Map<String, Any?>) {
        val out = json.adapter(Any::class.java).toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        // The mini programs' version on every answer: the app reloads them when it changes.
        synchronized(state) { state.miniPrograms.maxOfOrNull { it.publishedAt } }?.let { exchange.responseHeaders.add("X-API-Version-Timestamp", it.toString()) }
        exchange.sendResponseHeaders(status, out.size.toLong())
        exchange.responseBody.write(out)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun Headers.toMap(): Map<String, String> = entries.associate { it.key to it.value.joinToString(",") }

    companion object {
        const val BASE_PATH = "/app/"
        const val FILES = "files/"
        internal val json: Moshi = Moshi.Builder().build()

        fun start(): ServerStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val executor = Executors.newSingleThreadExecutor()
            server.executor = executor
            return ServerStandIn(server, executor).also { standIn ->
                server.createContext("/") { standIn.handle(it) }
                server.start()
            }
        }
    }
}

data class RecordedRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
) {
    fun header(name: String): String? = headers.entries.firstOrNull { it.key.equals(name, true) }?.value

    @Suppress("UNCHECKED_CAST")
    val bodyMap: Map<String, Any?>
        get() = if (body.isBlank()) emptyMap() else ServerStandIn.json.adapter(Map::class.java).fromJson(body) as Map<String, Any?>
}

/** A business error: sent as HTTP 200 with this code and message in the envelope. */
class ApiError(val code: Int, override val message: String) : Exception(message)

internal fun fail(code: Int, msg: String): Nothing = throw ApiError(code, msg)

// Codes the app reads (app.network.ErrorCode and the literals in its callers).
const val ERROR = -1
const val NOT_SIGN_IN = 20001
const val TOKEN_INVALID = 20002
const val USER_NOT_EXIST = 20004
const val COIN_NOT_ENOUGH = 20018
const val PET_NOT_YOURS = 20025
const val PET_GONE = 20030
const val WIDGET_GONE = 20040

/** One request as handlers see it: query and body parameters, and the caller from the Authorization token. */
internal class Call(
    val path: String,
    val query: Map<String, String>,
    val body: Map<String, Any?>,
    private val headers: Headers,
    private val state: ServerState,
) {
    val token: String? get() = headers.getFirst("Authorization")?.takeIf { it.isNotBlank() }

    /** The signed-in caller; the app's not-signed-in and token-invalid codes otherwise. */
    val user: User by lazy {
        val token = token ?: fail(NOT_SIGN_IN, "Please sign in")
        state.userByToken(token) ?: fail(TOKEN_INVALID, "Sign-in expired")
    }

    fun str(name: String): String? = (query[name] ?: body[name]?.let { if (it is Double && it % 1.0 == 0.0) it.toLong().toString() else it.toString() })
        ?.takeIf { it.isNotBlank() }

    fun need(name: String): String = str(name) ?: fail(ERROR, "Missing $name")

    fun int(name: String, default: Int): Int = str(name)?.toDoubleOrNull()?.toInt() ?: default

    @Suppress("UNCHECKED_CAST")
    fun map(name: String): Map<String, Any?>? = body[name] as? Map<String, Any?>

    fun list(name: String): List<Any?> = body[name] as? List<Any?> ?: str(name)?.split(',') ?: emptyList()
}

/** Handlers by "METHOD path"; each returns the envelope's data or throws [ApiError]. */
internal class Routes {
    val map = mutableMapOf<String, Call.() -> Any?>()

    fun get(path: String, handler: Call.() -> Any?) {
        map["GET $path"] = handler
    }

    fun post(path: String, handler: Call.() -> Any?) {
        map["POST $path"] = handler
    }
}

/** Items after [cursor] (an index), at most [limit]; the next cursor is null on the last page. */
internal fun <T> page(items: List<T>, cursor: String?, limit: Int): Pair<List<T>, String?> {
    val from = cursor?.toIntOrNull() ?: 0
    val to = (from + limit).coerceAtMost(items.size)
    return items.subList(from.coerceAtMost(to), to) to (if (to < items.size) to.toString() else null)
}
