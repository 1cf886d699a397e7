/*
 * Stateless helpers: checks that throw on non-null input, lookups from small integer ids to JSON
 * type names and query parameter names, hash-combining arithmetic, Moshi adapter lookups with a
 * not-null check, and string concatenation shortcuts. Nothing is kept between calls. Builder
 * helpers write into the StringBuilder the caller passes and return its whole current content, so
 * repeated calls on one builder accumulate.
 */
package app.tracking

import androidx.fragment.app.Fragment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type as JsonType
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Intrinsics

public object TrackingStrings {
  // Any non-null value is treated as a failed cast.
  public fun throwIfNotNull(value: Any?) {
    if (value != null) throw ClassCastException()
  }

  /**
   * Adds all four strings to the set; duplicates among them or already present are stored once, so
   * the set may grow by fewer than four.
   */
  public fun addAllStrings(
    items: HashSet<String>,
    first: String,
    second: String,
    third: String,
    fourth: String,
  ) {
    items.add(first)
    items.add(second)
    items.add(third)
    items.add(fourth)
  }

  // Any non-null element is treated as a failed cast.
  public fun throwIfNotNullElement(value: CoroutineContext.Element?) {
    if (value != null) throw ClassCastException()
  }

  /**
   * Maps a row to a flat index counted from minRow; e.g. row 5, minRow 2, multiplier 3, offset 1
   * gives (5-2)*3+1 = 10. Int arithmetic wraps on overflow.
   */
  public fun linearIndex(
    row: Int,
    minRow: Int,
    multiplier: Int,
    offset: Int,
  ): Int = (row - minRow) * multiplier + offset

  /**
   * Ids 1 through 10 map to upper-case type names; any other id returns the text "null" from
   * null.toString() instead of throwing.
   */
  public fun toUpperTypeName(typeId: Int): String {
    return when (typeId) {
      1 -> {
        "OBJECT"
      }
      2 -> {
        "ARRAY"
      }
      3 -> {
        "STRING"
      }
      4 -> {
        "NUMBER"
      }
      5 -> {
        "INTEGER"
      }
      6 -> {
        "BOOLEAN"
      }
      7 -> {
        "NULL"
      }
      8 -> {
        "ANY"
      }
      9 -> {
        "UNKNOWN"
      }
      10 -> {
        "UNION"
      }
      else -> null.toString()
    }
  }

  /**
   * Same id table as toUpperTypeName, in lower case, but an id outside 1 through 10 throws
   * NullPointerException.
   */
  public fun toLowerTypeName(typeId: Int): String {
    return when (typeId) {
      1 -> {
        "object"
      }
      2 -> {
        "array"
      }
      3 -> {
        "string"
      }
      4 -> {
        "number"
      }
      5 -> {
        "integer"
      }
      6 -> {
        "boolean"
      }
      7 -> {
        "null"
      }
      8 -> {
        "any"
      }
      9 -> {
        "unknown"
      }
      10 -> {
        "union"
      }
      else -> throw NullPointerException()
    }
  }

  /**
   * Maps ids 1 through 55 to query parameter names, one name per id; an id outside that range
   * throws NullPointerException.
   */
  public fun trackingParamName(id: Int): String {
    return when (id) {
      1 -> {
        "idsite"
      }
      2 -> {
        "rec"
      }
      3 -> {
        "url"
      }
      4 -> {
        "action_name"
      }
      5 -> {
        "_id"
      }
      6 -> {
        "rand"
      }
      7 -> {
        "apiv"
      }
      8 -> {
        "_cvar"
      }
      9 -> {
        "_idvc"
      }
      10 -> {
        "_viewts"
      }
      11 -> {
        "_idts"
      }
      12 -> {
        "res"
      }
      13 -> {
        "h"
      }
      14 -> {
        "m"
      }
      15 -> {
        "s"
      }
      16 -> {
        "ua"
      }
      17 -> {
        "lang"
      }
      18 -> {
        "uid"
      }
      19 -> {
        "new_visit"
      }
      20 -> {
        "uia"
      }
      21 -> {
        "ts_n"
      }
      22 -> {
        "ts_v"
      }
      23 -> {
        "cvar"
      }
      24 -> {
        "link"
      }
      25 -> {
        "download"
      }
      26 -> {
        "search"
      }
      27 -> {
        "search_cat"
      }
      28 -> {
        "search_count"
      }
      29 -> {
        "idgoal"
      }
      30 -> {
        "revenue"
      }
      31 -> {
        "cdt"
      }
      32 -> {
        "c_n"
      }
      33 -> {
        "c_p"
      }
      34 -> {
        "c_t"
      }
      35 -> {
        "c_i"
      }
      36 -> {
        "e_c"
      }
      37 -> {
        "e_a"
      }
      38 -> {
        "e_n"
      }
      39 -> {
        "e_v"
      }
      40 -> {
        "ec_items"
      }
      41 -> {
        "ec_tx"
      }
      42 -> {
        "ec_id"
      }
      43 -> {
        "ec_sh"
      }
      44 -> {
        "ec_dt"
      }
      45 -> {
        "ec_st"
      }
      46 -> {
        "send_image"
      }
      47 -> {
        "website_id"
      }
      48 -> {
        "device_id"
      }
      49 -> {
        "email"
      }
      50 -> {
        "attributes"
      }
      51 -> {
        "name"
      }
      52 -> {
        "value"
      }
      53 -> {
        "audience_id"
      }
      54 -> {
        "user_id"
      }
      55 -> {
        "analytics_visitor_id"
      }
      else -> throw NullPointerException()
    }
  }

  /**
   * Folds a double into a running hash by adding its hashCode and then multiplying by prime; e.g.
   * hash 0 with prime 31 gives value.hashCode() * 31. The order of folds changes the result.
   */
  public fun hashDouble(
    value: Double,
    hash: Int,
    prime: Int,
  ): Int = (value.hashCode() + hash) * prime

  /**
   * Same fold for a list, using its content-based hashCode, so equal lists fold to equal results.
   */
  public fun hashList(
    list: List<*>,
    hash: Int,
    prime: Int,
  ): Int = (list.hashCode() + hash) * prime

  /**
   * Asks Moshi for an adapter with no qualifier annotations, naming fieldName in its error
   * reports, then throws with message if the result is null.
   */
  public fun <T> adapterFor(
    moshi: Moshi,
    type: JsonType,
    fieldName: String,
    message: String,
  ): JsonAdapter<T> {
    val adapter: JsonAdapter<T> = moshi.adapter(type, emptySet<Annotation>(), fieldName)
    Intrinsics.checkNotNullExpressionValue(adapter, message)
    return adapter
  }

  /**
   * Class-based twin of adapterFor; a Class is a Type, so Moshi follows the same path.
   */
  public fun <T> adapterForClass(
    moshi: Moshi,
    type: Class<*>,
    fieldName: String,
    message: String,
  ): JsonAdapter<T> {
    val adapter: JsonAdapter<T> = moshi.adapter(type, emptySet<Annotation>(), fieldName)
    Intrinsics.checkNotNullExpressionValue(adapter, message)
    return adapter
  }

  /**
   * The capacity only presizes the builder; it neither cuts nor pads the text.
   */
  public fun buildString(initialCapacity: Int, string: String, message: String): String {
    val result = StringBuilder(initialCapacity).append(string).toString()
    Intrinsics.checkNotNullExpressionValue(result, message)
    return result
  }

  /**
   * Appends the binary class name, e.g. Outer$Inner for a nested class, then other, and returns
   * the whole builder content, not just the part added here.
   */
  public fun appendClassName(clazz: Class<*>, stringBuilder: StringBuilder, other: String): String {
    stringBuilder.append(clazz.getName())
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  /**
   * e.g. ("id=", 7, "x", 3) gives "id=7x3".
   */
  public fun concatWithInts(
    string: String,
    newHashCode: Int,
    width: String,
    int: Int,
  ): String = StringBuilder(string).append(newHashCode).append(width).append(int).toString()

  public fun concatWithFragment(
    string: String,
    fragment: Fragment,
    other: String,
  ): String = StringBuilder(string).append(fragment).append(other).toString()

  /**
   * Appends the Class through its toString, which prefixes "class " or "interface ", unlike the
   * getName form used by appendClassName.
   */
  public fun concatWithClass(
    width: String,
    height: Class<*>,
  ): String = StringBuilder(width).append(height).toString()

  public fun concat(
    width: String,
    height: String,
  ): String = StringBuilder(width).append(height).toString()

  public fun concatWithChar(
    width: String,
    other: String,
    char: Char,
  ): String = StringBuilder(width).append(other).append(char).toString()

  /**
   * Returns all builder text, including whatever was written before this call.
   */
  public fun appendIntChar(
    stringBuilder: StringBuilder,
    hash: Int,
    other: Char,
  ): String {
    stringBuilder.append(hash)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  public fun appendIntString(
    stringBuilder: StringBuilder,
    hash: Int,
    other: String,
  ): String {
    stringBuilder.append(hash)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  public fun appendLongString(
    stringBuilder: StringBuilder,
    hash: Long,
    other: String,
  ): String {
    stringBuilder.append(hash)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  public fun appendStringChar(
    stringBuilder: StringBuilder,
    width: String,
    other: Char,
  ): String {
    stringBuilder.append(width)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  public fun appendTwoStrings(
    stringBuilder: StringBuilder,
    height: String,
    other: String,
  ): String {
    stringBuilder.append(height)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  public fun appendThreeStrings(
    stringBuilder: StringBuilder,
    width: String,
    height: String,
    other: String,
  ): String {
    stringBuilder.append(width)
    stringBuilder.append(height)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  public fun appendFourStrings(
    stringBuilder: StringBuilder,
    width: String,
    height: String,
    other: String,
    name: String,
  ): String {
    stringBuilder.append(width)
    stringBuilder.append(height)
    stringBuilder.append(other)
    stringBuilder.append(name)
    return stringBuilder.toString()
  }

  /**
   * The list appears in its toString form, e.g. [a, b] for two strings.
   */
  public fun appendList(
    stringBuilder: StringBuilder,
    height: List<Any?>,
    other: String,
  ): String {
    stringBuilder.append(height)
    stringBuilder.append(other)
    return stringBuilder.toString()
  }

  /**
   * Returns the builder instead of a String so the caller can keep appending; e.g. ("Ran ", 5, "
   * failures") starts "Ran 5 failures".
   */
  public fun startBuilderWithInt(
    messageTemplate: String,
    totalCount: Int,
    failures: String,
  ): StringBuilder = StringBuilder(messageTemplate).append(totalCount).append(failures)

  public fun startBuilderWithFour(
    second: String,
    third: String,
    fourth: String,
    id: String,
    assetName: String,
  ): StringBuilder = StringBuilder(second).append(third).append(fourth).append(id).append(assetName)

  /**
   * The parameter named stringBuilder is the Class whose name is written; builder receives the
   * text, and nothing is returned.
   */
  public fun appendClassNameTo(
    stringBuilder: Class<*>,
    builder: StringBuilder,
    message: String,
  ) {
    builder.append(stringBuilder.getName())
    builder.append(message)
  }
}
