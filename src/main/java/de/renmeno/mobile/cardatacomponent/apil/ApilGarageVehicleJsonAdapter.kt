/*
 * Converts ApilGarageVehicle to and from JSON objects with Moshi, where the keys are the German
 * names in the options list. fromJson accepts keys in any order and reads each value into its own
 * local, handing it to a per-type adapter. It records each key it has seen in the bitmask mask0.
 * If all 27 keys appeared, it calls the primary constructor; otherwise it calls Kotlin's
 * default-argument constructor, found by reflection and cached, so that missing keys get the
 * class's declared defaults. toJson writes all 27 keys back in the fixed options order.
 */
package de.renmeno.mobile.cardatacomponent.apil

import app.config4.InstantCet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApilGarageVehicleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApilGarageVehicle>() {
  /**
   * selectName returns a key's position in this list, so each index here must match its when
   * branch in fromJson and the mask bit that branch clears (index n clears bit 1 shl n). Matching
   * is exact and case-sensitive, so "hermesRefId" only matches in lower case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ReferenceId",
      "Zustimmung", "FahrzeugFarbe", "Zulassung", "FileId", "AnhaengerTyp", "Erstzulassung",
      "Achsenzahl", "Laenge", "Breite", "Hoehe", "Steckertyp", "GewichtMax", "Id", "hermesRefId",
      "DataSourceRef", "Name", "Typ", "Marke", "Baureihe", "Modell", "Karosserie", "Verbrauch",
      "EuroNorm", "Kraftstoff", "Href", "Zeitstempel")

  /**
   * One String adapter serves every String property, not just referenceId, for example FileId, Id,
   * Name, Marke and Href.
   */
  private val referenceIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "referenceId")

  private val approvalAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "approval")

  /**
   * Every Int property goes through this adapter, including trailerType, axlesCount, the three
   * dimensions, plugType, type, emissionStandard and petrolType.
   */
  private val colorAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "color")

  private val licensePlateAdapter: JsonAdapter<ApilLicensePlate?> =
      moshi.adapter(ApilLicensePlate::class.java, emptySet(), "licensePlate")

  /**
   * Shared by both Double properties, maxWeight and consumption.
   */
  private val maxWeightAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "maxWeight")

  private val lastModifiedAdapter: JsonAdapter<InstantCet?> =
      moshi.adapter(InstantCet::class.java, emptySet(), "lastModified")

  /**
   * 39 is only the starting capacity of the builder, not a length limit.
   */
  override fun toString(): String = buildString (39) {
    append("GeneratedJsonAdapter(").append("ApilGarageVehicle").append(')') }

  @Volatile
  private var cachedConstructor: Constructor<ApilGarageVehicle>? = null

  /**
   * A JSON null or a non-object value makes beginObject throw, so callers that need a null result
   * must wrap this adapter with nullSafe(). A key that appears with JSON null still counts as
   * present and passes null rather than the default.
   */
  override fun fromJson(reader: JsonReader): ApilGarageVehicle {
    var referenceId: String? = null
    var approval: Boolean? = null
    var color: Int? = null
    var licensePlate: ApilLicensePlate? = null
    var imageId: String? = null
    var trailerType: Int? = null
    var registrationDate: String? = null
    var axlesCount: Int? = null
    var lengthInMm: Int? = null
    var widthInMm: Int? = null
    var heightInMm: Int? = null
    var plugType: Int? = null
    var maxWeight: Double? = null
    var id: String? = null
    var hermesRefId: String? = null
    var tetKey: String? = null
    var name: String? = null
    var type: Int? = null
    var manufacturer: String? = null
    var series: String? = null
    var model: String? = null
    var body: String? = null
    var consumption: Double? = null
    var emissionStandard: Int? = null
    var petrolType: Int? = null
    var uri: String? = null
    var lastModified: InstantCet? = null
    // All bits start set, and reading key n clears bit n. For example, reading only ReferenceId
    // and Zeitstempel clears bits 0 and 26 and leaves bits 1 to 25 set. Those set bits mark the
    // parameters whose defaults must be used. A repeated key overwrites the earlier value, and its
    // bit simply stays cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown key gives -1.
      when (reader.selectName(options)) {
        0 -> {
          // ReferenceId
          referenceId = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          // Zustimmung
          approval = approvalAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          // FahrzeugFarbe
          color = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          // Zulassung
          licensePlate = licensePlateAdapter.fromJson(reader)
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          // FileId
          imageId = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          // AnhaengerTyp
          trailerType = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          // Erstzulassung
          registrationDate = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          // Achsenzahl
          axlesCount = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          // Laenge
          lengthInMm = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          // Breite
          widthInMm = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          // Hoehe
          heightInMm = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          // Steckertyp
          plugType = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x800.inv())
        }
        12 -> {
          // GewichtMax
          maxWeight = maxWeightAdapter.fromJson(reader)
          mask0 = mask0 and (0x1000.inv())
        }
        13 -> {
          // Id
          id = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x2000.inv())
        }
        14 -> {
          // hermesRefId
          hermesRefId = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x4000.inv())
        }
        15 -> {
          // DataSourceRef
          tetKey = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x8000.inv())
        }
        16 -> {
          // Name
          name = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x10000.inv())
        }
        17 -> {
          // Typ
          type = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x20000.inv())
        }
        18 -> {
          // Marke
          manufacturer = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x40000.inv())
        }
        19 -> {
          // Baureihe
          series = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x80000.inv())
        }
        20 -> {
          // Modell
          model = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x100000.inv())
        }
        21 -> {
          // Karosserie
          body = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x200000.inv())
        }
        22 -> {
          // Verbrauch
          consumption = maxWeightAdapter.fromJson(reader)
          mask0 = mask0 and (0x400000.inv())
        }
        23 -> {
          // EuroNorm
          emissionStandard = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x800000.inv())
        }
        24 -> {
          // Kraftstoff
          petrolType = colorAdapter.fromJson(reader)
          mask0 = mask0 and (0x1000000.inv())
        }
        25 -> {
          // Href
          uri = referenceIdAdapter.fromJson(reader)
          mask0 = mask0 and (0x2000000.inv())
        }
        26 -> {
          // Zeitstempel
          lastModified = lastModifiedAdapter.fromJson(reader)
          mask0 = mask0 and (0x4000000.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Throws if the object is not properly closed.
    reader.endObject()
    // -0x8000000 is -1 with bits 0 to 26 cleared, meaning every one of the 27 keys was read. In
    // that case all values are known, no defaults are needed, and the plain constructor is enough.
    return if (mask0 == -0x8000000) {
      ApilGarageVehicle(
        referenceId = referenceId,
        approval = approval,
        color = color,
        licensePlate = licensePlate,
        imageId = imageId,
        trailerType = trailerType,
        registrationDate = registrationDate,
        axlesCount = axlesCount,
        lengthInMm = lengthInMm,
        widthInMm = widthInMm,
        heightInMm = heightInMm,
        plugType = plugType,
        maxWeight = maxWeight,
        id = id,
        hermesRefId = hermesRefId,
        tetKey = tetKey,
        name = name,
        type = type,
        manufacturer = manufacturer,
        series = series,
        model = model,
        body = body,
        consumption = consumption,
        emissionStandard = emissionStandard,
        petrolType = petrolType,
        uri = uri,
        lastModified = lastModified
      )
    } else {
      // The parameter types must list ApilGarageVehicle's properties in declaration order,
      // followed by the Int mask and the marker type. If the class gains, loses or reorders a
      // property, getDeclaredConstructor fails with NoSuchMethodException.
      val localConstructor: Constructor<ApilGarageVehicle> = this.cachedConstructor ?:
      ApilGarageVehicle::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, ApilLicensePlate::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, InstantCet::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it }
      // Passing mask0 tells the constructor which parameters to replace with defaults. The
      // trailing null fills the marker parameter, which only makes this constructor's signature
      // distinct.
      localConstructor.newInstance(
          referenceId,
          approval,
          color,
          licensePlate,
          imageId,
          trailerType,
          registrationDate,
          axlesCount,
          lengthInMm,
          widthInMm,
          heightInMm,
          plugType,
          maxWeight,
          id,
          hermesRefId,
          tetKey,
          name,
          type,
          manufacturer,
          series,
          model,
          body,
          consumption,
          emissionStandard,
          petrolType,
          uri,
          lastModified,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ApilGarageVehicle?) {
    // A null vehicle is rejected rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written in the options order, even when its value is null; how a null comes out
    // is left to the property adapter and the writer.
    writer.name("ReferenceId")
    referenceIdAdapter.toJson(writer, value.referenceId)
    writer.name("Zustimmung")
    approvalAdapter.toJson(writer, value.approval)
    writer.name("FahrzeugFarbe")
    colorAdapter.toJson(writer, value.color)
    writer.name("Zulassung")
    licensePlateAdapter.toJson(writer, value.licensePlate)
    writer.name("FileId")
    referenceIdAdapter.toJson(writer, value.imageId)
    writer.name("AnhaengerTyp")
    colorAdapter.toJson(writer, value.trailerType)
    writer.name("Erstzulassung")
    referenceIdAdapter.toJson(writer, value.registrationDate)
    writer.name("Achsenzahl")
    colorAdapter.toJson(writer, value.axlesCount)
    writer.name("Laenge")
    colorAdapter.toJson(writer, value.lengthInMm)
    writer.name("Breite")
    colorAdapter.toJson(writer, value.widthInMm)
    writer.name("Hoehe")
    colorAdapter.toJson(writer, value.heightInMm)
    writer.name("Steckertyp")
    colorAdapter.toJson(writer, value.plugType)
    writer.name("GewichtMax")
    maxWeightAdapter.toJson(writer, value.maxWeight)
    writer.name("Id")
    referenceIdAdapter.toJson(writer, value.id)
    writer.name("hermesRefId")
    referenceIdAdapter.toJson(writer, value.hermesRefId)
    writer.name("DataSourceRef")
    referenceIdAdapter.toJson(writer, value.tetKey)
    writer.name("Name")
    referenceIdAdapter.toJson(writer, value.name)
    writer.name("Typ")
    colorAdapter.toJson(writer, value.type)
    writer.name("Marke")
    referenceIdAdapter.toJson(writer, value.manufacturer)
    writer.name("Baureihe")
    referenceIdAdapter.toJson(writer, value.series)
    writer.name("Modell")
    referenceIdAdapter.toJson(writer, value.model)
    writer.name("Karosserie")
    referenceIdAdapter.toJson(writer, value.body)
    writer.name("Verbrauch")
    maxWeightAdapter.toJson(writer, value.consumption)
    writer.name("EuroNorm")
    colorAdapter.toJson(writer, value.emissionStandard)
    writer.name("Kraftstoff")
    colorAdapter.toJson(writer, value.petrolType)
    writer.name("Href")
    referenceIdAdapter.toJson(writer, value.uri)
    writer.name("Zeitstempel")
    lastModifiedAdapter.toJson(writer, value.lastModified)
    writer.endObject()
  }
}
