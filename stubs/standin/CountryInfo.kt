/* Stand-in for the country information service (apil api/poi/laenderinfos; part of the stand-in
 * server, see StandInServer): GET api/poi/laenderinfos?country=<APICountryCode> answers the stored
 * document data/countryinfo/<code>.json (the code as the synced country_codes document names it). */
package standin

import java.io.File

class CountryInfo(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        if (request.method != "GET" || !request.path.equals("/api/poi/laenderinfos", ignoreCase = true)) return false
        val code = request.query["country"].orEmpty()
        val file = File(dataDir, "countryinfo/$code.json")
        if (code.isEmpty() || !code.all { it.isLetterOrDigit() } || !file.isFile) {
            request.json(404, """{"Success":false,"Messages":[{"Code":404,"Text":"Unknown country"}]}""")
        } else {
            request.json(200, file.readText())
        }
        return true
    }
}
