/*
 * Holds the parsed image list, where each image is a flat string-to-string map, and turns it into
 * profiling cards on demand. In each map, the name entry becomes the card's image name and the w1
 * and w2 entries become its first and second category. Every other key that
 * ProfilingCategory.fromString resolves becomes an integer weighting.
 */
package de.renmeno.mobile.travelsuite.data.profiling.model

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.ProfilingCardItem

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ImageCategoryWeightings(
    @Json(name = "OnboardingImages") val images: List<Map<String, String>>
) {

    /**
     * This list is rebuilt on every access. Entries without a name are skipped. A resolved
     * category whose value is not numeric makes toInt throw NumberFormatException.
     */
    val profilingCards: List<ProfilingCardItem>
        get() {
            val cards = mutableListOf<ProfilingCardItem>()
            for (entry in images) {
                val name = entry[NAME_KEY]
                val firstCategory = entry[FIRST_CATEGORY]
                val secondCategory = entry[SECOND_CATEGORY]
                if (name != null) {
                    val weightings: MutableMap<ProfilingCategory, Int> = mutableMapOf()
                    for (categoryEntry in entry) {
                        // Only name is excluded here, so w1 and w2 also reach fromString and are
                        // kept as weightings only if it resolves them.
                        if (categoryEntry.key != NAME_KEY) {
                            val category = ProfilingCategory.fromString(categoryEntry.key)
                            if (category != null) {
                                weightings[category] = categoryEntry.value.toInt()
                            }
                        }
                    }

                    cards.add(
                        ProfilingCardItem(
                            imageName = name,
                            firstCategory = firstCategory,
                            secondCategory = secondCategory,
                            weighting = weightings
                        )
                    )
                }
            }
            return cards
        }

    companion object {
        const val NAME_KEY = "name"
        const val FIRST_CATEGORY = "w1"
        const val SECOND_CATEGORY = "w2"
    }
}
