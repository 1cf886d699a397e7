/*
 * Turns an HTTP response body into a result object for Retrofit, in one of two modes fixed by the
 * constructor. The Moshi constructor sets up JsonPath queries over the country information JSON.
 * In that mode, convert reads the whole body, runs one path query per section and builds a
 * SimpleCountryInfo, using the two extension helpers to map topic and content lists into block,
 * content and link objects. The Gson constructor instead streams the body through a type adapter.
 * The two untyped fields hold different types in each mode and are cast on every use, so the
 * helpers only work on a converter built with Moshi.
 */
package api.countryinfo

import com.google.gson.TypeAdapter
import com.google.gson.Gson
import com.google.gson.JsonIOException
import de.renmeno.mobile.countryinfocomponent.api.Address
import de.renmeno.mobile.countryinfocomponent.api.CallInstructions
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBlockContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationBodyContent
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import de.renmeno.mobile.countryinfocomponent.api.CurrencyInfo
import de.renmeno.mobile.countryinfocomponent.api.EmergencyNumbers
import de.renmeno.mobile.countryinfocomponent.api.FuelEntry
import de.renmeno.mobile.countryinfocomponent.api.FuelInfo
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.countryinfocomponent.api.SpeedLimitInfo
import de.renmeno.mobile.countryinfocomponent.api.SpeedLimitNote
import de.renmeno.mobile.countryinfocomponent.api.SpeedLimitNotes
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import retrofit2.Converter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import okhttp3.ResponseBody
import java.util.EnumSet
import com.jayway.jsonpath.Configuration
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.Option

/**
 * Fields are all val and set once per constructor, so convert keeps no state between responses.
 */
class CountryInfoConverter : Converter<ResponseBody, Any> {
    /** 0 parses the country information document, 1 reads the body with Gson. */
    @JvmField
    val mode: Int

    /** Address adapter in mode 0, the Gson instance in mode 1. */
    @JvmField
    val moshiAdapter: Any?

    /** JsonPath configuration in mode 0, the Gson type adapter in mode 1. */
    @JvmField
    val jsonConfig: Any?

    constructor(moshi: Moshi) {
        mode = 0
        moshiAdapter = moshi.adapter<Address>(Address::class.java)
        // With these options every read returns a list, a missing leaf gives null instead of
        // failing, and read errors are swallowed. Each query below therefore yields an empty list
        // when its path is absent, and results are picked with firstOrNull or map.
        jsonConfig = Configuration.builder()
            .options(EnumSet.of(Option.ALWAYS_RETURN_LIST, Option.DEFAULT_PATH_LEAF_TO_NULL, Option.SUPPRESS_EXCEPTIONS))
            .build()
    }

    /**
     * Both arguments may be null, but a null gson fails only when convert runs, at the non-null
     * assertion on the reader.
     */
    constructor(gson: Gson?, typeAdapter: TypeAdapter<*>?) {
        mode = 1
        moshiAdapter = gson
        jsonConfig = typeAdapter
    }

    override fun convert(value: ResponseBody): Any? {
        when (mode) {
            0 -> return parseJsonData(value as ResponseBody)
            else -> {
                val responseBody = value as ResponseBody
                val gson = moshiAdapter as Gson?
                // Reuse the body's cached reader or create one with the declared charset (UTF-8
                // when the content type names none)
                val reader = responseBody.charStream()
                // Leniency follows the Gson instance instead of being fixed here.
                val jsonReader = gson!!.newJsonReader(reader)
                try {
                    val result = (jsonConfig as TypeAdapter<*>).read(jsonReader)
                    // A type adapter may stop after one value, so this rejects a body with
                    // anything left after the value it read.
                    if (jsonReader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    return result
                } finally {
                    // Closes the body whether reading succeeds or throws.
                    responseBody.close()
                }
            }
        }
    }

    private fun parseJsonData(responseBody: ResponseBody): SimpleCountryInfo {
        // string() buffers the whole body in memory and closes it, so the body can't be read a
        // second time.
        val json = responseBody.string()
        // Parse the body with the JSON provider of the configuration; an empty body or a parser
        // error fails here.
        val doc = JsonPath.using(jsonConfig as Configuration).parse(json)

        val addressValues = doc.read<List<Any>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Deutsche Botschaft')].ListOfLInfoThemenGruppe[0].ListOfLInfoThema[0].ListOfLInfoBlock[0].ListOfLInfoContent[0].ListOfTOAdresse[0]")
        val addressAdapter = moshiAdapter as JsonAdapter<*>
        // The match is an already parsed map tree, so the adapter converts it with fromJsonValue
        // rather than from text. No match gives a null address.
        val address = addressValues.firstOrNull()?.let { addressAdapter.fromJsonValue(it) } as Address?

        val callToSelf = doc.read<List<Map<String, Any>>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Telefonieren')].ListOfLInfoThemenGruppe[*].ListOfLInfoThema[?(@.ThemaHead=='Ins Land telefonieren')].ListOfLInfoBlock[0].ListOfLInfoContent[0]").let {
            it.parseBodyContent().firstOrNull()
        }
        val callFromOutside = doc.read<List<Map<String, Any>>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Telefonieren')].ListOfLInfoThemenGruppe[*].ListOfLInfoThema[?(@.ThemaHead=='Im Land telefonieren')].ListOfLInfoBlock[0].ListOfLInfoContent[0]").let {
            it.parseBodyContent().firstOrNull()
        }
        val callToHome = doc.read<List<Map<String, Any>>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Telefonieren')].ListOfLInfoThemenGruppe.*.ListOfLInfoThema[?(@.ThemaHead=='Zu Hause anrufen')].ListOfLInfoBlock[0].ListOfLInfoContent[0]").let {
            it.parseBodyContent().firstOrNull()
        }

        val callInstructions = CallInstructions(callToSelf, callFromOutside, callToHome)

        // Only the first emergency object is used. Each number is null when that object or its key
        // is absent.
        val emergencyData = doc.read<List<Map<String, String>>>("$.Data.LInfoSonderthemen.Notruf").firstOrNull()
        val emergencyNumbers = EmergencyNumbers(
            emergencyData?.get("EuroNotruf"),
            emergencyData?.get("Polizei"),
            emergencyData?.get("UnfallNotarzt"),
            emergencyData?.get("Feuerwehr")
        )

        // Every topic of every group under the matching head becomes one entry, in document order.
        val roadRegulations = doc.read<List<Any>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Wichtige Verkehrsbestimmungen')].ListOfLInfoThemenGruppe.*.ListOfLInfoThema.*").parseTopicEntries()

        // Grouped by vehicle type, then road type; only the first entry of each pair is kept, and
        // a non-string limit is left out, so its lookup gives null.
        val speedLimitInformation = SpeedLimitInfo(doc.read<List<Map<String, Any>>>("$.Data.LInfoSonderthemen.ListOfTempolimits.*").groupBy {
            // For example, entries (V, R, "130"), (V, R, "120") and (V, S, "50") give V → {R →
            // "130", S → "50"}.
            VehicleType.parseVehicleType(it["Vehicle"])
        }.mapValues { vehicleEntries ->
            vehicleEntries.value.groupBy {
                Road.parseRoadType(it["Road"])
            }.mapValues { roadEntries ->
                roadEntries.value.first()["SpeedLimit"] as? String
            }.filterValues { it != null } as Map<Road, String>
        })

        // One note per entry, keeping duplicates and order. Text is null when it is not a string.
        val speedNotes = SpeedLimitNotes(doc.read<List<Map<String, Any>>>("$.Data.LInfoSonderthemen.ListOfTempolimitsHinweise.*").map {
            SpeedLimitNote(
                VehicleType.parseVehicleType(it["Vehicle"]),
                Road.parseRoadType(it["Road"]),
                it["Text"] as? String
            )
        })

        // Numbers arrive as whatever Number subtype the parser produced, so they are converted; an
        // integer 1 for waehrung_euro becomes 1.0. Only the first currency object is kept.
        val currency = doc.read<List<Map<String, Any>>>("$.Data.LInfoSonderthemen.Waehrung").map {
            CurrencyInfo(
                it["waehrung_bez"] as? String,
                it["Untereinheit"] as? String,
                (it["waehrung_kurzbez"] as? String)?.trim(),
                (it["waehrung_einheit"] as? Number)?.toInt(),
                (it["waehrung_euro"] as? Number)?.toDouble(),
                (it["waehrung_gwert1euro"] as? Number)?.toDouble(),
            )
        }.firstOrNull()

        // An octane value stored as a number is not a String and so becomes null. The price is
        // accepted from any Number type.
        val fuelEntries = doc.read<List<Map<String, Any>>>("$.Data.LInfoSonderthemen.ListOfKraftstoff.*").map {
            FuelEntry(
                it["kraftstoff_bez"] as? String,
                it["kraftstoff_bez_lw"] as? String,
                (it["kraftstoff_preis_lw"] as? Number)?.toDouble(),
                (it["kraftstoff_oktan"] as? String)?.trim(),
            )
        }
        // Flattens every content of every block of every topic in the matching group into one
        // list.
        val fuelInformation = doc.read<List<Map<String, Any>>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Kraftstoff')].ListOfLInfoThemenGruppe.*.ListOfLInfoThema.*.ListOfLInfoBlock.*.ListOfLInfoContent.*").parseBodyContent()

        // The name is the first land_bez value or null. The first and third arguments are always
        // null here.
        return SimpleCountryInfo(
            null,
            doc.read<List<String>>("$.Data.LandDetail.land_bez").firstOrNull(),
            null,
            address,
            callInstructions,
            emergencyNumbers,
            roadRegulations,
            speedLimitInformation,
            speedNotes,
            currency,
            FuelInfo(fuelEntries, fuelInformation),
            doc.read<List<Any>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Einreisebestimmungen')].ListOfLInfoThemenGruppe.*.ListOfLInfoThema.*").parseTopicEntries(),
            doc.read<List<Any>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Zollbestimmungen')].ListOfLInfoThemenGruppe.*.ListOfLInfoThema.*").parseTopicEntries(),
            doc.read<List<Any>>("$.Data.ListOfLInfoLand[?(@.ThemenGruppeHead=='Allgemeine Informationen')].ListOfLInfoThemenGruppe.*.ListOfLInfoThema.*").parseTopicEntries()
        )
    }

    /**
     * Each entry is an already parsed map, wrapped with the same configuration so relative reads
     * return lists and missing keys give empty results. This cast on jsonConfig needs a converter
     * built with Moshi.
     */
    fun List<Any>.parseTopicEntries(): ArrayList<CountryInformationTopicEntry> =
        map { entry ->
            val topicDoc = JsonPath.using(jsonConfig as Configuration).parse(entry)
            // A missing flag counts as false, so the head is read. True skips the read and leaves
            // the head null.
            val topicHeadIsIntern = topicDoc.read<List<Boolean>>("$.THeadIntern").firstOrNull() ?: false
            val topicHead = if (!topicHeadIsIntern) topicDoc.read<List<String>>("$.ThemaHead").firstOrNull() else null

            val blocks: ArrayList<CountryInformationBlockContent> = topicDoc.read<List<Any>>("$.ListOfLInfoBlock.*").map {
                val blockDoc = JsonPath.using(jsonConfig as Configuration).parse(it)
                // Same rule as the topic head, using BHeadIgnore.
                val blockHeadIsIntern = blockDoc.read<List<Boolean>>("$.BHeadIgnore").firstOrNull() ?: false
                val blockHead: String? = if (!blockHeadIsIntern) blockDoc.read<List<String>>("$.BlockHead").firstOrNull() else null
                val contents = blockDoc.read<List<Map<String, Any>>>("$.ListOfLInfoContent.*").parseBodyContent()

                CountryInformationBlockContent(
                    blockHead?.takeIf { it.isNotBlank() },
                    contents
                )
            }.toCollection(ArrayList())

            CountryInformationTopicEntry(
                topicHead?.takeIf { it.isNotBlank() },
                blocks
            )
        }.toCollection(ArrayList<CountryInformationTopicEntry>())

    /**
     * One body content per map, in input order. ContentText is null when it is not a string.
     */
    fun List<Map<String, Any>>.parseBodyContent() = map {
        CountryInformationBodyContent(
            it["ContentText"] as? String,
            (it["ListOfLInfoLink"] as? List<Map<String, Any>>)?.map {
                CountryInfoUrl(
                    it["LinkText"] as? String,
                    it["LinkURL"] as? String,
                    it["LinkisMail"] as? Boolean,
                    it["LinkADAC"] as? Boolean,
                )
            }?.toCollection(ArrayList()) ?: listOf()
        )
    }.toCollection(ArrayList())
}
