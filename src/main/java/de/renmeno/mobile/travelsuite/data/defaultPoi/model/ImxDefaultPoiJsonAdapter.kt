/*
 * Converts between JSON objects and ImxDefaultPoi values with Moshi. fromJson walks the object key
 * by key, matches each name against a fixed option table and decodes the value with a delegate
 * adapter that was obtained once from the Moshi instance; toJson writes every property back under
 * the same JSON names. Five properties must be present and non-null: guid, title, the product-line
 * list and both coordinates. The twelve motive weights must be non-null when present, and two bit
 * masks record which of them arrived. When all twelve were read, the constructor is called
 * directly; otherwise a reflective constructor that fills in declared defaults is looked up once,
 * cached and reused.
 */
package de.renmeno.mobile.travelsuite.data.defaultPoi.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.renmeno.mobile.travelsuite.data.poi.model.ImxProductLine
import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used during construction to resolve the delegate adapters, so each
 * adapter lookup happens once per adapter instance rather than once per parsed object.
 */
public class ImxDefaultPoiJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImxDefaultPoi>() {
  /**
   * The position of each name in this table is the index that selectName returns, and the when
   * branches in fromJson depend on it. For example, "coord_lat" sits at position 6 and lands in
   * branch 6, which assigns latitude. Inserting a name in the middle would shift every later
   * index, so a new key must be appended and given a new branch with the next number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("guid", "title", "longDesc",
      "imxtoolsN_productline_id", "imxtoolsN_tour_category_id", "coord_long", "coord_lat",
      "contentType", "imxtools_activity_category", "imxtools_landscape_category",
      "imxtools_museum_category", "imxtools_tour_category", "imxtools_event_category",
      "imxtools_building_category", "imxtools_townscape_category", "imxtools_shopping_category",
      "imxtools_service_category", "imxtools_gastro_category", "imxtoolsN_tour_duration",
      "imxtoolsF_tour_length", "city", "imageUrl", "score", "street", "geodist()",
      "imxNSg_motive_a1", "imxNSg_motive_a2", "imxNSg_motive_a3", "imxNSg_motive_a4",
      "imxNSg_motive_b1", "imxNSg_motive_b2", "imxNSg_motive_c1", "imxNSg_motive_c2",
      "imxNSg_motive_d1", "imxNSg_motive_d2", "imxNSg_motive_e1", "imxNSg_motive_e2")

  /**
   * The third argument is the property name Moshi uses in error messages. Several adapters below
   * are shared by more than one property, so their messages always carry the single name given
   * here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "guid")

  /**
   * Used for the required title list. A JSON null for it is rejected in fromJson rather than
   * stored.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "name")

  /**
   * Shared by longDesc and the ten category lists, all of which accept a JSON null or a missing
   * key and keep null in that case.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "longDesc")

  private val listOfImxProductLineAdapter: JsonAdapter<List<ImxProductLine>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ImxProductLine::class.java),
      emptySet(), "productLines")

  private val nullableListOfTourCategoryAdapter: JsonAdapter<List<TourCategory>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TourCategory::class.java),
      emptySet(), "tourCategories")

  /**
   * Shared by longitude and latitude. A null returned for either one is rejected in fromJson, so
   * neither coordinate can end up null.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "longitude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentType")

  /**
   * Element types use the boxed classes because a generic List cannot hold primitive int or
   * double.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "tourDuration")

  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "tourLength")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "score")

  /**
   * Shared by all twelve motive weights. It is requested with the primitive int type, and fromJson
   * still checks its result for null and throws when it gets one.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "categoryA1Weight")

  @Volatile
  private var constructorRef: Constructor<ImxDefaultPoi>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ImxDefaultPoi").append(')') }

  /**
   * A key that appears twice keeps its last value because each branch simply overwrites its local
   * variable. A nullable property that is absent and one given as JSON null both end up as null.
   */
  override fun fromJson(reader: JsonReader): ImxDefaultPoi {
    // Every property starts as null so that, after the loop, null means the key never appeared;
    // the required ones are then rejected with missingProperty.
    var guid: String? = null
    var name: List<String>? = null
    var longDesc: List<String>? = null
    var productLines: List<ImxProductLine>? = null
    var tourCategories: List<TourCategory>? = null
    var longitude: Double? = null
    var latitude: Double? = null
    var contentType: String? = null
    var activityProductLine: List<String>? = null
    var landscapeProductLine: List<String>? = null
    var museumProductLine: List<String>? = null
    var tourProductLine: List<String>? = null
    var eventProductLine: List<String>? = null
    var buildingProductLine: List<String>? = null
    var townscapeProductLine: List<String>? = null
    var shoppingProductLine: List<String>? = null
    var serviceProductLine: List<String>? = null
    var foodProductLine: List<String>? = null
    var tourDuration: List<Int>? = null
    var tourLength: List<Double>? = null
    var city: String? = null
    var imageUrl: String? = null
    var score: Double? = null
    var street: String? = null
    var distance: Double? = null
    // The weights start at 0 only to satisfy the non-null constructor parameters. On the
    // reflective path, an absent weight keeps its mask bit set, and the constructor replaces this
    // 0 with its own default.
    var categoryA1Weight: Int? = 0
    var categoryA2Weight: Int? = 0
    var categoryA3Weight: Int? = 0
    var categoryA4Weight: Int? = 0
    var categoryB1Weight: Int? = 0
    var categoryB2Weight: Int? = 0
    var categoryC1Weight: Int? = 0
    var categoryC2Weight: Int? = 0
    var categoryD1Weight: Int? = 0
    var categoryD2Weight: Int? = 0
    var categoryE1Weight: Int? = 0
    var categoryE2Weight: Int? = 0
    // Both masks start with every bit set. Reading a weight clears one bit: weights a1 through c1
    // use bits 25 to 31 of mask1, and c2 through e2 use bits 0 to 4 of mask0. Bits that stay set
    // mark weights that were absent.
    var mask0 = -1
    var mask1 = -1

    // selectName compares the next key with the prepared option table. It returns that key's index
    // in the table, or -1 for any other key.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys throw as soon as the value is a JSON null. A key that never appears is
        // only detected after endObject, when missingProperty is thrown.
        0 -> {
          guid = stringAdapter.fromJson(reader)
          if (guid == null) {
            throw Util.unexpectedNull("guid", "guid", reader)
          }
        }
        1 -> {
          name = listOfStringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "title", reader)
          }
        }
        // No null check here, because longDesc and every other nullable-list property may
        // legitimately be null.
        2 -> longDesc = nullableListOfStringAdapter.fromJson(reader)
        3 -> {
          productLines = listOfImxProductLineAdapter.fromJson(reader)
          if (productLines == null) {
            throw Util.unexpectedNull("productLines", "imxtoolsN_productline_id", reader)
          }
        }
        4 -> tourCategories = nullableListOfTourCategoryAdapter.fromJson(reader)
        5 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "coord_long", reader)
          }
        }
        6 -> {
          latitude = doubleAdapter.fromJson(reader)
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "coord_lat", reader)
          }
        }
        7 -> contentType = nullableStringAdapter.fromJson(reader)
        8 -> activityProductLine = nullableListOfStringAdapter.fromJson(reader)
        9 -> landscapeProductLine = nullableListOfStringAdapter.fromJson(reader)
        10 -> museumProductLine = nullableListOfStringAdapter.fromJson(reader)
        11 -> tourProductLine = nullableListOfStringAdapter.fromJson(reader)
        12 -> eventProductLine = nullableListOfStringAdapter.fromJson(reader)
        13 -> buildingProductLine = nullableListOfStringAdapter.fromJson(reader)
        14 -> townscapeProductLine = nullableListOfStringAdapter.fromJson(reader)
        15 -> shoppingProductLine = nullableListOfStringAdapter.fromJson(reader)
        16 -> serviceProductLine = nullableListOfStringAdapter.fromJson(reader)
        17 -> foodProductLine = nullableListOfStringAdapter.fromJson(reader)
        18 -> tourDuration = nullableListOfIntAdapter.fromJson(reader)
        19 -> tourLength = nullableListOfDoubleAdapter.fromJson(reader)
        20 -> city = nullableStringAdapter.fromJson(reader)
        21 -> imageUrl = nullableStringAdapter.fromJson(reader)
        22 -> score = nullableDoubleAdapter.fromJson(reader)
        23 -> street = nullableStringAdapter.fromJson(reader)
        24 -> distance = nullableDoubleAdapter.fromJson(reader)
        // Every weight branch follows the same pattern: read the value, reject a JSON null, then
        // clear that weight's mask bit. The bit marks that the value came from JSON, so the
        // constructor must not replace it with a default.
        25 -> {
          categoryA1Weight = intAdapter.fromJson(reader)
          if (categoryA1Weight == null) {
            throw Util.unexpectedNull("categoryA1Weight", "imxNSg_motive_a1", reader)
          } else {
            // 0xfdffffff has only bit 25 cleared, so ANDing clears bit 25 of mask1 and leaves the
            // rest unchanged. Each later branch clears the next higher bit.
            mask1 = mask1 and 0xfdffffff.toInt()
          }
        }
        26 -> {
          categoryA2Weight = intAdapter.fromJson(reader)
          if (categoryA2Weight == null) {
            throw Util.unexpectedNull("categoryA2Weight", "imxNSg_motive_a2", reader)
          } else {
            mask1 = mask1 and 0xfbffffff.toInt()
          }
        }
        27 -> {
          categoryA3Weight = intAdapter.fromJson(reader)
          if (categoryA3Weight == null) {
            throw Util.unexpectedNull("categoryA3Weight", "imxNSg_motive_a3", reader)
          } else {
            mask1 = mask1 and 0xf7ffffff.toInt()
          }
        }
        28 -> {
          categoryA4Weight = intAdapter.fromJson(reader)
          if (categoryA4Weight == null) {
            throw Util.unexpectedNull("categoryA4Weight", "imxNSg_motive_a4", reader)
          } else {
            mask1 = mask1 and 0xefffffff.toInt()
          }
        }
        29 -> {
          categoryB1Weight = intAdapter.fromJson(reader)
          if (categoryB1Weight == null) {
            throw Util.unexpectedNull("categoryB1Weight", "imxNSg_motive_b1", reader)
          } else {
            mask1 = mask1 and 0xdfffffff.toInt()
          }
        }
        30 -> {
          categoryB2Weight = intAdapter.fromJson(reader)
          if (categoryB2Weight == null) {
            throw Util.unexpectedNull("categoryB2Weight", "imxNSg_motive_b2", reader)
          } else {
            mask1 = mask1 and 0xbfffffff.toInt()
          }
        }
        31 -> {
          categoryC1Weight = intAdapter.fromJson(reader)
          if (categoryC1Weight == null) {
            throw Util.unexpectedNull("categoryC1Weight", "imxNSg_motive_c1", reader)
          } else {
            // Bit 31 is the last weight bit held in mask1. This literal already fits in an Int, so
            // it needs no toInt conversion; from c2 on, the bits move to mask0.
            mask1 = mask1 and 0x7fffffff
          }
        }
        32 -> {
          categoryC2Weight = intAdapter.fromJson(reader)
          if (categoryC2Weight == null) {
            throw Util.unexpectedNull("categoryC2Weight", "imxNSg_motive_c2", reader)
          } else {
            // mask0 covers constructor parameters from position 32 onward, and c2 is parameter 32,
            // so it maps to bit 0.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        }
        33 -> {
          categoryD1Weight = intAdapter.fromJson(reader)
          if (categoryD1Weight == null) {
            throw Util.unexpectedNull("categoryD1Weight", "imxNSg_motive_d1", reader)
          } else {
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        }
        34 -> {
          categoryD2Weight = intAdapter.fromJson(reader)
          if (categoryD2Weight == null) {
            throw Util.unexpectedNull("categoryD2Weight", "imxNSg_motive_d2", reader)
          } else {
            mask0 = mask0 and 0xfffffffb.toInt()
          }
        }
        35 -> {
          categoryE1Weight = intAdapter.fromJson(reader)
          if (categoryE1Weight == null) {
            throw Util.unexpectedNull("categoryE1Weight", "imxNSg_motive_e1", reader)
          } else {
            mask0 = mask0 and 0xfffffff7.toInt()
          }
        }
        36 -> {
          categoryE2Weight = intAdapter.fromJson(reader)
          if (categoryE2Weight == null) {
            throw Util.unexpectedNull("categoryE2Weight", "imxNSg_motive_e2", reader)
          } else {
            mask0 = mask0 and 0xffffffef.toInt()
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including any nested array or object, are consumed
          // so that the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    // endObject checks that the reader is at the closing brace before the mask test and the
    // constructor call run.
    reader.endObject()
    // This test passes only if all twelve weight bits were cleared. Clearing bits 0 to 4 of -1
    // gives 0xffffffe0, and clearing bits 25 to 31 gives 0x01ffffff. If only imxNSg_motive_b2 is
    // missing, bit 30 stays set, mask1 becomes 0x41ffffff, and the reflective branch runs instead.
    if (mask0 == 0xffffffe0.toInt() && mask1 == 0x01ffffff) {
      // All parameters with defaults are set, invoke the constructor directly
      if (guid == null) {
        // These checks repeat in both branches because each branch must prove the required values
        // non-null before passing them on. A missing key is reported with both the property name
        // and its JSON name.
        throw Util.missingProperty("guid", "guid", reader)
      }
      if (name == null) {
        throw Util.missingProperty("name", "title", reader)
      }
      if (productLines == null) {
        throw Util.missingProperty("productLines", "imxtoolsN_productline_id", reader)
      }
      if (longitude == null) {
        throw Util.missingProperty("longitude", "coord_long", reader)
      }
      if (latitude == null) {
        throw Util.missingProperty("latitude", "coord_lat", reader)
      }
      // Every weight was read from JSON on this path, so the !! assertions cannot fail: each one
      // was already null-checked in its branch.
      return ImxDefaultPoi(
          guid,
          name,
          longDesc,
          productLines,
          tourCategories,
          longitude,
          latitude,
          contentType,
          activityProductLine,
          landscapeProductLine,
          museumProductLine,
          tourProductLine,
          eventProductLine,
          buildingProductLine,
          townscapeProductLine,
          shoppingProductLine,
          serviceProductLine,
          foodProductLine,
          tourDuration,
          tourLength,
          city,
          imageUrl,
          score,
          street,
          distance,
          categoryA1Weight!!,
          categoryA2Weight!!,
          categoryA3Weight!!,
          categoryA4Weight!!,
          categoryB1Weight!!,
          categoryB2Weight!!,
          categoryC1Weight!!,
          categoryC2Weight!!,
          categoryD1Weight!!,
          categoryD2Weight!!,
          categoryE1Weight!!,
          categoryE2Weight!!)
    } else {
      // The parameter list must match the default-argument constructor exactly. It lists the 37
      // property types in declaration order, then two int masks, then the marker type. Adding,
      // removing or retyping a property without updating this list makes the lookup throw.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ImxDefaultPoi> =
          this.constructorRef ?:
              ImxDefaultPoi::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, List::class.java, List::class.java, List::class.java,
              Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
              String::class.java, List::class.java, List::class.java, List::class.java,
              List::class.java, List::class.java, List::class.java, List::class.java,
              List::class.java, List::class.java, List::class.java, List::class.java,
              List::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
              String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // also stores the constructor it found, so that later calls reuse the cached
              // reference instead of looking it up again.
              this.constructorRef = it }
      if (guid == null) {
        throw Util.missingProperty("guid", "guid", reader)
      }
      if (name == null) {
        throw Util.missingProperty("name", "title", reader)
      }
      if (productLines == null) {
        throw Util.missingProperty("productLines", "imxtoolsN_productline_id", reader)
      }
      if (longitude == null) {
        throw Util.missingProperty("longitude", "coord_long", reader)
      }
      if (latitude == null) {
        throw Util.missingProperty("latitude", "coord_lat", reader)
      }
      // mask1 is passed first because it covers parameters 0 to 31, and mask0 covers the rest. The
      // trailing null fills the marker parameter. Any exception thrown by the constructor comes
      // back wrapped by reflection.
      return localConstructor.newInstance(
          guid,
          name,
          longDesc,
          productLines,
          tourCategories,
          longitude,
          latitude,
          contentType,
          activityProductLine,
          landscapeProductLine,
          museumProductLine,
          tourProductLine,
          eventProductLine,
          buildingProductLine,
          townscapeProductLine,
          shoppingProductLine,
          serviceProductLine,
          foodProductLine,
          tourDuration,
          tourLength,
          city,
          imageUrl,
          score,
          street,
          distance,
          categoryA1Weight,
          categoryA2Weight,
          categoryA3Weight,
          categoryA4Weight,
          categoryB1Weight,
          categoryB2Weight,
          categoryC1Weight,
          categoryC2Weight,
          categoryD1Weight,
          categoryD2Weight,
          categoryE1Weight,
          categoryE2Weight,
          mask1,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes every property on each call, in the same order and under the same names as the option
   * table, so output from this method can be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: ImxDefaultPoi?) {
    // The adapter itself refuses a null object; a caller that needs to write null must use the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("guid")
    stringAdapter.toJson(writer, value_.guid)
    writer.name("title")
    listOfStringAdapter.toJson(writer, value_.name)
    writer.name("longDesc")
    nullableListOfStringAdapter.toJson(writer, value_.longDesc)
    writer.name("imxtoolsN_productline_id")
    listOfImxProductLineAdapter.toJson(writer, value_.productLines)
    writer.name("imxtoolsN_tour_category_id")
    nullableListOfTourCategoryAdapter.toJson(writer, value_.tourCategories)
    writer.name("coord_long")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("coord_lat")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("imxtools_activity_category")
    nullableListOfStringAdapter.toJson(writer, value_.activityProductLine)
    writer.name("imxtools_landscape_category")
    nullableListOfStringAdapter.toJson(writer, value_.landscapeProductLine)
    writer.name("imxtools_museum_category")
    nullableListOfStringAdapter.toJson(writer, value_.museumProductLine)
    writer.name("imxtools_tour_category")
    nullableListOfStringAdapter.toJson(writer, value_.tourProductLine)
    writer.name("imxtools_event_category")
    nullableListOfStringAdapter.toJson(writer, value_.eventProductLine)
    writer.name("imxtools_building_category")
    nullableListOfStringAdapter.toJson(writer, value_.buildingProductLine)
    writer.name("imxtools_townscape_category")
    nullableListOfStringAdapter.toJson(writer, value_.townscapeProductLine)
    writer.name("imxtools_shopping_category")
    nullableListOfStringAdapter.toJson(writer, value_.shoppingProductLine)
    writer.name("imxtools_service_category")
    nullableListOfStringAdapter.toJson(writer, value_.serviceProductLine)
    writer.name("imxtools_gastro_category")
    nullableListOfStringAdapter.toJson(writer, value_.foodProductLine)
    writer.name("imxtoolsN_tour_duration")
    nullableListOfIntAdapter.toJson(writer, value_.tourDuration)
    writer.name("imxtoolsF_tour_length")
    nullableListOfDoubleAdapter.toJson(writer, value_.tourLength)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.name("score")
    nullableDoubleAdapter.toJson(writer, value_.score)
    writer.name("street")
    nullableStringAdapter.toJson(writer, value_.street)
    // The distance property is written under the key "geodist()", which is the same name fromJson
    // reads it from.
    writer.name("geodist()")
    nullableDoubleAdapter.toJson(writer, value_.distance)
    // The weights are written as they are stored, so values the constructor filled in as defaults
    // are written out like any other number.
    writer.name("imxNSg_motive_a1")
    intAdapter.toJson(writer, value_.categoryA1Weight)
    writer.name("imxNSg_motive_a2")
    intAdapter.toJson(writer, value_.categoryA2Weight)
    writer.name("imxNSg_motive_a3")
    intAdapter.toJson(writer, value_.categoryA3Weight)
    writer.name("imxNSg_motive_a4")
    intAdapter.toJson(writer, value_.categoryA4Weight)
    writer.name("imxNSg_motive_b1")
    intAdapter.toJson(writer, value_.categoryB1Weight)
    writer.name("imxNSg_motive_b2")
    intAdapter.toJson(writer, value_.categoryB2Weight)
    writer.name("imxNSg_motive_c1")
    intAdapter.toJson(writer, value_.categoryC1Weight)
    writer.name("imxNSg_motive_c2")
    intAdapter.toJson(writer, value_.categoryC2Weight)
    writer.name("imxNSg_motive_d1")
    intAdapter.toJson(writer, value_.categoryD1Weight)
    writer.name("imxNSg_motive_d2")
    intAdapter.toJson(writer, value_.categoryD2Weight)
    writer.name("imxNSg_motive_e1")
    intAdapter.toJson(writer, value_.categoryE1Weight)
    writer.name("imxNSg_motive_e2")
    intAdapter.toJson(writer, value_.categoryE2Weight)
    writer.endObject()
  }
}
