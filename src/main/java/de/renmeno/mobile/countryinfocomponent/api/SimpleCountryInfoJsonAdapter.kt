/*
 * Converts SimpleCountryInfo objects to and from JSON objects with fourteen named properties,
 * handing each property's value to a nested Moshi adapter obtained once at construction. Reading
 * matches each name against a fixed options table whose position picks both the target variable
 * and the bit cleared in a presence mask. It then builds the result with the primary constructor
 * when every property appeared, or otherwise with a cached reflective constructor that receives
 * the mask so absent properties take their declared defaults. Writing emits every property in the
 * same order as the options table.
 */
package de.renmeno.mobile.countryinfocomponent.api

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleCountryInfoJsonAdapter(
moshi: Moshi
) : JsonAdapter<SimpleCountryInfo>() {

/**
 * Order here matters: selectName returns a name's position in this table, the when branches in
 * fromJson dispatch on that position, and position i clears bit 1 shl i in the mask, so adding or
 * reordering names must change all three together.
 */
private val options: JsonReader.Options = JsonReader.Options.of("countryFlagId",
            "countryName",
            "countryCodeIso",
            "embassyAddress",
            "callInstructions",
            "emergencyNumbers",
            "trafficRegulationEntries",
            "speedLimitInfo",
            "speedLimitNotes",
            "currencyInfo",
            "fuelInfo",
            "entryRegulationEntries",
            "customRegulationEntries",
            "generalInformationEntries")

    /**
     * One String adapter serves countryFlagId, countryName and countryCodeIso; the last argument
     * only labels the field in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "countryFlagId")

    private val addressAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java,
        emptySet(), "embassyAddress")


    private val callInstructionsAdapter: JsonAdapter<CallInstructions> =
        moshi.adapter(CallInstructions::class.java, emptySet(), "callInstructions")

    private val emergencyNumbersAdapter: JsonAdapter<EmergencyNumbers> =
        moshi.adapter(EmergencyNumbers::class.java, emptySet(), "emergencyNumbers")

    /**
     * All four topic-entry list properties share this adapter; the parameterized List type gives
     * Moshi the element type, which the erased List class alone would not carry.
     */
    private val topicEntryListAdapter: JsonAdapter<List<CountryInformationTopicEntry>> =

        moshi.adapter(Types.newParameterizedType(List::class.java,
            CountryInformationTopicEntry::class.java), emptySet(), "trafficRegulationEntries")


    private val speedLimitInfoAdapter: JsonAdapter<SpeedLimitInfo> =
        moshi.adapter(SpeedLimitInfo::class.java, emptySet(), "speedLimitInfo")

    private val speedLimitNotesAdapter: JsonAdapter<SpeedLimitNotes> =
        moshi.adapter(SpeedLimitNotes::class.java, emptySet(), "speedLimitNotes")
    private val currencyInfoAdapter: JsonAdapter<CurrencyInfo> =
        moshi.adapter(CurrencyInfo::class.java, emptySet(), "currencyInfo")

    private val fuelInfoAdapter: JsonAdapter<FuelInfo> =
        moshi.adapter(FuelInfo::class.java, emptySet(), "fuelInfo")

@Volatile
private var constructorRef: Constructor<SimpleCountryInfo>? = null

override fun fromJson(reader: JsonReader): SimpleCountryInfo {
    reader.beginObject()
    var countryFlagId: String? = null
    var countryName: String? = null
    var countryCodeIso: String? = null
    var embassyAddress: Address? = null
    var callInstructions: CallInstructions? = null
    var emergencyNumbers: EmergencyNumbers? = null
    var trafficRegulationEntries: List<CountryInformationTopicEntry>? = null
    var speedLimitInfo: SpeedLimitInfo? = null
    var speedLimitNotes: SpeedLimitNotes? = null
    var currencyInfo: CurrencyInfo? = null
    var fuelInfo: FuelInfo? = null
    var entryRegulationEntries: List<CountryInformationTopicEntry>? = null
    var customRegulationEntries: List<CountryInformationTopicEntry>? = null
    var generalInformationEntries: List<CountryInformationTopicEntry>? = null
    // Starts with all bits set; each property read clears its own bit, so any bit still set
    // afterwards marks a property the JSON never named.
    var mask = -1
    while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
// Names outside the options table, together with their whole values, are passed over without
// error.
reader.skipName()
                reader.skipValue()
            }

        0 -> {
// A repeated name overwrites the earlier value; an explicit JSON null is kept here, unlike for the
// list properties below.
countryFlagId = stringAdapter.fromJson(reader)
                mask = mask and 1.inv()
            }

        1 -> {
countryName = stringAdapter.fromJson(reader)
                mask = mask and 2.inv()
            }

        2 -> {
countryCodeIso = stringAdapter.fromJson(reader)
                mask = mask and 4.inv()
            }

        3 -> {
embassyAddress = addressAdapter.fromJson(reader)
                mask = mask and 8.inv()
            }

        4 -> {
callInstructions = callInstructionsAdapter.fromJson(reader)
                mask = mask and 0x10.inv()
            }

        5 -> {
emergencyNumbers = emergencyNumbersAdapter.fromJson(reader)
                mask = mask and 0x20.inv()
            }

        6 -> {
trafficRegulationEntries = topicEntryListAdapter.fromJson(reader)
                // The four list properties reject an explicit JSON null, naming the property in
                // the thrown error, but an absent list is allowed and left to the constructor
                // default.
                if (trafficRegulationEntries == null) {
                    throw Util.unexpectedNull("trafficRegulationEntries",
                        "trafficRegulationEntries",
                        reader)
                }
                mask = mask and 0x40.inv()
            }

        7 -> {
speedLimitInfo = speedLimitInfoAdapter.fromJson(reader)
                mask = mask and 0x80.inv()
            }

        8 -> {
speedLimitNotes = speedLimitNotesAdapter.fromJson(reader)
                mask = mask and 0x100.inv()
            }

        9 -> {
currencyInfo = currencyInfoAdapter.fromJson(reader)
                mask = mask and 0x200.inv()
            }

        10 -> {
fuelInfo = fuelInfoAdapter.fromJson(reader)
                mask = mask and 0x400.inv()
            }

        11 -> {
entryRegulationEntries = topicEntryListAdapter.fromJson(reader)
                if (entryRegulationEntries == null) {
                    throw Util.unexpectedNull("entryRegulationEntries",
                        "entryRegulationEntries",
                        reader)
                }
                mask = mask and 0x800.inv()
            }

        12 -> {
customRegulationEntries = topicEntryListAdapter.fromJson(reader)
                if (customRegulationEntries == null) {
                    throw Util.unexpectedNull("customRegulationEntries",
                        "customRegulationEntries",
                        reader)
                }
                mask = mask and 0x1000.inv()
            }

        13 -> {
generalInformationEntries =
                    topicEntryListAdapter.fromJson(reader)
                if (generalInformationEntries == null) {
                    throw Util.unexpectedNull("generalInformationEntries",
                        "generalInformationEntries",
                        reader)
                }
                mask = mask and 0x2000.inv()
            }

            else -> {}
        }
    }
    reader.endObject()
    // All 14 properties were present, so the primary constructor can be used directly
    if (mask == -16384) {

// The casts only narrow the nullable list variables: a full mask means each list branch ran, and
// each branch throws before clearing its bit if the value was null.
@Suppress("UNCHECKED_CAST")

return SimpleCountryInfo(
            countryFlagId = countryFlagId,
            countryName = countryName,
            countryCodeIso = countryCodeIso,
            embassyAddress = embassyAddress,
            callInstructions = callInstructions,
            emergencyNumbers = emergencyNumbers,
            trafficRegulationEntries = trafficRegulationEntries as List<CountryInformationTopicEntry>,
            speedLimitInfo = speedLimitInfo,
            speedLimitNotes = speedLimitNotes,
            currencyInfo = currencyInfo,
            fuelInfo = fuelInfo,
            entryRegulationEntries = entryRegulationEntries as List<CountryInformationTopicEntry>,
            customRegulationEntries = customRegulationEntries as List<CountryInformationTopicEntry>,

        generalInformationEntries = generalInformationEntries as List<CountryInformationTopicEntry>)
    }
    // Kotlin's synthetic defaults constructor takes the fourteen values, then an Int mask and a
    // marker parameter, and a set bit tells it to use that parameter's declared default. For
    // example, if only countryName and fuelInfo are missing, mask is -16384 or 2 or 0x400 =
    // -15358, so bits 1 and 10 select their defaults.
    val localConstructor: Constructor<SimpleCountryInfo> = this.constructorRef ?:
        SimpleCountryInfo::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Address::class.java,
        CallInstructions::class.java, EmergencyNumbers::class.java, List::class.java,
        SpeedLimitInfo::class.java, SpeedLimitNotes::class.java, CurrencyInfo::class.java,
        FuelInfo::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Null fills the marker slot; values passed for masked parameters are ignored, so the nulls
    // held by absent properties never reach the object.
    return localConstructor.newInstance(countryFlagId, countryName, countryCodeIso, embassyAddress,
        callInstructions, emergencyNumbers, trafficRegulationEntries, speedLimitInfo, speedLimitNotes,
        currencyInfo, fuelInfo, entryRegulationEntries, customRegulationEntries, generalInformationEntries,
        mask, null)

    }

override fun toJson(writer: JsonWriter, value: SimpleCountryInfo?) {
    if (value == null) {
        // The adapter never writes a top-level null itself; callers that need one must wrap it
        // with nullSafe().
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property name is passed to the writer in options-table order, whatever its value.
    writer.name("countryFlagId")
    stringAdapter.toJson(writer, value.countryFlagId)
    writer.name("countryName")
    stringAdapter.toJson(writer, value.countryName)
    writer.name("countryCodeIso")
    stringAdapter.toJson(writer, value.countryCodeIso)
    writer.name("embassyAddress")
    addressAdapter.toJson(writer, value.embassyAddress)
    writer.name("callInstructions")
    callInstructionsAdapter.toJson(writer, value.callInstructions)
    writer.name("emergencyNumbers")
    emergencyNumbersAdapter.toJson(writer, value.emergencyNumbers)
    writer.name("trafficRegulationEntries")
    topicEntryListAdapter.toJson(writer, value.trafficRegulationEntries)
    writer.name("speedLimitInfo")
    speedLimitInfoAdapter.toJson(writer, value.speedLimitInfo)
    writer.name("speedLimitNotes")
    speedLimitNotesAdapter.toJson(writer, value.speedLimitNotes)
    writer.name("currencyInfo")
    currencyInfoAdapter.toJson(writer, value.currencyInfo)
    writer.name("fuelInfo")
    fuelInfoAdapter.toJson(writer, value.fuelInfo)
    writer.name("entryRegulationEntries")
    topicEntryListAdapter.toJson(writer, value.entryRegulationEntries)
    writer.name("customRegulationEntries")
    topicEntryListAdapter.toJson(writer, value.customRegulationEntries)
    writer.name("generalInformationEntries")
    topicEntryListAdapter.toJson(writer, value.generalInformationEntries)
    writer.endObject()
}

/**
 * Capacity 39 is the exact length: 21 characters of the prefix, 17 of SimpleCountryInfo and 1 for
 * the closing parenthesis.
 */
override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("SimpleCountryInfo").append(')')
}
}
