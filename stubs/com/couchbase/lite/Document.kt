/* Stand-in for Couchbase Lite 3.x documents (com.couchbase.lite:couchbase-lite-android, not served
 * here): Dictionary, Array, Document, MutableDocument and Blob with the members the app calls.
 * Values are plain maps, lists, strings, numbers, booleans and Blobs; Database stores them as JSON. */
package com.couchbase.lite

import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.MessageDigest

/** Read-only view of a map of properties. */
open class Dictionary internal constructor(internal open val data: Map<String, Any?>) {
    val keys: List<String> get() = ArrayList(data.keys)

    fun getString(key: String): String? = data[key] as? String

    fun getLong(key: String): Long = (data[key] as? Number)?.toLong() ?: 0L

    fun getBlob(key: String): Blob? = data[key] as? Blob

    @Suppress("UNCHECKED_CAST")
    fun getDictionary(key: String): Dictionary? = (data[key] as? Map<String, Any?>)?.let { Dictionary(it) }

    fun getArray(key: String): Array? = (data[key] as? List<*>)?.let { Array(it) }

    /** Deep copy; Blobs stay Blobs. */
    @Suppress("UNCHECKED_CAST")
    fun toMap(): Map<String, Any> = copyValue(data) as Map<String, Any>
}

/** Read-only view of a list of values. */
class Array internal constructor(private val items: List<*>) {
    fun toList(): List<Any?> = copyValue(items) as List<Any?>
}

open class Document internal constructor(
    id: String?,
    data: Map<String, Any?>,
    revisionID: String?,
    sequence: Long,
) : Dictionary(data) {
    var id: String = id ?: newDocId()
        internal set
    var revisionID: String? = revisionID
        internal set
    var sequence: Long = sequence
        internal set

    fun toMutable(): MutableDocument = MutableDocument(id, copyValue(data).asMap(), revisionID, sequence)
}

class MutableDocument internal constructor(
    id: String?,
    override val data: MutableMap<String, Any?>,
    revisionID: String?,
    sequence: Long,
) : Document(id, data, revisionID, sequence) {
    constructor() : this(null, LinkedHashMap(), null, 0L)
    constructor(id: String) : this(id, LinkedHashMap(), null, 0L)

    fun setData(map: Map<String, Any?>): MutableDocument {
        data.clear()
        data.putAll(copyValue(map).asMap())
        return this
    }

    fun setBlob(key: String, value: Blob?): MutableDocument {
        data[key] = value
        return this
    }

    fun remove(key: String): MutableDocument {
        data.remove(key)
        return this
    }
}

/** Binary content with its type; the digest is "sha1-" + Base64 of the SHA-1 of the content. */
class Blob private constructor(val contentType: String, private var bytes: ByteArray?, private var stream: InputStream?) {
    constructor(contentType: String, content: ByteArray) : this(contentType, content, null)
    constructor(contentType: String, stream: InputStream) : this(contentType, null, stream)

    /** The stream given at construction is read once, when the content is first needed. */
    val content: ByteArray?
        get() = synchronized(this) {
            stream?.let { s -> bytes = s.use { it.readBytes() }; stream = null }
            bytes
        }

    val contentStream: InputStream? get() = content?.let { ByteArrayInputStream(it) }

    fun length(): Long = content?.size?.toLong() ?: 0L

    fun digest(): String? = content?.let {
        "sha1-" + java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(it))
    }

    override fun equals(other: Any?): Boolean = other is Blob && other.digest() == digest()

    override fun hashCode(): Int = digest().hashCode()

    override fun toString(): String = "Blob[$contentType; ${length()} B]"
}

internal fun newDocId(): String = "-" + java.util.UUID.randomUUID().toString().replace("-", "")

@Suppress("UNCHECKED_CAST")
internal fun Any?.asMap(): MutableMap<String, Any?> = this as MutableMap<String, Any?>

/** Deep copy of a value, turning Dictionary and Array into maps and lists. */
internal fun copyValue(value: Any?): Any? = when (value) {
    is Dictionary -> copyValue(value.data)
    is Array -> value.toList()
    is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to copyValue(v) }
    is List<*> -> value.mapTo(ArrayList()) { copyValue(it) }
    is kotlin.Array<*> -> value.mapTo(ArrayList()) { copyValue(it) }
    else -> value
}
