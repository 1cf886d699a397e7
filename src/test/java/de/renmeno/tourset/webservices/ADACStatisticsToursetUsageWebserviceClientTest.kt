package de.renmeno.tourset.webservices

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "open" statistic as the statistics service (url_ws_maps, this machine's port 8080) receives it. */
@RunWith(RobolectricTestRunner::class)
class ADACStatisticsToursetUsageWebserviceClientTest {
    @Test
    fun theOpenStatisticSendsItsParametersApart() {
        val queries = ArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("localhost", 8080), 0)
        // The service's path only: the app's own content pull at its start is not one of its requests.
        server.createContext("/maps/") { exchange ->
            queries += exchange.requestURI.rawQuery
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("[]".toByteArray()) }
        }
        server.start()
        try {
            ADACStatisticsToursetUsageWebserviceClient.sendToursetUsage("311")
        } finally {
            server.stop(0)
        }
        assertEquals(listOf("OP=Stat&Action=open&TourSetID=311"), queries)
    }
}
