/* Stand-in for the app's outside hosts (apil, sync gateway, session service, B2C sign-in, web
 * pages), which can't be had here: one HTTP server on this machine that the endpoints, the sync
 * gateway and the session service point at. It answers from the files in its data folder (each
 * path family's handler reads its own subfolder); a GET that no handler takes is served from
 * data/www/<path> (index.html for a folder). The same server also listens with TLS (for the
 * services that the code calls over https only), with the key pair of data/tls/standin.p12
 * (PKCS12, password "standin", a self-signed certificate for localhost). Settings: port from
 * system property standin.port, else env STANDIN_PORT, else 8080; TLS port from
 * standin.https.port, else STANDIN_HTTPS_PORT, else 8443 (a random one when the port is 0); data
 * folder from standin.data, else STANDIN_DATA, else stubs/standin/data; with system property
 * standin.log or env STANDIN_LOG set it prints each request, its method, URL and status. */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class StandInServer private constructor(val dataDir: File, private val server: HttpServer, private val tls: HttpsServer) {
    val port: Int get() = server.address.port
    val httpsPort: Int get() = tls.address.port

    /** The path families, each answering the requests whose path it takes (true) from its own subfolder. */
    private val accounts = Accounts(dataDir)
    private val handlers: List<Handler> = listOf(
        accounts,
        SyncGateway(dataDir, accounts),
        Imx(dataDir),
        Weather(dataDir),
        CountryInfo(dataDir),
        Geocoding(dataDir),
        CoronaInfo(dataDir),
        Routing(),
        Breakdown(dataDir),
        Tourset(dataDir),
        TourRatings(dataDir),
    )

    fun stop() {
        server.stop(0)
        tls.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            try {
                val request = Request(exchange)
                if (handlers.none { it.handle(request) }) serveStatic(request)
                if (LOG) println("standin: ${request.method} ${exchange.requestURI} ${exchange.responseCode}")
            } catch (e: Exception) {
                respond(exchange, 500, "text/plain", (e.toString()).toByteArray())
            }
        }
    }

    private fun serveStatic(request: Request) {
        val root = File(dataDir, "www").canonicalFile
        var file = File(root, request.path.trimStart('/')).canonicalFile
        if (file.isDirectory) file = File(file, "index.html")
        if (request.method != "GET" || !file.isFile || !file.path.startsWith(root.path)) {
            return respond(request.exchange, 404, "text/plain", "Not found".toByteArray())
        }
        respond(request.exchange, 200, contentType(file.name), file.readBytes())
    }

    companion object {
        /** Each request and its status printed (system property standin.log, else env STANDIN_LOG, set). */
        private val LOG = (System.getProperty("standin.log") ?: System.getenv("STANDIN_LOG")) != null

        @JvmStatic
        fun defaultPort(): Int = (System.getProperty("standin.port") ?: System.getenv("STANDIN_PORT"))?.toInt() ?: 8080

        @JvmStatic
        fun defaultHttpsPort(): Int = (System.getProperty("standin.https.port") ?: System.getenv("STANDIN_HTTPS_PORT"))?.toInt() ?: 8443

        /** The TLS key store (data/tls/standin.p12) and its password; a client that trusts its certificate reaches the TLS port. */
        const val KEY_STORE = "tls/standin.p12"
        const val KEY_STORE_PASSWORD = "standin"

        @JvmStatic
        fun defaultData(): File = File(System.getProperty("standin.data") ?: System.getenv("STANDIN_DATA") ?: "stubs/standin/data")

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = defaultPort(), dataDir: File = defaultData(), httpsPort: Int = if (port == 0) 0 else defaultHttpsPort()): StandInServer {
            System.setProperty("java.awt.headless", "true")
            val http = HttpServer.create(InetSocketAddress("localhost", port), 0)
            val keys = KeyStore.getInstance("PKCS12").apply { File(dataDir, KEY_STORE).inputStream().use { load(it, KEY_STORE_PASSWORD.toCharArray()) } }
            val context = SSLContext.getInstance("TLS").apply {
                init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, KEY_STORE_PASSWORD.toCharArray()) }.keyManagers, null, null)
            }
            // The JDK's TLS sets up its named groups with the first provider's EC parameters on its first engine: made now,
            // before a security provider that lacks some of the curves (Robolectric's Conscrypt) can come first.
            context.createSSLEngine()
            val tls = HttpsServer.create(InetSocketAddress("localhost", httpsPort), 0).apply { httpsConfigurator = HttpsConfigurator(context) }
            val standIn = StandInServer(dataDir, http, tls)
            val executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r, "standin").apply { isDaemon = true } }
            for (listener in listOf(http, tls)) {
                listener.createContext("/") { standIn.handle(it) }
                listener.executor = executor
                listener.start()
            }
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start()
            println("Stand-in server on http://localhost:${server.port}/ and https://localhost:${server.httpsPort}/ serving ${server.dataDir.absolutePath}")
        }

        fun contentType(name: String): String = when (name.substringAfterLast('.').lowercase()) {
            "html", "htm" -> "text/html; charset=utf-8"
            "json" -> "application/json"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "css" -> "text/css"
            "js" -> "application/javascript"
            else -> "application/octet-stream"
        }

        fun respond(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
            exchange.responseHeaders.set("Content-Type", type)
            exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            if (body.isNotEmpty()) exchange.responseBody.write(body)
        }
    }
}

/** One path family of the server. */
fun interface Handler {
    /** Answers the request and returns true if its path is this family's; false leaves it to the next. */
    fun handle(request: Request): Boolean
}

/** A request's method, path, decoded query parameters and headers. */
class Request(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod
    val path: String = exchange.requestURI.rawPath.let { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
    val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun body(): String = exchange.requestBody.bufferedReader().use { it.readText() }

    fun respond(status: Int, type: String, body: ByteArray) = StandInServer.respond(exchange, status, type, body)

    fun json(status: Int, json: String) = respond(status, "application/json; charset=utf-8", json.toByteArray())
}
