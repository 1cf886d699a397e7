/*
 * Drives StandInServer over real HTTP and checks its breakdown, location, garage and vehicle-data
 * endpoints. Each test instance starts its own server, and @After stops it. call sends a request,
 * reads either the input or the error stream depending on the status code, and parses the body as
 * a JSON object. The breakdown test follows the order the server expects: report, look up by
 * IntermediateClaimId and by channel, then cancel. After cancelling, the claim is flagged and a
 * closing message is appended to its channel.
 */
package standin

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

class BreakdownServerTest {
    /**
     * Port 0 lets the system pick a free port, and server.port then gives the one actually bound,
     * which call uses to build every URL.
     */
    private val server = StandInServer.start(0)

    @After
    fun stop() = server.stop()

    private fun call(method: String, path: String, body: String? = null): Pair<Int, JsonObject> {
        val connection = URL("http://localhost:${server.port}$path").openConnection() as HttpURLConnection
        connection.requestMethod = method
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toByteArray()) } }
        // HttpURLConnection throws from inputStream for status 400 and above, so those replies are
        // read from errorStream; this lets the 404 and 400 cases still be parsed as JSON.
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return connection.responseCode to JsonParser.parseString(stream.bufferedReader().use { it.readText() }).asJsonObject
    }

    @Test
    fun aRequestIsStoredWithItsChannelAndCancellingMarksItAndClosesItsMessages() {
        val sent = call("POST", "/api/pannenhilfe/meldung", """{"CorrelationId":"c-1","Dienst":1,"Schadendiagnose":{}}""").second["Data"].asJsonObject
        val claimId = sent["IntermediateClaimId"].asString
        val channel = sent["ChannelID"].asString
        assertEquals("c-1", call("GET", "/api/pannenhilfe/meldung/$claimId").second["Data"].asJsonObject["Request"].asJsonObject["CorrelationId"].asString)
        fun latest() = call("GET", "/api/notification/channels/$channel/messages/latest").second["Data"].asJsonObject
        // A new report's channel starts with a single message, so the closing message written by
        // storno is number 2.
        assertEquals(1, latest()["MessageId"].asInt)

        call("POST", "/api/pannenhilfe/storno", """{"CorrelationId":"c-1","Dienst":1,"IntermediateClaimId":"$claimId","ChannelId":"$channel"}""")
        assertEquals(true, call("GET", "/api/pannenhilfe/meldung/$claimId").second["Data"].asJsonObject["Cancelled"].asBoolean)
        val closing = latest()
        assertEquals(2, closing["MessageId"].asInt)
        assertEquals("Complete", closing["MessageData"].asJsonObject["service"].asJsonObject["auftrag"].asJsonObject["action"].asString)
        // Each channel has its own messages; an unknown one has none.
        assertEquals("A patrol is on its way to you.", call("GET", "/api/notification/channels/channel-demo-1/messages/2").second["Data"]
            .asJsonObject["MessageData"].asJsonObject["service"].asJsonObject["auftrag"].asJsonObject["messageText"].asString)
        assertEquals(404, call("GET", "/api/notification/channels/nothing/messages/latest").first)
        // A storno naming a claim id the server never issued gets 404.
        assertEquals(404, call("POST", "/api/pannenhilfe/storno", """{"IntermediateClaimId":"unknown"}""").first)
    }

    @Test
    fun theLocationLookUpFindsThePlacesWithinTheRadiusNearestFirst() {
        fun places(query: String) = call("GET", "/api/standort/erweitert?$query").second["Data"].asJsonArray.map { it.asJsonObject["Gemeinde"].asString }
        // The query returns two places with this radius, both in München, and the first one in the
        // list, the nearest, is Marienplatz.
        assertEquals(listOf("München", "München"), places("Breite=48.1350&Laenge=11.5600&Radius=5000"))
        assertEquals("Marienplatz", call("GET", "/api/standort/erweitert?Breite=48.1350&Laenge=11.5600&Radius=5000").second["Data"]
            .asJsonArray[0].asJsonObject["Strasse"].asString)
        // A point with no stored places nearby and no Radius gives an empty list, while leaving
        // out Breite gives 400.
        assertEquals(emptyList<String>(), places("Breite=52.52&Laenge=13.40"))
        assertEquals(400, call("GET", "/api/standort/erweitert?Laenge=13.40").first)
    }

    @Test
    fun theGarageKeepsSavedVehiclesUntilTheyAreDeleted() {
        call("POST", "/api/garage", """{"Name":"Van","Marke":"Opel"}""")
        val names = call("GET", "/api/garage").second["Data"].asJsonArray.map { it.asJsonObject }
        // The server starts with two seeded vehicles, so the saved one is third in the list; its
        // Id from this listing is what the delete and lookup below use.
        assertEquals(listOf("Family car", "Camper", "Van"), names.map { it["Name"].asString })
        assertEquals(200, call("DELETE", "/api/garage/${names[2]["Id"].asString}").first)
        assertEquals(2, call("GET", "/api/garage").second["Data"].asJsonArray.size())
        // Once deleted, the vehicle's own path answers 404, just as the list has shrunk back to
        // the two seeded entries.
        assertEquals(404, call("GET", "/api/garage/${names[2]["Id"].asString}").first)
        assertEquals(listOf("Golf", "Polo"), call("GET", "/api/fahrzeugdaten/baureihen?IdMarke=m-vw&Marke=Volkswagen").second["Data"]
            .asJsonObject["Baureihen"].asJsonArray.map { it.asJsonObject["Name"].asString })
    }
}
