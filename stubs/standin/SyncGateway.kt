/* Stand-in for the Couchbase sync gateway (part of the stand-in server, see StandInServer): the
 * changes feed GET /<db>/_changes?since=&limit=&include_docs= of the content database "synced"
 * (data/synced) and of each user's database "usr_<owner>" (data/users/<owner>, basic auth
 * <user>:<sync session id> of a session that the session service issued). A database is a
 * folder of JSON documents in file name order (sequence = position); a document's attachments
 * are the files in the folder named after its id, sent as CouchDB's "_attachments" with base64
 * data. */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.MessageDigest
import java.util.Base64

class SyncGateway(private val dataDir: File, private val accounts: Accounts) : Handler {
    override fun handle(request: Request): Boolean {
        val match = CHANGES.matchEntire(request.path) ?: return false
        val db = match.groupValues[1]
        val folder = when {
            db == "synced" -> File(dataDir, "synced")
            db.startsWith("usr_") -> {
                val owner = db.removePrefix("usr_")
                if (!accounts.allowsSync(owner, request.header("Authorization"))) {
                    request.json(401, """{"error":"Unauthorized","reason":"Login required"}""")
                    return true
                }
                File(File(dataDir, "users"), owner)
            }
            else -> null
        }
        if (folder == null) {
            request.json(404, """{"error":"not_found","reason":"no such database"}""")
        } else {
            request.json(200, changes(folder, request.query).toString())
        }
        return true
    }

    /** The documents after sequence "since", at most "limit" of them, with their bodies when include_docs is true. */
    fun changes(folder: File, query: Map<String, String>): JsonObject {
        val since = query["since"]?.toLongOrNull() ?: 0L
        val limit = query["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
        val includeDocs = query["include_docs"] == "true"
        val files = folder.listFiles { f -> f.isFile && f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }
        val results = JsonArray()
        var lastSeq = since
        files.withIndex().drop(since.coerceIn(0, files.size.toLong()).toInt()).take(limit).forEach { (index, file) ->
            val doc = readDocument(folder, file)
            val change = JsonObject()
            change.addProperty("seq", index + 1)
            change.addProperty("id", doc["_id"].asString)
            change.add("changes", JsonArray().apply { add(JsonObject().apply { addProperty("rev", doc["_rev"].asString) }) })
            if (doc["_deleted"]?.asBoolean == true) change.addProperty("deleted", true)
            if (includeDocs) change.add("doc", doc)
            results.add(change)
            lastSeq = index + 1L
        }
        return JsonObject().apply {
            add("results", results)
            addProperty("last_seq", lastSeq)
        }
    }

    /** The file's document with its "_id" (else the file's name), a "_rev" from its content and its attachments. */
    private fun readDocument(folder: File, file: File): JsonObject {
        val bytes = file.readBytes()
        val doc = JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
        if (!doc.has("_id")) doc.addProperty("_id", file.name.removeSuffix(".json"))
        val attachmentDir = File(folder, doc["_id"].asString)
        val attachments = JsonObject()
        attachmentDir.listFiles { f -> f.isFile }.orEmpty().sortedBy { it.name }.forEach {
            val data = it.readBytes()
            attachments.add(it.name, JsonObject().apply {
                addProperty("content_type", StandInServer.contentType(it.name).substringBefore(';'))
                addProperty("length", data.size)
                addProperty("digest", "sha1-" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(data)))
                addProperty("data", Base64.getEncoder().encodeToString(data))
            })
        }
        if (attachments.size() > 0) doc.add("_attachments", attachments)
        val digest = MessageDigest.getInstance("SHA-1").digest(doc.toString().toByteArray())
        doc.addProperty("_rev", "1-" + digest.joinToString("") { "%02x".format(it) }.take(16))
        return doc
    }

    private companion object {
        val CHANGES = Regex("/([^/]+)/_changes")
    }
}
