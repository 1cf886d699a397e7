/* Stand-in for the POI, camping, offer and article search service (apim imx/…; part of the
 * stand-in server, see StandInServer). Places are the files data/imx/places/<guid>.json and offers
 * data/imx/offers/<id>.json: each a search document (Solr fields: guid, title, coord_lat,
 * coord_long, imxtoolsN_productline_id, imxKeyLc_country, mandant, …) whose "detail" is what the
 * detail path answers; articles are data/imx/articles/<id>.json (the article, found by its permaLink).
 * imx/search3 filters by the fq (see SolrFilter) around pt, sorts as asked (geodist()/score =
 * distance from pt, or a field), honours start and rows and fills geodist() in km; imx/poilist and
 * imx/offer filter by position.* (km) or rect.*, country, filter.productline, filter.mandant,
 * poiids and regionid, sorted by distance when a position is given. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Answers each GET path from JSON files that are read again from the data folder on every request,
 * so edits to them show on the next call. The search and list paths share one sorting and paging
 * step, the detail paths answer a stored document's detail object, and the article path picks its
 * answer by method. Unlike Solr, which returns score only when fl names it and scores by
 * relevance, every returned document here gets score whatever fl says: its distance in km from the
 * point, else 1.0. With a point it also gets geodist(). Otherwise fl keeps only the named fields,
 * and detail and mandant never appear.
 */
class Imx(private val dataDir: File) : Handler {
    override fun handle(request: Request): Boolean {
        val path = request.path.trimEnd('/')
        val detail = DETAIL.matchEntire(path)
        when {
            request.method != "GET" -> return false
            path == "/imx/search3" -> request.json(200, search(request.query).toString())
            path == "/imx/poilist" -> request.json(200, list(load("places"), request.query).toString())
            path == "/imx/offer" -> request.json(200, list(load("offers"), request.query).toString())
            detail != null -> detail(request, detail.groupValues[1], detail.groupValues[2])
            path == "/imx/imxplatformj/api" -> article(request)
            else -> return false
        }
        return true
    }

    private fun load(kind: String): List<JsonObject> =
        File(dataDir, "imx/$kind").listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }
            .map { JsonParser.parseString(it.readText()).asJsonObject }

    private fun search(query: Map<String, String>): JsonObject {
        val point = query["pt"]?.split(',')?.map { it.trim().toDouble() }?.let { it[0] to it[1] }
        val filter = query["fq"]?.takeIf { it.isNotBlank() }?.let { SolrFilter.parse(it) }
        val docs = load("places").filter { filter?.matches(it, point) ?: true }
        val sort = query["sort"]?.trim()?.split(Regex("\\s+"))
        val fields = query["fl"]?.split(Regex("[,\\s]+"))?.filter { it.isNotEmpty() && it != "AND" }?.toSet()
        return answer(docs, point, sort?.get(0), sort?.getOrNull(1) == "desc", query, fields)
    }

    private fun list(all: List<JsonObject>, query: Map<String, String>): JsonObject {
        fun number(name: String) = query[name]?.toDoubleOrNull()
        val lat = number("position.latitude")
        val lon = number("position.longitude")
        val point = if (lat != null && lon != null) lat to lon else null
        val south = number("rect.south.latitude")
        val west = number("rect.west.longitude")
        val north = number("rect.north.latitude")
        val east = number("rect.east.longitude")
        val productLines = query["filter.productline"]?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }
        val ids = query["poiids"]?.split(',')?.map { it.trim() }
        val docs = all.filter { doc ->
            val docLat = doc["coord_lat"].asDouble
            val docLon = doc["coord_long"].asDouble
            (point == null || distanceKm(point.first, point.second, docLat, docLon) <= (number("position.perimeter") ?: 30.0)) &&
                (south == null || west == null || north == null || east == null || (docLat in south..north && docLon in west..east)) &&
                (query["country"] == null || doc.values("imxKeyLc_country").any { it.equals(query["country"], true) }) &&
                (productLines == null || doc.values("imxtoolsN_productline_id").any { it in productLines }) &&
                (query["filter.mandant"] == null || query["filter.mandant"] in doc.values("mandant")) &&
                (ids == null || doc["guid"].asString in ids) &&
                (query["regionid"] == null || query["regionid"] in doc.values("imxtoolsN_region_id"))
        }
        val sort = query["sort"]?.trim()?.split(Regex("\\s+"))
        return answer(docs, point, sort?.get(0) ?: point?.let { "geodist()" }, sort?.getOrNull(1) == "desc", query, null)
    }

    /** The search response: the documents sorted, paged by start and rows, with score and geodist() (km from the point). */
    private fun answer(docs: List<JsonObject>, point: Pair<Double, Double>?, sortField: String?, descending: Boolean, query: Map<String, String>, fields: Set<String>?): JsonObject {
        fun distance(doc: JsonObject) = point?.let { distanceKm(it.first, it.second, doc["coord_lat"].asDouble, doc["coord_long"].asDouble) }
        @Suppress("UNCHECKED_CAST")
        fun key(doc: JsonObject): Comparable<Any>? = when (sortField) {
            null -> null
            "geodist()", "score" -> distance(doc)
            else -> doc.values(sortField).firstOrNull()?.let { it.toDoubleOrNull() ?: it }
        } as Comparable<Any>?
        val order = nullsLast(if (descending) reverseOrder<Comparable<Any>>() else naturalOrder<Comparable<Any>>())
        val sorted = if (sortField == null) docs else docs.sortedWith(compareBy<JsonObject, Comparable<Any>?>(order) { key(it) })
        val start = query["start"]?.toIntOrNull() ?: 0
        val rows = query["rows"]?.toIntOrNull() ?: 10
        val page = JsonArray()
        sorted.drop(start).take(rows).forEach { doc ->
            val out = JsonObject()
            doc.entrySet().filter { it.key != "detail" && it.key != "mandant" && (fields == null || it.key in fields) }.forEach { out.add(it.key, it.value) }
            out.addProperty("score", distance(doc) ?: 1.0)
            distance(doc)?.let { out.addProperty("geodist()", it) }
            page.add(out)
        }
        return JsonObject().apply {
            add("response", JsonObject().apply {
                addProperty("numFound", docs.size)
                addProperty("start", start)
                addProperty("maxScore", sorted.maxOfOrNull { distance(it) ?: 1.0 } ?: 0.0)
                add("docs", page)
            })
        }
    }

    private fun detail(request: Request, kind: String, id: String) {
        val offer = kind == "offerdetail"
        val doc = load(if (offer) "offers" else "places").firstOrNull { it["guid"].asString == id || it["id"]?.asString == id }
            ?: return request.json(404, """{"error":"no such object $id"}""")
        request.json(200, JsonObject().apply { add(if (offer) "Offer" else "Addressbase", doc["detail"]) }.toString())
    }

    /** FindArticleIds: the articles whose permaLink in aPermaLinkLang is aPermaLink; FindArticle: the article objectId. */
    private fun article(request: Request) {
        val articles = load("articles")
        when (request.query["method"]) {
            "FindArticleIds" -> {
                val lang = request.query["aPermaLinkLang"] ?: "de"
                val found = articles.filter { it["permaLink"]?.asJsonObject?.get(lang)?.asString == request.query["aPermaLink"] }
                request.json(200, JsonObject().apply {
                    addProperty("articleIds_size", found.size)
                    add("articleIds", JsonArray().apply {
                        found.forEach { add(JsonObject().apply { add("id", it["id"]); addProperty("_entityType", "Article") }) }
                    })
                }.toString())
            }
            "FindArticle" -> {
                val article = articles.firstOrNull { it["id"].asString == request.query["objectId"] }
                    ?: return request.json(404, """{"error":"no such article"}""")
                request.json(200, JsonObject().apply { add("Article", article) }.toString())
            }
            else -> request.json(400, """{"error":"unknown method"}""")
        }
    }

    private companion object {
        val DETAIL = Regex("/imx/(poidetail|offerdetail)/([^/]+)")
    }
}
