/*
 * Converts LegacyVehicleData to and from JSON with Moshi, reading keys in any order and skipping
 * unknown ones. fromJson gathers each value into a local and uses an int mask to record which
 * parameters with defaults were actually read. It then builds the object with the plain
 * constructor when all of them appeared, or otherwise with Kotlin's default-arguments constructor,
 * which it finds by reflection and caches in constructorRef. A vehicle or usedApiData that is
 * absent or null makes reading fail, because neither has a default.
 */
package de.renmeno.mobile.cardatacomponent.business

import de.renmeno.mobile.cardatacomponent.domain.LegacyVehicle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LegacyVehicleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyVehicleData>() {
    /**
     * selectName returns an index in this order, and the when branches in fromJson match on it, so
     * the two must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "rev",
            "vehicleId", "vehicle", "usedApiData", "type", "isPrimary", "emissionStandard",
            "fuelType", "consumption")

    /**
     * Used for docId, revision, vehicleId, emissionStandard and fuelType; type has its own
     * non-null adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "docId")

    private val vehicleAdapter: JsonAdapter<LegacyVehicle> = moshi.adapter(LegacyVehicle::class.java,
            emptySet(), "vehicle")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "usedApiData")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "consumption")

    /**
     * Holds the reflective default-arguments constructor after its first lookup; volatile so a
     * value stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<LegacyVehicleData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LegacyVehicleData)"

    override fun fromJson(reader: JsonReader): LegacyVehicleData {
        reader.beginObject()
        // Every bit starts set, meaning "use the default"; reading a key clears that parameter's
        // bit, from bit 0 for docId to bit 9 for consumption. Bits 3 and 4 are never cleared
        // because vehicle and usedApiData have no defaults.
        var mask = -1
        var docId: String? = null
        var revision: String? = null
        var vehicleId: String? = null
        var vehicle: LegacyVehicle? = null
        var usedApiData: Boolean? = null
        var type: String? = null
        // isPrimary starts as false, but its bit clears only when the key is read.
        var isPrimary: Boolean? = false
        var emissionStandard: String? = null
        var fuelType: String? = null
        var consumption: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gave -1 for a key not in options, so both the name and its value
                    // are consumed to keep the reader positioned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    docId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    revision = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    vehicleId = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // An explicit JSON null fails here at once, while an absent key is caught only
                    // after the loop by missingProperty.
                    vehicle = vehicleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("vehicle", "vehicle",
                                    reader)
                }
                4 -> {
                    usedApiData = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("usedApiData", "usedApiData",
                                    reader)
                }
                5 -> {
                    type = typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    isPrimary = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPrimary", "isPrimary",
                                    reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    emissionStandard = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    fuelType = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    consumption = doubleAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        
        // 0xfffffc18 is -1 with bits 0–2 and 5–9 cleared, which means every defaulted key
        // appeared; the !! on type and isPrimary then cannot fail.
        val result = if (mask == 0xfffffc18.toInt()) {

            LegacyVehicleData(
                    docId = docId,
                    revision = revision,
                    vehicleId = vehicleId,
                    vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle",
                            reader),
                    usedApiData = usedApiData ?: throw Util.missingProperty("usedApiData",
                            "usedApiData", reader),
                    type = type!!,
                    isPrimary = isPrimary!!,
                    emissionStandard = emissionStandard,
                    fuelType = fuelType,
                    consumption = consumption
            )
        } else {
            // The default constructor takes the ten values plus the mask and a marker, and applies
            // the default for each parameter whose bit is still set. For JSON lacking type, bit 5
            // stays set, the null passed for type is ignored, and type becomes vehicles_data.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                    ?: LegacyVehicleData::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java, String::class.java,
                            LegacyVehicle::class.java, Boolean::class.javaPrimitiveType,
                            String::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                            Double::class.javaObjectType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }

            localConstructor.newInstance(
                    docId,
                    revision,
                    vehicleId,
                    vehicle ?: throw Util.missingProperty("vehicle", "vehicle",
                            reader),
                    usedApiData ?: throw Util.missingProperty("usedApiData",
                            "usedApiData", reader),
                    type,
                    isPrimary,
                    emissionStandard,
                    fuelType,
                    consumption,
                    mask,
                    null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: LegacyVehicleData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property goes to its adapter in the same key order as options, under the JSON names
        // id and rev for docId and revision.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.docId)
        writer.name("rev")
        stringAdapter.toJson(writer, value.revision)
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value.vehicleId)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, value.vehicle)
        writer.name("usedApiData")
        booleanAdapter.toJson(writer, value.usedApiData)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("isPrimary")
        booleanAdapter.toJson(writer, value.isPrimary)
        writer.name("emissionStandard")
        stringAdapter.toJson(writer, value.emissionStandard)
        writer.name("fuelType")
        stringAdapter.toJson(writer, value.fuelType)
        writer.name("consumption")
        doubleAdapter.toJson(writer, value.consumption)
        writer.endObject()
    }
}
