package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Writes key/value pairs into a [Bundle], each value under the type it has.
 */
object BundleWriter {

    @JvmStatic
    fun putPairs(bundle: Bundle, pairs: Array<out Pair<String, Any?>>) {
        bundle.putAll(bundleOf(*pairs))
    }
}
