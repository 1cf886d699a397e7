/*
 * Pairs a profiling category with a mutable weighting and buckets the weighting into levels.
 * Equality and hashing ignore the weighting.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import java.io.Serializable

data class ProfilingCategoryWeighting(
  val profilingCategory: ProfilingCategory,
  var weighting: Int
) : Serializable {
  /**
   * Levels go in steps of 20. For example, 45 falls in 41..60 and gives 3, and anything above 80
   * gives 5.
   */
  fun getLevel(): Int {
    return when (weighting) {
      in 0..20 -> {
        1
      }
      in 21..40 -> {
        2
      }
      in 41..60 -> {
        3
      }
      in 61..80 -> {
        4
      }
      else -> {
        5
      }
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires exactly the same class and compares the categories by identity.
    return if (other?.javaClass != ProfilingCategoryWeighting::class.java) {
      false
    } else {
      (other as ProfilingCategoryWeighting).profilingCategory === this.profilingCategory
    }
  }

  override fun hashCode(): Int {
    var result = profilingCategory.hashCode()
    result = 31 * result
    return result
  }
}
