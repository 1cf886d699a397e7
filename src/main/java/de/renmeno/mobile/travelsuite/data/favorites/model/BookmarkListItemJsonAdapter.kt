/*
 * Converts BookmarkListItem to and from JSON objects with the keys id, refId, title, kind, pois,
 * type and rev, handing each value to an adapter obtained from the given Moshi. fromJson records
 * in a bitmask which keys with Kotlin default values were present. It then calls the primary
 * constructor when all were, or else the default-argument constructor, looked up once by
 * reflection and cached in constructorRef. toJson writes every property in a fixed order.
 */
package de.renmeno.mobile.travelsuite.data.favorites.model

import com.squareup.moshi.Types

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class BookmarkListItemJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkListItem>() {
    /**
     * Key order fixes the indices selectName returns, which the when branches in fromJson rely on;
     * reordering the keys requires renumbering those branches.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of(
        "id",
        "refId",
        "title",
        "kind",
        "pois",
        "type",
        "rev"
    )

    /**
     * This adapter is shared by the id, refId and type keys, each of which rejects a JSON null
     * after reading.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "docId"
    )

    /**
     * This adapter is used for title and rev, where a JSON null is accepted and stored.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "_bookmarkTitle"
    )

    private val bookmarkKindAdapter: JsonAdapter<BookmarkKind> = moshi.adapter<BookmarkKind>(
        BookmarkKind::class.java,
        emptySet(),
        "bookmarkKind"
    )

    private val listOfBookmarkPoiAdapter:
    JsonAdapter<List<BookmarkPoi>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            BookmarkPoi::class.java
        ),
        emptySet(),
        "bookmarkPois"
    )

    /**
     * Filled lazily on the first fromJson call that misses a defaulted key. Two racing threads may
     * both look it up, and either stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BookmarkListItem>? = null

    /**
     * The capacity of 38 is exactly the length of the fixed text.
     */
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(BookmarkListItem)") }

    override fun fromJson(reader: JsonReader): BookmarkListItem {
        reader.beginObject()
        var docId: String? = null
        var refId: String? = null
        var title: String? = null
        var bookmarkKind: BookmarkKind? = null
        var bookmarkPois: List<BookmarkPoi>? = null
        var type: String? = null
        var revision: String? = null
        // The mask starts with all bits set, and bit n stands for constructor parameter n. A bit
        // cleared below means that key was read, so its default is not used.
        var mask0 = -1
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id throws instead of falling back to the generated
                    // default; only an absent key uses the default.
                    docId = stringAdapter.fromJson(reader)
                    if (docId == null) {
                        throw Util.unexpectedNull(
                            "docId", "id", reader
                        )
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    refId = stringAdapter.fromJson(reader)
                    if (refId == null) {
                        throw Util.unexpectedNull(
                            "refId", "refId", reader
                        )
                    }
                    mask0 = mask0 and 2.inv()
                }

                // Title has no default, so no bit is cleared, and a JSON null or a missing key
                // both leave it null.
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // A JSON null throws here, while a missing kind key is caught later by
                    // missingProperty.
                    bookmarkKind = bookmarkKindAdapter.fromJson(reader)
                    if (bookmarkKind == null) {
                        throw Util.unexpectedNull(
                            "bookmarkKind", "kind", reader
                        )
                    }
                }
                4 -> {
                    bookmarkPois = listOfBookmarkPoiAdapter.fromJson(reader)
                    if (bookmarkPois == null) {
                        throw Util.unexpectedNull(
                            "bookmarkPois", "pois", reader
                        )
                    }
                }

                5 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    // Null is valid here, but the bit is still cleared so that an explicit null is
                    // passed on rather than the default.
                    revision = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was read, so the primary constructor can be used.
        if (mask0 == -100) {
            // Worked mask: -1 with bits 1, 2, 32 and 64 cleared is -1 - 99 = -100, so this path
            // runs only when id, refId, type and rev were all present. The casts hold because each
            // of those values was null-checked when read.
            return BookmarkListItem(
                docId = docId as String, refId = refId as String, _bookmarkTitle = title,
                bookmarkKind =
                    bookmarkKind ?: throw Util.missingProperty(
                        "bookmarkKind", "kind", reader
                    ),
                bookmarkPois =
                    bookmarkPois ?: throw Util.missingProperty(
                        "bookmarkPois", "pois", reader
                    ), type = type as String, revision = revision
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Kotlin's synthetic default-argument constructor takes the seven parameters plus the
            // Int mask and a DefaultConstructorMarker.
            localConstructor =
                BookmarkListItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    BookmarkKind::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = localConstructor
        }
        // Set bits make the constructor use defaults. For example, with id and rev absent, mask0
        // is -1 & ~2 & ~32 = -35, so a generated docId replaces the null passed here.
        return localConstructor.newInstance(
            docId,
            refId,
            title,
            bookmarkKind ?: throw Util.missingProperty(
                "bookmarkKind", "kind", reader
            ),
            bookmarkPois ?: throw Util.missingProperty(
                "bookmarkPois", "pois", reader
            ),
            type,
            revision,
            mask0,
            null
        )
    }

    /**
     * A null item throws, so callers must wrap this adapter with nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: BookmarkListItem?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Whether a null title or rev appears in the output depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.docId)
        writer.name("refId")
        stringAdapter.toJson(writer, value_.refId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_._bookmarkTitle)
        writer.name("kind")
        bookmarkKindAdapter.toJson(writer, value_.bookmarkKind)
        writer.name("pois")
        listOfBookmarkPoiAdapter.toJson(writer, value_.bookmarkPois)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("rev")
        nullableStringAdapter.toJson(writer, value_.revision)
        writer.endObject()
    }
}
