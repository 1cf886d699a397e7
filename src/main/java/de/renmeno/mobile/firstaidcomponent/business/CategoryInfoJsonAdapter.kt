/*
 * Reads and writes CategoryInfo as JSON with Moshi. fromJson matches each key against the options
 * table by index, passes the value to a String or List adapter, and records in a bitmask which
 * defaulted properties appeared. If both topics and related were present, it calls the primary
 * constructor. Otherwise it uses the synthetic defaults constructor through reflection, cached in
 * a volatile field, so absent lists get their Kotlin defaults. toJson writes the properties in a
 * fixed order.
 */
package de.renmeno.mobile.firstaidcomponent.business

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CategoryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryInfo>() {

  /**
   * The index order here must match the when branches in fromJson, from id at 0 to related at 7.
   * The key related fills relatedCategoriesIds.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "title",
      "subtitle",
      "icon",
      "directContent",
      "description",
      "topics",
      "related"
  )

  /**
   * A single adapter is shared by all six text fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfTopicInfoAdapter: JsonAdapter<List<TopicInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicInfo::class.java), emptySet(),
          "topics")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "relatedCategoriesIds")

  @Volatile
  private var constructorRef: Constructor<CategoryInfo>? = null

  override fun fromJson(reader: JsonReader): CategoryInfo {
    reader.beginObject()
    var localId: String? = null
    var localTitle: String? = null
    var localSubtitle: String? = null
    var localIcon: String? = null
    var localDirectContent: String? = null
    var localDescription: String? = null
    var localTopics: List<TopicInfo>? = null
    var localRelatedCategoriesIds: List<String>? = null
    // All bits start set, and a set bit tells the defaults constructor to use that parameter's
    // default. Bit 6 (0x40) stands for topics and bit 7 (0x80) for related, matching their
    // parameter positions.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> localId = stringAdapter.fromJson(reader)
        1 -> localTitle = stringAdapter.fromJson(reader)
        2 -> localSubtitle = stringAdapter.fromJson(reader)
        3 -> localIcon = stringAdapter.fromJson(reader)
        4 -> localDirectContent = stringAdapter.fromJson(reader)
        5 -> localDescription = stringAdapter.fromJson(reader)
        6 -> {
          localTopics = nullableListOfTopicInfoAdapter.fromJson(reader)
          // The bit is cleared whenever the key appears, even with a JSON null value, so an
          // explicit null stays null instead of becoming an empty list.
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          localRelatedCategoriesIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both defaulted properties were present, so no defaults are needed
    if (mask0 == 0xc0.inv()) {
      return CategoryInfo(
          id = localId,
          title = localTitle,
          subtitle = localSubtitle,
          icon = localIcon,
          directContent = localDirectContent,
          description = localDescription,
          topics = localTopics,
          relatedCategoriesIds = localRelatedCategoriesIds
      )
    } else {
      // The parameter types mirror the Kotlin synthetic defaults constructor: the eight
      // properties, an Int mask, and the marker type.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CategoryInfo> = this.constructorRef ?:
          CategoryInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor uses mask0 to replace each absent list with emptyList(); for example, a
      // missing related key gives an empty relatedCategoriesIds. The final null fills the marker
      // slot.
      return localConstructor.newInstance(
          localId,
          localTitle,
          localSubtitle,
          localIcon,
          localDirectContent,
          localDescription,
          localTopics,
          localRelatedCategoriesIds,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected. Names are written in the order of the options table, and whether
   * null-valued keys appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CategoryInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("directContent")
    stringAdapter.toJson(writer, value.directContent)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("topics")
    nullableListOfTopicInfoAdapter.toJson(writer, value.topics)
    // This property is written under the JSON key related, not under its property name.
    writer.name("related")
    nullableListOfStringAdapter.toJson(writer, value.relatedCategoriesIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CategoryInfo)"
}
