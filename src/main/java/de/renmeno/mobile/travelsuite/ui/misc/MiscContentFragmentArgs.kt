/*
 * Holds the single navigation argument for MiscContentFragment and rebuilds it from the Bundle
 * that navArgs() reads lazily in the fragment.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MiscContentFragmentArgs(
  val miscContentType: MiscContentType
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MiscContentFragmentArgs {
      // Sets the class loader so the stored enum value can be read back from the Bundle.
      bundle.classLoader = MiscContentFragmentArgs::class.java.classLoader
      val __miscContentType : MiscContentType?
      if (bundle.containsKey("miscContentType")) {
        // The check is on the type, not the value, so it passes for any enum. A present but null
        // entry throws IllegalArgumentException.
        if (Parcelable::class.java.isAssignableFrom(MiscContentType::class.java) ||
            Serializable::class.java.isAssignableFrom(MiscContentType::class.java)) {
          __miscContentType = bundle.get("miscContentType") as MiscContentType?
          if (__miscContentType == null) {
            throw IllegalArgumentException("Argument \"miscContentType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(MiscContentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key falls back to CORONA, so navigating without the argument opens that page.
        __miscContentType = MiscContentType.CORONA
      }
      return MiscContentFragmentArgs(__miscContentType)
    }
  }
}
