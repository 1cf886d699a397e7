/*
 * Packs many unrelated orderings into one Comparator, chosen by the kind number given at
 * construction. compare casts both arguments to the type that kind expects, so a mismatched kind
 * fails with ClassCastException. Kind 0 and the string kinds 14, 19 and 20 go through helper
 * methods that switch on kind again. Any kind not listed, such as 12, orders map entries with
 * longer keys first.
 */
package ui.sorting

import android.view.View
import de.renmeno.mobile.core.content.legal.data.AcceptedLegalDocument
import groups.Group
import kotlin.comparisons.compareValues
import scroll.ScrollPosition
import scroll.ScrollState
import views.ViewCompatHelper
import weather.ForecastEntry
import weather.HourlyForecast

class ComparatorByKind<T : Any>(
  val kind: Int
) : Comparator<T> {

  override fun compare(first: T, second: T) = when (kind) {
    0 -> compareViews(first as View, second as View)
    // Ascending by position.
    1 -> (first as ScrollPosition).let { first1 ->
      (second as ScrollPosition).let { second1 ->
        first1.position - second1.position
      }
    }
    // Entries with a view come first, because false sorts before true. For example, a view present
    // against a null view gives false.compareTo(true) = -1.
    2 -> (first as ScrollState).let { first1 ->
      (second as ScrollState).let { second1 ->
        when {
          (first1.view == null) != (second1.view == null) -> (first1.view == null).compareTo(
            second1.view == null
          )
          else -> when {
            // The reversed operands put hidden entries first. Ties then go by depth descending
            // (depth 3 before depth 1: 1 - 3 = -2), and finally by index ascending.
            first1.hidden != second1.hidden -> second1.hidden.compareTo(first1.hidden)
            else -> (second1.depth - first1.depth)
              .takeIf { it != 0 } ?: (first1.index - second1.index)
          }
        }
      }
    }
    3 -> (first as Group).let { first1 ->
      (second as Group).let { second1 ->
        first1.weight - second1.weight
      }
    }
    4 -> (first as View).let { first1 ->
      (second as View).let { second1 ->
        first1.top - second1.top
      }
    }
    // Kinds 5 and 6 both use the elements' natural order.
    5 -> (first as Comparable<Any>).let { first1 ->
      (second as Comparable<*>).let { second1 ->
        first1.compareTo(second1)
      }
    }
    6 -> (first as Comparable<Any>).let { first1 ->
      (second as Comparable<*>).let { second1 ->
        first1.compareTo(second1)
      }
    }
    // Orders by the version number of the accepted document. compareValues treats null as smaller
    // than any value.
    7 -> (first as AcceptedLegalDocument).let { first1 ->
      (second as AcceptedLegalDocument).let { second1 ->
        compareValues(first1.legalDocument.version.number, second1.legalDocument.version.number)
      }
    }
    // Kinds 8 to 10 all sort hourly forecasts by sortKey, ascending.
    8 -> compareValues((first as HourlyForecast).sortKey, (second as HourlyForecast).sortKey)
    9 -> compareValues((first as HourlyForecast).sortKey, (second as HourlyForecast).sortKey)
    10 -> compareValues((first as HourlyForecast).sortKey, (second as HourlyForecast).sortKey)
    11 -> compareValues((first as ForecastEntry).value, (second as ForecastEntry).value)
    // Case-insensitive, so "abc" and "ABC" compare equal.
    13 -> (first as String).let { first1 ->
      (second as String).let { second1 ->
        first1.compareTo(second1, true)
      }
    }
    // Kinds 14, 19 and 20 reach compareStrings; kind 20 lands in its final else branch.
    14 -> compareStrings(first as String, second as String)
    19 -> compareStrings(first as String, second as String)
    20 -> compareStrings(first as String, second as String)
    else -> (first as Map.Entry<String, *>).let { first1 ->
      (second as Map.Entry<String, *>).let { second1 ->
        second1.key.length - first1.key.length
      }
    }
  }

  /**
   * Kind 0 puts the view with the higher Z first. Any other kind passed directly orders by top.
   */
  fun compareViews(first: View, second: View): Int = when (kind) {
    0 -> {
      val firstZ = ViewCompatHelper.getZ(first)
      val secondZ = ViewCompatHelper.getZ(second)
      when {
        firstZ > secondZ -> -1
        firstZ < secondZ -> 1
        else -> 0
      }
    }
    else -> first.top - second.top
  }

  /**
   * The kind 13 branch is reached only by direct calls, since compare handles 13 itself.
   */
  fun compareStrings(first: String, second: String): Int = when (kind) {
    13 -> first.compareTo(second, true)
    14 -> {
      val minLength = Math.min(first.length, second.length)
      // The first four characters are skipped.
      var index = 4
      // Scans from index 4 for the first differing character. When either string has five or fewer
      // characters, the scan is skipped and only lengths decide.
      while (index < minLength && first[index] == second[index]) {
        index++
      }
      when {
        index < minLength -> {
          val firstCharacter = first[index]
          val secondCharacter = second[index]
          // The loop stopped on a mismatch, so the characters differ and >= 0 here means strictly
          // greater.
          if (firstCharacter.compareTo(secondCharacter) >= 0) 1 else -1
        }
        else -> {
          val firstLength = first.length
          val secondLength = second.length
          when {
            firstLength == secondLength -> 0
            // With an equal shared part, the longer string sorts last. For example, "abcdX"
            // against "abcdXY" gives -1.
            firstLength >= secondLength -> 1
            else -> -1
          }
        }
      }
    }
    // Kind 19 puts shorter strings first and falls back to lexicographic order only for equal
    // lengths, so "b" comes before "aa". Kind 20 instead puts longer strings first, with ties
    // broken lexicographically.
    19 -> when {
      first.length == second.length -> first.compareTo(second)
      else -> first.length - second.length
    }
    else -> (second.length - first.length).takeIf { it != 0 }
      ?: first.compareTo(second)
  }
}
