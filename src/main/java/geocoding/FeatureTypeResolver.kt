/*
 * Returns the first feature type whose jsonPrefix starts the input, or null.
 */
package geocoding

import de.renmeno.mobile.geocodingcomponent.business.FeatureType

object FeatureTypeResolver {
    fun findFeatureType(input: String): FeatureType? {
        return FeatureType.values().find { input.startsWith(it.jsonPrefix) }
    }
}
