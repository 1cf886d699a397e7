/* Stand-in for the older tourset part's ratings service and its account service (part of the
 * stand-in server, see StandInServer). Ratings: GET /api//bws/v1/bewertungsdefinitionzuobjekt answers
 * an object's rating count and the asking user's own rating (stars and text in the service's XML),
 * POST /api/bws/v1/SpeichereBewertung stores the user's rating of the object, UserRegistrierung
 * registers the user's nickname and UserRegistrierungsStatus tells it; users are told apart by their
 * user token, and everything is kept in memory until the server stops. The account service
 * (under the account library's base URL, which the library calls over https only) is a sign-in
 * service, which is not rebuilt: [auth/]Oauth/Token signs in the one account, the login name of
 * data/identity/user.json with the password of data/identity/password.txt (password grant), or
 * renews a refresh token that it issued (refresh_token grant), with a new random token pair kept in
 * memory; it refuses anything else; api/identity/Register takes a registration that names an email
 * and a password given twice alike (it keeps none: the one account stays the only one that signs in),
 * and ForgotPassword|ForgotUserName remind nobody. */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.xml.parsers.DocumentBuilderFactory

class TourRatings(private val dataDir: File) : Handler {
    private class Rating(val stars: String, val text: String)

    /** The ratings by object ("<fachbereich>/<gruppe>/<thema>/<objekt>"), each by user token. */
    private val ratings = ConcurrentHashMap<String, MutableMap<String, Rating>>()
    private val nicknames = ConcurrentHashMap<String, String>()

    /** The account service's refresh tokens issued. */
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()
    private val random = SecureRandom()

    override fun handle(request: Request): Boolean {
        val path = request.path.lowercase().replace(Regex("/+"), "/")
        when {
            path == "/api/bws/v1/bewertungsdefinitionzuobjekt" -> withToken(request, request.query) { getRating(request, it) }
            path == "/api/bws/v1/speicherebewertung" && request.method == "POST" -> form(request).let { form -> withToken(request, form) { saveRating(request, form, it) } }
            path == "/api/bws/v1/userregistrierung" && request.method == "POST" -> form(request).let { form ->
                withToken(request, form) { token ->
                    val nickname = form["nickname"].orEmpty().trim()
                    if (nickname.isEmpty() || nicknames.any { it.value.equals(nickname, true) && it.key != token }) {
                        request.json(200, status(false, null, "Der Nickname ist nicht verfügbar."))
                    } else {
                        nicknames[token] = nickname
                        request.json(200, status(true, nickname, null))
                    }
                }
            }
            path == "/api/bws/v1/userregistrierungsstatus" -> withToken(request, request.query) { request.json(200, status(nicknames.containsKey(it), nicknames[it], null)) }
            path.removePrefix("/auth") == "/oauth/token" && request.method == "POST" -> signIn(request, form(request))
            path.removePrefix("/auth") == "/api/identity/register" && request.method == "POST" -> register(request)
            path.removePrefix("/auth").startsWith("/api/identity/") && request.method == "POST" && path.substringAfterLast('/') in ACCOUNT_CALLS ->
                request.json(200, """{"Success":false,"Messages":[{"Id":0,"Message":"The account service is not available."}]}""")
            else -> return false
        }
        return true
    }

    /** Answers a token pair for the stored account's login, or for a refresh token issued before (which is then used up). */
    private fun signIn(request: Request, form: Map<String, String>) {
        val identity = File(dataDir, "identity/user.json")
        val signedIn = when (form["grant_type"]) {
            "password" -> form["username"].equals(JsonParser.parseString(identity.readText()).asJsonObject["LoginName"].asString, true) &&
                form["password"] == File(dataDir, "identity/password.txt").readText().trim()
            "refresh_token" -> refreshTokens.remove(form["refresh_token"].orEmpty())
            else -> false
        }
        if (!signedIn) return request.json(400, """{"error":"invalid_grant","error_description":"The user name or password is incorrect."}""")
        fun secret() = ByteArray(24).also { random.nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        val refresh = secret().also { refreshTokens += it }
        request.json(200, JsonObject().apply {
            addProperty("access_token", secret())
            addProperty("token_type", "bearer")
            addProperty("expires_in", 3600)
            addProperty("refresh_token", refresh)
        }.toString())
    }

    /** Answers success for a registration with an email and a password given twice alike, and refuses any other. */
    private fun register(request: Request) {
        val sent = runCatching { JsonParser.parseString(request.body()).asJsonObject }.getOrNull()
        fun field(name: String) = sent?.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
        if (field("Email").isBlank() || field("Password").isEmpty() || field("Password") != field("PasswordConfirmed")) {
            request.json(200, """{"Success":false,"Messages":[{"Id":0,"Message":"The registration is incomplete."}]}""")
        } else {
            request.json(200, """{"Success":true,"Messages":[]}""")
        }
    }

    private fun form(request: Request): Map<String, String> = request.body().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8").lowercase() to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    /** Runs [answer] with the request's user token; without one the service refuses as it does an invalid token. */
    private fun withToken(request: Request, parameters: Map<String, String>, answer: (String) -> Unit) {
        val token = parameters["usertoken"].orEmpty()
        if (token.isBlank()) request.json(400, """{"Message":"ungültiges UserToken"}""") else answer(token)
    }

    private fun objectKey(parameters: Map<String, String>) =
        listOf("fachbereich", "gruppe", "thema", "objekt").joinToString("/") { parameters[it].orEmpty() }

    private fun getRating(request: Request, token: String) {
        val ofObject = ratings[objectKey(request.query)].orEmpty()
        val own = ofObject[token]
        val answer = JsonObject().apply {
            addProperty("Anzahl", ofObject.size)
            addProperty("Bewertung", own?.stars?.toDoubleOrNull() ?: 0.0)
            addProperty("TotalRows", ofObject.size)
            addProperty("AdacBwsXml", xml(nicknames[token].orEmpty(), own ?: Rating("0", "")))
        }
        request.json(200, answer.toString())
    }

    /** Stores the stars and the text that the posted rating XML holds, as the user's rating of the object. */
    private fun saveRating(request: Request, form: Map<String, String>, token: String) {
        val document = try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(form["adacbwsxml"].orEmpty().byteInputStream())
        } catch (e: Exception) {
            return request.json(400, """{"Message":"Die Bewertung ist ungültig."}""")
        }
        fun value(tag: String) = document.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()
        ratings.getOrPut(objectKey(form)) { ConcurrentHashMap() }[token] =
            Rating(value("AllgemeineBewertung"), value("PersönlicheBewertung").ifEmpty { value("PersoenlicheBewertung") })
        request.json(200, """{"Success":true}""")
    }

    private fun status(registered: Boolean, nickname: String?, error: String?) = JsonObject().apply {
        addProperty("RegistriertFuerBws", registered)
        addProperty("NickName", nickname)
        addProperty("ErrorText", error)
    }.toString()

    /** The rating in the service's XML, without whitespace between the elements (the app reads the first child nodes); a user without a nickname gets none. */
    private fun xml(nickname: String, rating: Rating) =
        """<AdacBws xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema" """ +
            (if (nickname.isEmpty()) "" else """BenutzerNickname="${escape(nickname)}" """) +
            """FreigabeDesBenutzers="false"><AllgemeineBewertung><GenerischesElement>""" +
            "<Wert>${escape(rating.stars)}</Wert></GenerischesElement></AllgemeineBewertung><PersönlicheBewertung><GenerischesElement>" +
            "<Wert>${escape(rating.text)}</Wert></GenerischesElement></PersönlicheBewertung></AdacBws>"

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private companion object {
        val ACCOUNT_CALLS = setOf("forgotpassword", "forgotusername")
    }
}
