/*
 * Converts between VehicleData and JSON objects with twelve fixed keys, using Moshi. Each value
 * goes through an adapter obtained once from the Moshi instance. fromJson records the keys it saw
 * in a bitmask. If every key was present, it calls the primary constructor directly. Otherwise it
 * calls Kotlin's synthetic defaults constructor through reflection, cached in constructorRef, so
 * absent properties take their declared defaults.
 */
package de.renmeno.mobile.cardatacomponent.business

import de.renmeno.mobile.cardatacomponent.domain.GarageVehicle
import de.renmeno.mobile.cardatacomponent.domain.VehicleType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class VehicleDataJsonAdapter(moshi: Moshi) : JsonAdapter<VehicleData>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VehicleData").append(')')
  }

  /**
   * selectName returns an index into this list, and each index maps to one branch and one mask bit
   * in fromJson, so the order of these names must match: "id" is 0 with bit 0x01, and "deleted" is
   * 11 with bit 0x800.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rev",
      "vehicleId", "type", "isPrimary", "fuelType", "vehicleType", "transmission", "pannenhilfeFuel",
      "garageVehicle", "modified", "deleted")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "docId")

  /**
   * Unlike stringAdapter this adapter is non-null, and fromJson rejects an explicit null "type"
   * through the elvis throw.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPrimary")

  private val vehicleTypeAdapter: JsonAdapter<VehicleType?> =
      moshi.adapter(VehicleType::class.java, emptySet(), "vehicleType")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "transmission")

  private val garageVehicleAdapter: JsonAdapter<GarageVehicle?> =
      moshi.adapter(GarageVehicle::class.java, emptySet(), "garageVehicle")

  /**
   * Volatile so that a constructor found by one thread is seen by others; concurrent first calls
   * may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<VehicleData>? = null

  override fun fromJson(reader: JsonReader): VehicleData {
    var docId: String? = null
    var revision: String? = null
    var vehicleId: String? = null
    var type: String? = null
    var isPrimary: Boolean? = false
    var fuelType: String? = null
    var vehicleType: VehicleType? = null
    var transmission: Int? = null
    var pannenhilfeFuel: Int? = null
    var garageVehicle: GarageVehicle? = null
    var modified: Boolean? = false
    var deleted: Boolean? = false
    // All bits start set, and each key read clears its bit, so a set bit means that property was
    // absent. With all twelve keys present only the upper 20 bits remain, which gives 0xfffff000.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and overwrites the earlier value.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          docId = this.stringAdapter.fromJson(reader)
          mask = mask and 0x01.inv()
        }
        1 -> {
          revision = this.stringAdapter.fromJson(reader)
          mask = mask and 0x02.inv()
        }
        2 -> {
          vehicleId = this.stringAdapter.fromJson(reader)
          mask = mask and 0x04.inv()
        }
        3 -> {
          // An explicit JSON null here, as for isPrimary, modified and deleted, throws a
          // JsonDataException naming the property and reader path instead of being stored.
          type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0x08.inv()
        }
        4 -> {
          isPrimary = this.booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isPrimary", "isPrimary", reader)

          mask = mask and 0x10.inv()
        }
        5 -> {
          fuelType = this.stringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          vehicleType = this.vehicleTypeAdapter.fromJson(reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          transmission = this.integerAdapter.fromJson(reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          pannenhilfeFuel = this.integerAdapter.fromJson(reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          garageVehicle = this.garageVehicleAdapter.fromJson(reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          modified = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modified",
              "modified", reader)

          mask = mask and 0x400.inv()
        }
        11 -> {
          deleted = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted",
              reader)

          mask = mask and 0x800.inv()
        }
      }
    }
    reader.endObject()
    // This is the fast path when every key appeared. The cast and the !! hold because type,
    // isPrimary, modified and deleted were then all read through throwing null checks.
    return if (mask == 0xfffff000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      VehicleData(
        docId = docId,
        revision = revision,
        vehicleId = vehicleId,
        type = type as String,
        isPrimary = isPrimary!!,
        fuelType = fuelType,
        vehicleType = vehicleType,
        transmission = transmission,
        pannenhilfeFuel = pannenhilfeFuel,
        garageVehicle = garageVehicle,
        modified = modified!!,
        deleted = deleted!!
      )
    } else {
      // Example: JSON missing only "rev" gives mask 0xfffff002, so the reflective constructor sees
      // bit 1 set and uses revision's default, ignoring the null passed for it. In the same way,
      // isPrimary's initial false is ignored when its key is absent.
      val localConstructor: Constructor<VehicleData> = this.constructorRef ?:
          VehicleData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          VehicleType::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          GarageVehicle::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the looked-up signature: the twelve properties, then the mask, then a
      // null for the marker parameter that only singles out the synthetic constructor.
      localConstructor.newInstance(
          docId,
          revision,
          vehicleId,
          type,
          isPrimary,
          fuelType,
          vehicleType,
          transmission,
          pannenhilfeFuel,
          garageVehicle,
          modified,
          deleted,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: VehicleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, and the names match the ones fromJson
    // reads, so written output reads back through the fast path.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.docId)
    writer.name("rev")
    this.stringAdapter.toJson(writer, value_.revision)
    writer.name("vehicleId")
    this.stringAdapter.toJson(writer, value_.vehicleId)
    writer.name("type")
    this.typeAdapter.toJson(writer, value_.type)
    writer.name("isPrimary")
    this.booleanAdapter.toJson(writer, value_.isPrimary)
    writer.name("fuelType")
    this.stringAdapter.toJson(writer, value_.fuelType)
    writer.name("vehicleType")
    this.vehicleTypeAdapter.toJson(writer, value_.vehicleType)
    writer.name("transmission")
    this.integerAdapter.toJson(writer, value_.transmission)
    writer.name("pannenhilfeFuel")
    this.integerAdapter.toJson(writer, value_.pannenhilfeFuel)
    writer.name("garageVehicle")
    this.garageVehicleAdapter.toJson(writer, value_.garageVehicle)
    writer.name("modified")
    this.booleanAdapter.toJson(writer, value_.modified)
    writer.name("deleted")
    this.booleanAdapter.toJson(writer, value_.deleted)
    writer.endObject()
  }
}
