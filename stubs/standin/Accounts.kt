/* Stand-in for the B2C sign-in service, the identity service and the sync session service (part
 * of the stand-in server, see StandInServer); sign-in is not rebuilt. The one account is the
 * identity document data/identity/user.json. POST <authority>/oauth2/v2.0/token signs it in
 * (password grant, nothing checked) with a new random bearer token, which the server keeps;
 * api/identity/get answers the identity document, image/databar and image/datamatrix draw the
 * member number, DELETE api/identity deletes the account until the server stops, and
 * api/cdbsession/userdata opens a sync session (kept a day) for the user's database usr_<user id>.
 * Each of these wants an issued token, the user sync an open session as its basic auth password. */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class Accounts(private val dataDir: File) : Handler {
    private val tokens = ConcurrentHashMap.newKeySet<String>()

    /** The sessions issued, by id: their expiry. */
    private val sessions = ConcurrentHashMap<String, LocalDateTime>()

    @Volatile
    private var deleted = false

    private val random = SecureRandom()

    private fun identity(): JsonObject = JsonParser.parseString(File(dataDir, "identity/user.json").readText()).asJsonObject

    private fun userId(): String = identity()["ID"].asString

    private fun newSecret(): String = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

    override fun handle(request: Request): Boolean {
        val path = request.path
        when {
            request.method == "POST" && TOKEN.matches(path.lowercase()) -> signIn(request)
            request.method == "GET" && path == "/api/identity/get" -> authorized(request) { it.json(200, identity().toString()) }
            request.method == "GET" && path == "/image/databar" -> authorized(request) { barcode(it, Barcodes::dataBar) }
            request.method == "GET" && path == "/image/datamatrix" -> authorized(request) { barcode(it, Barcodes::dataMatrix) }
            request.method == "DELETE" && path == "/api/identity" -> authorized(request) { deleteAccount(it) }
            request.method == "GET" && path == "/api/cdbsession/userdata" -> authorized(request) { openSession(it) }
            else -> return false
        }
        return true
    }

    private fun signIn(request: Request) {
        val form = request.body().split('&').associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to it.substringAfter('=', "") }
        if (form["grant_type"] != "password" || deleted) {
            return request.json(400, """{"error":"invalid_grant","error_description":"The account can't be signed in."}""")
        }
        val user = identity()
        val userData = user["UserData"]?.takeIf { it.isJsonObject }?.asJsonObject
        val name = listOfNotNull(userData?.get("Vorname")?.asString, userData?.get("Nachname")?.asString).joinToString(" ")
        val token = newSecret()
        tokens += token
        val answer = JsonObject().apply {
            addProperty("token_type", "Bearer")
            addProperty("access_token", token)
            addProperty("expires_in", 3600)
            add("account", JsonObject().apply {
                addProperty("id", user["ID"].asString)
                addProperty("username", user["LoginName"]?.asString)
                addProperty("name", name)
            })
        }
        request.json(200, answer.toString())
    }

    /** Runs [answer] for a request that carries an issued bearer token; 401 otherwise. */
    private fun authorized(request: Request, answer: (Request) -> Unit) {
        val token = request.header("Authorization")?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")
        if (token == null || token !in tokens) {
            request.json(401, """{"Success":false,"Messages":[{"Code":401,"Text":"Unauthorized"}]}""")
        } else {
            answer(request)
        }
    }

    private fun barcode(request: Request, draw: (String, Int, Boolean) -> ByteArray) {
        val number = identity()["MglNo"]?.takeIf { !it.isJsonNull }?.asString
            ?: return request.json(404, """{"Success":false,"Messages":[{"Code":404,"Text":"No membership"}]}""")
        val width = request.query["width"]?.toIntOrNull()?.coerceIn(16, 4096) ?: 512
        request.respond(200, "image/png", draw(number, width, request.query["transparent"] == "true"))
    }

    private fun deleteAccount(request: Request) {
        deleted = true
        tokens.clear()
        sessions.clear()
        request.json(200, """{"Success":true,"Messages":[]}""")
    }

    private fun openSession(request: Request) {
        val userId = userId()
        if (request.header("UserId").isNullOrEmpty()) {
            return request.json(400, """{"Success":false,"Messages":[{"Code":400,"Text":"UserId missing"}]}""")
        }
        val id = newSecret()
        val expiry = LocalDateTime.now().plusDays(1)
        sessions[id] = expiry
        val data = JsonObject().apply {
            addProperty("Id", id)
            addProperty("Expiration", expiry.withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))
            addProperty("OwnerId", userId)
            addProperty("Cookie", "SyncGatewaySession")
        }
        request.json(200, JsonObject().apply {
            add("Data", data)
            addProperty("Success", true)
            add("Messages", com.google.gson.JsonArray())
        }.toString())
    }

    /**
     * Whether basic auth "<user>:<session id>" names an open session of the owner's. The user name is
     * the app's own id of its user document, which the server does not know: the session decides.
     */
    fun allowsSync(owner: String, authorization: String?): Boolean {
        val credentials = authorization?.takeIf { it.startsWith("Basic ") }
            ?.let { runCatching { String(Base64.getDecoder().decode(it.removePrefix("Basic ").trim())) }.getOrNull() } ?: return false
        val expiry = sessions[credentials.substringAfter(':', "")] ?: return false
        return owner == userId() && credentials.substringBefore(':').isNotEmpty() && expiry.isAfter(LocalDateTime.now())
    }

    private companion object {
        val TOKEN = Regex("/tfp/[^/]+/[^/]+/oauth2/v2\\.0/token")
    }
}
