/*
 * Reads and writes a TopicsDocument as a JSON object with the keys "categories" and "hidden",
 * passing each list to a Moshi adapter built in the constructor. fromJson records in a bit mask
 * which keys it has seen. When both keys appear, it calls the primary constructor. Otherwise it
 * calls a reflected default-arguments constructor so that missing lists take their declared
 * defaults, and it caches that constructor for later calls.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopicsDocumentJsonAdapter(
   moshi: Moshi
) : JsonAdapter<TopicsDocument>() {
   /**
    * The order of the names matters: selectName returns 0 for "categories" and 1 for "hidden",
    * which matches the when branches below.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("categories", "hidden")


   private val nullableListOfCategoryInfoAdapter: JsonAdapter<List<CategoryInfo>> = moshi.adapter<List<CategoryInfo>>(Types.newParameterizedType(List::class.java, CategoryInfo::class.java), emptySet(),
       "categories")

   private val nullableListOfHiddenPageInfoAdapter: JsonAdapter<List<HiddenPageInfo>> = moshi.adapter<List<HiddenPageInfo>>(Types.newParameterizedType(List::class.java, HiddenPageInfo::class.java), emptySet(),
       "hiddenPages")

   @Volatile
   private var constructorRef: Constructor<TopicsDocument>? = null

   override fun fromJson(reader: JsonReader): TopicsDocument {
      // Every bit starts set. Each key that is read clears its own bit (bit 0 for categories, bit
      // 1 for hidden), so a bit still set means that property takes its default.
      var mask0 = -1
      var categories: List<CategoryInfo>? = null
      var hiddenPages: List<HiddenPageInfo>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               // A present key whose value is JSON null throws instead of falling back to the
               // default.
               categories = nullableListOfCategoryInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
               mask0 = mask0 and (1 shl 0).inv()
            }
            1 -> {
               hiddenPages = nullableListOfHiddenPageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hiddenPages", "hidden", reader)
               mask0 = mask0 and (1 shl 1).inv()
            }
            -1 -> {
               // A result of -1 means the key is not recognised. Both its name and its value are
               // skipped so the reader stays on the next name.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // When both keys are seen, bits 0 and 1 are cleared from -1, giving 0xfffffffc, so the casts
      // below hold. For example, if only categories is present, mask0 stays 0xfffffffe and the
      // else path runs.
      return if (mask0 == 0xfffffffc.toInt()) {
         TopicsDocument(
            categories = categories as List<CategoryInfo>,
            hiddenPages = hiddenPages as List<HiddenPageInfo>
         )
      } else {
         // The synthetic constructor takes the two lists, the mask and a marker. It is looked up
         // once and then kept in the volatile field.
         val localConstructor = constructorRef ?:
         TopicsDocument::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
				constructorRef = this
			}
         // Because bit 1 is still set in the mask, hiddenPages takes its default emptyList even
         // though null is passed here.
         localConstructor.newInstance(categories, hiddenPages, mask0, null)
      }
   }

   override fun toJson(writer: JsonWriter, value: TopicsDocument?) {
      // Only a non-null document can be written. Both keys are always emitted, even when a list is
      // empty.
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("categories")
      nullableListOfCategoryInfoAdapter.toJson(writer, value.categories)
      writer.name("hidden")
      nullableListOfHiddenPageInfoAdapter.toJson(writer, value.hiddenPages)
      writer.endObject()
   }

   override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("TopicsDocument").append(')')
	}
}
