/*
 * Checks StandInServer as the app's sync and identity backend under Robolectric. The first test
 * points SyncGatewayConfig at the server, starts an activity, and polls Couchbase for up to 10 s
 * until versioned_privacy_trips is there; only then does it read documents and attachments. The
 * second test follows the token chain: a password sign-in gives an access token, which is used for
 * identity and for a sync session, and the user's changes are then pulled with Basic credentials
 * built from USER and the session Id. @After puts the sync URL back for later tests.
 */
package standin

import android.app.Activity
import android.graphics.BitmapFactory
import app.auth.StrictLogoutPolicy
import app.config.storage.SyncGatewayConfig
import app.startup.EmergencyNumbersRegistrar
import de.renmeno.mobile.core.CoreApiProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class StandInServerTest {
    private val server = StandInServer.start(0)

    @After
    fun stop() {
        server.stop()
        // SYNC_GATEWAY_URL is a shared static that the first test changes, so it is restored here
        // whether or not that test passed.
        SyncGatewayConfig.SYNC_GATEWAY_URL = "http://localhost:8080/"
    }

    private fun call(method: String, path: String, authorization: String? = null, body: String? = null): Pair<Int, String> {
        val connection = URL("http://localhost:${server.port}$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        authorization?.let { connection.setRequestProperty("Authorization", it) }
        // Every request carries the UserId header holding the fixed USER id.
        connection.setRequestProperty("UserId", USER)
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toByteArray()) } }
        // errorStream is null when an error reply has no body, so the read falls back to an empty
        // string instead of failing.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to (stream?.bufferedReader()?.use { it.readText() } ?: "")
    }

    @Test
    fun theAppsReplicatorPullsTheContentDocumentsWithTheirAttachments() {
        SyncGatewayConfig.SYNC_GATEWAY_URL = "http://localhost:${server.port}/"
        val activity = Robolectric.buildActivity(Activity::class.java).create().start()
        val couchbase = CoreApiProvider.INSTANCE.couchbaseWrapper.get()
        val end = System.currentTimeMillis() + 10_000
        // Checks every 50 ms for up to 10 s; if the document never arrives, the loop simply ends
        // and the assertions below fail.
        while (couchbase.getDocument2(StrictLogoutPolicy.instance, "versioned_privacy_trips") == null && System.currentTimeMillis() < end) Thread.sleep(50)
        activity.stop()

        // The served endpoint_config replaces the seed's.
        val endpoints = couchbase.getDocument2(StrictLogoutPolicy.instance, "endpoint_config")!!.properties["endpoints"] as List<*>
        assertEquals("http://localhost:8080/membership/membership.html", ((endpoints[0] as Map<*, *>)["urls"] as Map<*, *>)["membership_url"])
        // The registrar is given the same Couchbase wrapper, so its police number of 110 comes
        // from the pulled documents.
        assertEquals("110", EmergencyNumbersRegistrar(couchbase, CoreApiProvider.INSTANCE.moshi).phoneNumbers().police)
        val flag = couchbase.getDocument2(StrictLogoutPolicy.instance, "country_codes")!!.filesMap["de.png"]!!
        // Decoding the attachment as a bitmap shows the flag's bytes arrived intact, not just its
        // entry in filesMap.
        assertNotNull(BitmapFactory.decodeStream(flag.origAttachment.contentStream))
        val privacy = couchbase.getAttachment("versioned_privacy_trips", "privacy.html")!!
        assertTrue(privacy.origAttachment.contentStream!!.bufferedReader().readText().contains("Privacy notice"))
    }

    @Test
    fun theIdentityAndTheUserSyncRefuseWhatTheServerDidNotIssue() {
        // A bearer token the server never issued is refused before any sign-in has happened.
        assertEquals(401, call("GET", "/api/identity/get", "Bearer made-up").first)
        // The password-grant sign-in returns the access_token that all the later identity and
        // session calls present.
        val signIn = call("POST", "/tfp/tenant/b2c_1_signin/oauth2/v2.0/token", body = "grant_type=password&client_id=0&scope=openid")
        val token = JSONObject(signIn.second).getString("access_token")
        assertEquals("123456789", JSONObject(call("GET", "/api/identity/get", "Bearer $token").second).getString("MglNo"))

        val session = JSONObject(call("GET", "/api/cdbsession/userdata", "Bearer $token").second).getJSONObject("Data")
        fun sync(session: String, since: Int = 0) =
            call("GET", "/usr_$USER/_changes?include_docs=true&since=$since", "Basic " + Base64.getEncoder().encodeToString("$USER:$session".toByteArray()))
        assertEquals(401, sync("made-up").first)
        val changes = JSONObject(sync(session.getString("Id")).second)
        assertEquals("trips_bookmark", changes.getJSONArray("results").getJSONObject(0).getJSONObject("doc").getString("type"))
        // Asking again from last_seq returns no results, which shows since is honoured and that
        // the first pull already held every change.
        assertEquals(0, JSONObject(sync(session.getString("Id"), changes.getInt("last_seq")).second).getJSONArray("results").length())

        // Deleting the account ends its token and session.
        assertEquals(200, call("DELETE", "/api/identity?callSource=5", "Bearer $token").first)
        assertEquals(401, call("GET", "/api/identity/get", "Bearer $token").first)
        assertEquals(401, sync(session.getString("Id")).first)
    }

    private companion object {
        /**
         * Fixed user id, used both in the UserId header and in the usr_ database path and Basic
         * user name for the sync calls.
         */
        const val USER = "7c1f0e2a-5b1d-4c8e-9a3f-2d6b8e4f1a01"
    }
}
