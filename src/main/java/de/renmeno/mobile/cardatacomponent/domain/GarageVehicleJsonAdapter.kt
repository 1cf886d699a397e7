/*
 * Converts GarageVehicle objects to and from JSON objects with Moshi, handling the 26 keys listed
 * in options by hand. fromJson reads each known key with the delegate adapter for its type and
 * records in a bit mask which keys appeared. It then calls either the full constructor or, when
 * some keys were absent, a reflectively found constructor that also takes that mask, so absent
 * parameters fall back to their Kotlin defaults. toJson writes every property back under the same
 * key names, so the key list, the case indexes in fromJson and the write order must be kept in
 * step. The delegate adapters are resolved once per instance from the Moshi passed in.
 */
package de.renmeno.mobile.cardatacomponent.domain

import app.config4.InstantCet

import de.renmeno.mobile.cardatacomponent.apil.AxlesType
import de.renmeno.mobile.cardatacomponent.apil.GarageVehicleType
import de.renmeno.mobile.cardatacomponent.apil.PetrolType
import de.renmeno.mobile.cardatacomponent.apil.PlugType
import de.renmeno.mobile.cardatacomponent.apil.TrailerType
import de.renmeno.mobile.cardatacomponent.business.EmissionStandard
import de.renmeno.mobile.cardatacomponent.business.VehicleColor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("NestedLambdaShadowedImplicitParameter")
class GarageVehicleJsonAdapter(moshi: com.squareup.moshi.Moshi) : JsonAdapter<GarageVehicle>() {

	/**
	 * The position of each name here is the index selectName returns in fromJson and also the bit
	 * cleared in mask0, so inserting or reordering a name shifts every later case and bit;
	 * "DataSourceRef" at index 14 fills the tetKey property.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
			"referenceId",
			"color",
			"licensePlate",
			"imageId",
			"trailerType",
			"registrationDate",
			"axlesCount",
			"lengthInMm",
			"widthInMm",
			"heightInMm",
			"plugType",
			"maxWeight",
			"id",
			"hermesRefId",
			"DataSourceRef",
			"name",
			"type",
			"brand",
			"series",
			"model",
			"body",
			"consumption",
			"emissionStandard",
			"petrolType",
			"uri",
			"lastModified"
	)

	/**
	 * One String adapter serves all twelve String keys; the field name passed is just that of the
	 * first key using it.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "referenceId")
	private val colorAdapter: JsonAdapter<VehicleColor?> = moshi.adapter(VehicleColor::class.java, emptySet(), "color")
	private val licensePlateAdapter: JsonAdapter<LicensePlate?> = moshi.adapter(LicensePlate::class.java, emptySet(), "licensePlate")
	private val trailerTypeAdapter: JsonAdapter<TrailerType?> = moshi.adapter(TrailerType::class.java, emptySet(), "trailerType")
	private val axlesTypeAdapter: JsonAdapter<AxlesType?> = moshi.adapter(AxlesType::class.java, emptySet(), "axlesCount")
	/**
	 * Int::class.javaObjectType requests the boxed Integer so a JSON null can be held as null; the
	 * same adapter reads lengthInMm, widthInMm and heightInMm.
	 */
	private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "lengthInMm")
	private val plugTypeAdapter: JsonAdapter<PlugType?> = moshi.adapter(PlugType::class.java, emptySet(), "plugType")
	/**
	 * Boxed Double adapter shared by maxWeight and consumption.
	 */
	private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "maxWeight")
	private val garageVehicleTypeAdapter: JsonAdapter<GarageVehicleType?> = moshi.adapter(GarageVehicleType::class.java, emptySet(), "type")
	private val emissionStandardAdapter: JsonAdapter<EmissionStandard?> = moshi.adapter(EmissionStandard::class.java, emptySet(), "emissionStandard")
	private val petrolTypeAdapter: JsonAdapter<PetrolType?> = moshi.adapter(PetrolType::class.java, emptySet(), "petrolType")
	private val instantAdapter: JsonAdapter<InstantCet?> = moshi.adapter(InstantCet::class.java, emptySet(), "lastModified")

	@Volatile
	private var constructorRef: Constructor<GarageVehicle>? = null

	/**
	 * Reads exactly one JSON object and always returns a new GarageVehicle; beginObject throws if
	 * the next token is not an object.
	 */
	override fun fromJson(reader: JsonReader): GarageVehicle? {
		reader.beginObject()
		// All 32 bits start set and each key read clears its own bit, so after the loop any set
		// bit among the low 26 marks a key that was absent and whose constructor default should
		// apply.
		var mask0 = -1
		var referenceId: String? = null
		var color: VehicleColor? = null
		var licensePlate: LicensePlate? = null
		var imageId: String? = null
		var trailerType: TrailerType? = null
		var registrationDate: String? = null
		var axlesCount: AxlesType? = null
		var lengthInMm: Int? = null
		var widthInMm: Int? = null
		var heightInMm: Int? = null
		var plugType: PlugType? = null
		var maxWeight: Double? = null
		var id: String? = null
		var hermesRefId: String? = null
		var tetKey: String? = null
		var name: String? = null
		var type: GarageVehicleType? = null
		var brand: String? = null
		var series: String? = null
		var model: String? = null
		var body: String? = null
		var consumption: Double? = null
		var emissionStandard: EmissionStandard? = null
		var petrolType: PetrolType? = null
		var uri: String? = null
		var lastModified: InstantCet? = null
		while (reader.hasNext()) {
			// A key that appears twice overwrites the earlier value, and its bit is simply cleared
			// again; an explicit JSON null is stored as null and still clears the bit, so the
			// default is not used for it.
			when (reader.selectName(options)) {
				0 -> {
					referenceId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x1.inv()
				}
				1 -> {
					color = colorAdapter.fromJson(reader)
					mask0 = mask0 and 0x2.inv()
				}
				2 -> {
					licensePlate = licensePlateAdapter.fromJson(reader)
					mask0 = mask0 and 0x4.inv()
				}
				3 -> {
					imageId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x8.inv()
				}
				4 -> {
					trailerType = trailerTypeAdapter.fromJson(reader)
					mask0 = mask0 and 0x10.inv()
				}
				5 -> {
					registrationDate = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					axlesCount = axlesTypeAdapter.fromJson(reader)
					mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					lengthInMm = integerAdapter.fromJson(reader)
					mask0 = mask0 and 0x80.inv()
				}
				8 -> {
					widthInMm = integerAdapter.fromJson(reader)
					mask0 = mask0 and 0x100.inv()
				}
				9 -> {
					heightInMm = integerAdapter.fromJson(reader)
					mask0 = mask0 and 0x200.inv()
				}
				10 -> {
					plugType = plugTypeAdapter.fromJson(reader)
					mask0 = mask0 and 0x400.inv()
				}
				11 -> {
					maxWeight = doubleAdapter.fromJson(reader)
					mask0 = mask0 and 0x800.inv()
				}
				12 -> {
					id = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x1000.inv()
				}
				13 -> {
					hermesRefId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x2000.inv()
				}
				14 -> {
					tetKey = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x4000.inv()
				}
				15 -> {
					name = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x8000.inv()
				}
				16 -> {
					type = garageVehicleTypeAdapter.fromJson(reader)
					mask0 = mask0 and 0x10000.inv()
				}
				17 -> {
					brand = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x20000.inv()
				}
				18 -> {
					series = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x40000.inv()
				}
				19 -> {
					model = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x80000.inv()
				}
				20 -> {
					body = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x100000.inv()
				}
				21 -> {
					consumption = doubleAdapter.fromJson(reader)
					mask0 = mask0 and 0x200000.inv()
				}
				22 -> {
					emissionStandard = emissionStandardAdapter.fromJson(reader)
					mask0 = mask0 and 0x400000.inv()
				}
				23 -> {
					petrolType = petrolTypeAdapter.fromJson(reader)
					mask0 = mask0 and 0x800000.inv()
				}
				24 -> {
					uri = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x1000000.inv()
				}
				25 -> {
					lastModified = instantAdapter.fromJson(reader)
					mask0 = mask0 and 0x2000000.inv()
				}
				-1 -> {
					// selectName returns -1 for names not in options; both the name and its whole
					// value are skipped, so unknown keys are ignored instead of failing.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// -67108864 is 0xFC000000, the low 26 bits all clear, which happens only when every key
		// was present, so the plain constructor suffices. Example: an object holding only "id"
		// leaves mask0 at -1 with bit 12 cleared, 0xFFFFEFFF, and the else branch runs.
		return if (mask0 == -67108864) {
			GarageVehicle(referenceId,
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
					brand,
					series,
					model,
					body,
					consumption,
					emissionStandard,
					petrolType,
					uri,
					lastModified)
		} else {
			// Finds the constructor Kotlin adds for parameters with defaults: the 26 property
			// types in declaration order, then an Int mask and the marker type; the types must
			// match the primary constructor exactly, or getDeclaredConstructor throws
			// NoSuchMethodException. The result is cached in constructorRef.
			val localConstructor: Constructor<GarageVehicle>? = this.constructorRef
					?: GarageVehicle::class.java.getDeclaredConstructor(String::class.java,
							VehicleColor::class.java,
							LicensePlate::class.java,
							String::class.java,
							TrailerType::class.java,
							String::class.java,
							AxlesType::class.java,
							Int::class.javaObjectType,
							Int::class.javaObjectType,
							Int::class.javaObjectType,
							PlugType::class.java,
							Double::class.javaObjectType,
							String::class.java,
							String::class.java,
							String::class.java,
							String::class.java,
							GarageVehicleType::class.java,
							String::class.java,
							String::class.java,
							String::class.java,
							String::class.java,
							Double::class.javaObjectType,
							EmissionStandard::class.java,
							PetrolType::class.java,
							String::class.java,
							InstantCet::class.java,
							Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// mask0 is passed as the defaults mask, so each set bit substitutes that parameter's
			// default value, and null fills the marker slot; an exception thrown inside the
			// constructor arrives wrapped in InvocationTargetException.
			localConstructor!!.newInstance(referenceId,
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
					brand,
					series,
					model,
					body,
					consumption,
					emissionStandard,
					petrolType,
					uri,
					lastModified,
					mask0, 
                    null)
		}
	}

	/**
	 * Writes every property under its key in the same order as options, with tetKey going out as
	 * DataSourceRef so a round trip through fromJson restores it; null properties are handed to
	 * their delegate adapters as null.
	 */
	override fun toJson(writer: JsonWriter, value_: GarageVehicle?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("referenceId")
		stringAdapter.toJson(writer, value_.referenceId)
		writer.name("color")
		colorAdapter.toJson(writer, value_.color)
		writer.name("licensePlate")
		licensePlateAdapter.toJson(writer, value_.licensePlate)
		writer.name("imageId")
		stringAdapter.toJson(writer, value_.imageId)
		writer.name("trailerType")
		trailerTypeAdapter.toJson(writer, value_.trailerType)
		writer.name("registrationDate")
		stringAdapter.toJson(writer, value_.registrationDate)
		writer.name("axlesCount")
		axlesTypeAdapter.toJson(writer, value_.axlesCount)
		writer.name("lengthInMm")
		integerAdapter.toJson(writer, value_.lengthInMm)
		writer.name("widthInMm")
		integerAdapter.toJson(writer, value_.widthInMm)
		writer.name("heightInMm")
		integerAdapter.toJson(writer, value_.heightInMm)
		writer.name("plugType")
		plugTypeAdapter.toJson(writer, value_.plugType)
		writer.name("maxWeight")
		doubleAdapter.toJson(writer, value_.maxWeight)
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("hermesRefId")
		stringAdapter.toJson(writer, value_.hermesRefId)
		writer.name("DataSourceRef")
		stringAdapter.toJson(writer, value_.tetKey)
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("type")
		garageVehicleTypeAdapter.toJson(writer, value_.type)
		writer.name("brand")
		stringAdapter.toJson(writer, value_.brand)
		writer.name("series")
		stringAdapter.toJson(writer, value_.series)
		writer.name("model")
		stringAdapter.toJson(writer, value_.model)
		writer.name("body")
		stringAdapter.toJson(writer, value_.body)
		writer.name("consumption")
		doubleAdapter.toJson(writer, value_.consumption)
		writer.name("emissionStandard")
		emissionStandardAdapter.toJson(writer, value_.emissionStandard)
		writer.name("petrolType")
		petrolTypeAdapter.toJson(writer, value_.petrolType)
		writer.name("uri")
		stringAdapter.toJson(writer, value_.uri)
		writer.name("lastModified")
		instantAdapter.toJson(writer, value_.lastModified)
		writer.endObject()
	}

	/**
	 * Returns the fixed text GeneratedJsonAdapter(GarageVehicle); 48 is only the builder's initial
	 * capacity.
	 */
	override fun toString(): String {
		val sb = java.lang.StringBuilder(48)
		sb.append("GeneratedJsonAdapter").append('(').append("GarageVehicle").append(')')
		return sb.toString()
	}
}
