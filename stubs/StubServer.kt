// Stand-in for the wardrobe app's API server, which cannot be had here. It runs in the test JVM on a
// free port of this machine (the JDK's HTTP server), keeps its users, sessions and data in memory while
// it runs, and "sends" e-mails by keeping them in [StubServer.mails] and printing them to its log.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class StubUser(
    val id: Long,
    var email: String,
    var password: String,
    var firstName: String?,
    var gender: String,
) {
    /** The user's clothes and looks, as the server sends them (see StubWardrobe.kt). */
    val clothes = CopyOnWriteArrayList<JsonObject>()
    val looks = CopyOnWriteArrayList<JsonObject>()
}

data class Mail(val to: String, val subject: String, val code: String)

class Session(val user: StubUser, val accessToken: String, val refreshToken: String, var expiresAt: Long)

class Exchange(
    val server: StubServer,
    val user: StubUser?,
    val params: List<String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    fun json(): JsonObject = Json.parseToJsonElement(body.decodeToString()).jsonObject
    fun str(key: String): String? = runCatching { json()[key]?.jsonPrimitive?.content }.getOrNull()
}

class Reply(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String = "application/json")

fun reply(status: Int, json: JsonElement) = Reply(status, json.toString().encodeToByteArray())
fun ok(json: JsonElement) = reply(200, json)
fun status(code: Int) = Reply(code)
fun error(code: Int, error: String, message: String = "") =
    reply(code, buildJsonObject { put("error", error); put("message", message) })

class StubServer {
    private class Route(val method: String, val path: Regex, val auth: Boolean, val handler: Exchange.() -> Reply)

    private val routes = CopyOnWriteArrayList<Route>()
    private val ids = AtomicLong(1)
    private var http: HttpServer? = null

    val users = CopyOnWriteArrayList<StubUser>()
    val sessions = ConcurrentHashMap<String, Session>()
    val mails = CopyOnWriteArrayList<Mail>()
    val images = ConcurrentHashMap<String, Pair<String, ByteArray>>()

    /** How long an access token lives, in milliseconds. */
    var accessTokenLifetime = 15 * 60 * 1000L

    lateinit var baseUrl: String
        private set

    init {
        installAuthApi(this)
        installProfileApi(this)
        installWardrobeApi(this)
    }

    fun nextId(): Long = ids.getAndIncrement()

    /** Adds a call: [path] is a pattern under api/v1/, its groups are handed on as [Exchange.params]. */
    fun handle(method: String, path: String, auth: Boolean = true, handler: Exchange.() -> Reply) {
        routes += Route(method, Regex(path), auth, handler)
    }

    fun sendMail(to: String, subject: String, code: String) {
        mails += Mail(to, subject, code)
        println("stub server: mail to $to, $subject: $code")
    }

    fun lastCode(to: String): String? = mails.lastOrNull { it.to.equals(to, true) }?.code

    fun userByEmail(email: String): StubUser? = users.firstOrNull { it.email.equals(email, true) }

    fun createUser(email: String, password: String, firstName: String? = null, gender: String = "FEMALE"): StubUser =
        StubUser(nextId(), email, password, firstName, gender).also { users += it }

    /** Opens a session for [user]: the body that login, register and refresh send. */
    fun openSession(user: StubUser): JsonObject {
        val session = Session(user, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
            System.currentTimeMillis() + accessTokenLifetime)
        sessions[session.refreshToken] = session
        return buildJsonObject {
            put("accessToken", session.accessToken)
            put("refreshToken", session.refreshToken)
            put("expiresAt", session.expiresAt)
            put("userId", user.id)
        }
    }

    /** Ends the access tokens of every session, so the next protected call is answered 401. */
    fun expireAccessTokens() = sessions.values.forEach { it.expiresAt = 0 }

    /** Keeps an uploaded image and returns the URL it is served at. */
    fun storeImage(bytes: ByteArray, contentType: String): String {
        val name = UUID.randomUUID().toString()
        images[name] = contentType to bytes
        return "${baseUrl}images/$name"
    }

    private fun userFor(headers: Map<String, String>): StubUser? {
        val token = headers["authorization"]?.removePrefix("Bearer ")?.trim() ?: return null
        val session = sessions.values.firstOrNull { it.accessToken == token } ?: return null
        return session.user.takeIf { session.expiresAt > System.currentTimeMillis() }
    }

    /** Starts on a free port of this machine and returns the base URL the app is to use. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        baseUrl = "http://localhost:${server.address.port}/api/v1/"
        server.createContext("/api/v1/") { serve(it) }
        server.executor = java.util.concurrent.Executors.newCachedThreadPool()
        server.start()
        http = server
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
    }

    private fun serve(ex: HttpExchange) {
        val reply = try {
            dispatch(ex)
        } catch (e: Exception) {
            e.printStackTrace()
            error(400, "BAD_REQUEST", e.message ?: "")
        }
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) }
        ex.close()
    }

    private fun dispatch(ex: HttpExchange): Reply {
        val path = ex.requestURI.path.removePrefix("/api/v1/").trimEnd('/')
        val query = ex.requestURI.rawQuery?.split('&')?.filter { '=' in it }?.associate {
            val (k, v) = it.split('=', limit = 2)
            java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val body = ex.requestBody.readBytes()
        if (ex.requestMethod == "GET" && path.startsWith("images/")) {
            val (type, bytes) = images[path.removePrefix("images/")] ?: return status(404)
            return Reply(200, bytes, type)
        }
        val pathMatches = routes.mapNotNull { r -> r.path.matchEntire(path)?.let { r to it } }
        if (pathMatches.isEmpty()) return status(404)
        val (route, match) = pathMatches.firstOrNull { it.first.method == ex.requestMethod } ?: return status(405)
        val user = userFor(headers)
        if (route.auth && user == null) return error(401, "UNAUTHORIZED")
        return route.handler(Exchange(this, user, match.groupValues.drop(1), query, headers, body))
    }
}
