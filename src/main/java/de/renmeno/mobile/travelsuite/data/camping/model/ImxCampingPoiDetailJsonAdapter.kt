/*
 * Converts between a JSON object and ImxCampingPoiDetail in both directions using Moshi. The
 * nested adapters are requested from the supplied Moshi once, at construction, and fromJson and
 * toJson pass each field's value to them while handling the enclosing object and key names
 * themselves. Reading matches keys against the options table, keeps values in local variables, and
 * builds the object only after the closing brace, so the order of keys in the input does not
 * matter. Writing emits the same thirteen keys in the table's order.
 */
package de.renmeno.mobile.travelsuite.data.camping.model

import com.squareup.moshi.Types

import de.renmeno.mobile.travelsuite.data.poi.model.ClientInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiContact
import de.renmeno.mobile.travelsuite.data.poi.model.PoiGeoInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiImportInfo
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMedia
import de.renmeno.mobile.travelsuite.data.poi.model.PoiMetaInfo
import de.renmeno.mobile.travelsuite.data.poi.model.SocialMediaInfo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options as JsonReaderOptions
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

/**
 * Json adapter for [ImxCampingPoiDetail].
 *
 * @param moshi Moshi instance that provides the nested adapters
 *
 */
@Suppress("unused")
class ImxCampingPoiDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ImxCampingPoiDetail>() {

    /**
     * Key table whose position decides the index selectName returns: 0 is "id" and 12 is
     * "adacLogo". The when branches in fromJson depend on this order, so inserting or reordering a
     * key here means renumbering them. Several JSON keys differ from property names, e.g. "title"
     * fills name and "client" fills providerClient.
     */
    private val options: JsonReaderOptions = JsonReaderOptions.of(
        "id",
        "title",
        "contact1",
        "contact2",
        "geoInfo",
        "permaLink",
        "longDescription",
        "media",
        "client",
        "socialMedia",
        "metainfos",
        "importInfos",
        "adacLogo"
    )

    /**
     * Non-null String adapter, used only for the required "id" key; the last argument is the field
     * name Moshi uses in its error messages for this lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "guid")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java
            ),
            emptySet(),
            "name"
        )
    /**
     * Shared by contact1 and contact2; a null result leaves that field null.
     */
    private val nullablePoiContactAdapter: JsonAdapter<PoiContact?> =
        moshi.adapter(PoiContact::class.java, emptySet(), "contact1")
    private val poiGeoInfoAdapter: JsonAdapter<PoiGeoInfo> =
        moshi.adapter(PoiGeoInfo::class.java, emptySet(), "geoInfo")
    /**
     * Same map type as mapOfStringStringAdapter but typed nullable, and reused for both permaLink
     * and longDescription.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                java.lang.String::class.java,
                java.lang.String::class.java
            ),
            emptySet(),
            "permaLink"
        )
    private val nullableListOfPoiMediaAdapter: JsonAdapter<List<PoiMedia>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PoiMedia::class.java
            ),
            emptySet(),
            "media"
        )
    private val nullableClientInfoAdapter: JsonAdapter<ClientInfo?> =
        moshi.adapter(ClientInfo::class.java, emptySet(), "providerClient")
    private val nullableListOfSocialMediaInfoAdapter: JsonAdapter<List<SocialMediaInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                SocialMediaInfo::class.java
            ),
            emptySet(),
            "socialMedia"
        )
    private val nullableListOfPoiMetaInfoAdapter: JsonAdapter<List<PoiMetaInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PoiMetaInfo::class.java
            ),
            emptySet(),
            "metaInfos"
        )
    private val nullableListOfPoiImportInfoAdapter: JsonAdapter<List<PoiImportInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PoiImportInfo::class.java
            ),
            emptySet(),
            "importInfo"
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adacLogo")

    override fun toString(): String {
        // Capacity 41 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 19
        // for the class name and 1 for the closing parenthesis.
        return StringBuilder(41)
            .append("GeneratedJsonAdapter(").append("ImxCampingPoiDetail").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): ImxCampingPoiDetail {
        reader.beginObject()
        // Every local starts as null, meaning "key not seen yet"; required fields are checked only
        // after the whole object has been read.
        var guid: String? = null
        var name: Map<String, String>? = null
        var contact1: PoiContact? = null
        var contact2: PoiContact? = null
        var geoInfo: PoiGeoInfo? = null
        var permaLink: Map<String, String>? = null
        var longDesc: Map<String, String>? = null
        var media: List<PoiMedia>? = null
        var providerClient: ClientInfo? = null
        var socialMedia: List<SocialMediaInfo>? = null
        var metaInfos: List<PoiMetaInfo>? = null
        var importInfo: List<PoiImportInfo>? = null
        var adacLogo: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key needs both calls, one for the name and one for its value
                    // (even a nested object or array), or the next loop pass would start in the
                    // wrong place.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails at once through unexpectedNull.
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> guid = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("guid", "id", reader)
                1 -> name = mapOfStringStringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("name", "title", reader)
                // Optional fields stay null whether the key is absent or its value is JSON null.
                2 -> contact1 = nullablePoiContactAdapter.fromJson(reader)
                3 -> contact2 = nullablePoiContactAdapter.fromJson(reader)
                4 -> geoInfo = poiGeoInfoAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("geoInfo", "geoInfo", reader)
                5 -> permaLink = nullableMapOfStringStringAdapter.fromJson(reader)
                6 -> longDesc = nullableMapOfStringStringAdapter.fromJson(reader)
                7 -> media = nullableListOfPoiMediaAdapter.fromJson(reader)
                8 -> providerClient = nullableClientInfoAdapter.fromJson(reader)
                9 -> socialMedia = nullableListOfSocialMediaInfoAdapter.fromJson(reader)
                10 -> metaInfos = nullableListOfPoiMetaInfoAdapter.fromJson(reader)
                11 -> importInfo = nullableListOfPoiImportInfoAdapter.fromJson(reader)
                12 -> adacLogo = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required key that never appeared fails here through missingProperty; for example, an
        // object with only "id" and "title" fails on geoInfo.
        return ImxCampingPoiDetail(
            guid = guid ?: throw JsonUtil.missingProperty("guid", "id", reader),
            name = name ?: throw JsonUtil.missingProperty("name", "title", reader),
            contact1 = contact1,
            contact2 = contact2,
            geoInfo = geoInfo ?: throw JsonUtil.missingProperty("geoInfo", "geoInfo", reader),
            permaLink = permaLink ,
            longDesc = longDesc,
            media = media,
            providerClient = providerClient,
            socialMedia = socialMedia,
            metaInfos = metaInfos,
            importInfo = importInfo,
            adacLogo = adacLogo
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImxCampingPoiDetail?) {
        // A null top-level value is rejected; callers that need to write null must use the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when its value is null; whether such a name and null actually
        // appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.guid)
        writer.name("title")
        mapOfStringStringAdapter.toJson(writer, value_.name)
        writer.name("contact1")
        nullablePoiContactAdapter.toJson(writer, value_.contact1)
        writer.name("contact2")
        nullablePoiContactAdapter.toJson(writer, value_.contact2)
        writer.name("geoInfo")
        poiGeoInfoAdapter.toJson(writer, value_.geoInfo)
        writer.name("permaLink")
        nullableMapOfStringStringAdapter.toJson(writer, value_.permaLink)
        writer.name("longDescription")
        nullableMapOfStringStringAdapter.toJson(writer, value_.longDesc)
        writer.name("media")
        nullableListOfPoiMediaAdapter.toJson(writer, value_.media)
        writer.name("client")
        nullableClientInfoAdapter.toJson(writer, value_.providerClient)
        writer.name("socialMedia")
        nullableListOfSocialMediaInfoAdapter.toJson(writer, value_.socialMedia)
        writer.name("metainfos")
        nullableListOfPoiMetaInfoAdapter.toJson(writer, value_.metaInfos)
        writer.name("importInfos")
        nullableListOfPoiImportInfoAdapter.toJson(writer, value_.importInfo)
        writer.name("adacLogo")
        nullableStringAdapter.toJson(writer, value_.adacLogo)
        writer.endObject()
    }
}
