/*
 * Collects the feature definitions whose bitmaps are generated: every product line, the background
 * variants, the bookmark badge, the search pin and all tour definitions. The getter runs buildList
 * on each access, so every read constructs new definition instances.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.FeatureDefinition

object FeaturesProvider {
    /**
     * The fixed part holds 21 entries: 13 product lines, Offers twice, 4 backgrounds, the bookmark
     * and the search pin. Product lines use their constructor defaults, and only Offers is also
     * listed with isDisabled = true.
     */
    val featuresForBitmapGeneration: List<FeatureDefinition>
        get() = buildList {
            // Background definitions cover all four bookmarked and disabled combinations, each
            // only with isSelected = false, since selection never changes their drawable or icon.
            // Offers appears twice, enabled and disabled.
            addAll(
                listOf(
                    ProductLineFeatureDefinition.Activity(),
                    ProductLineFeatureDefinition.Nature(),
                    ProductLineFeatureDefinition.Museum(),
                    ProductLineFeatureDefinition.Food(),
                    ProductLineFeatureDefinition.Events(),
                    ProductLineFeatureDefinition.Buildings(),
                    ProductLineFeatureDefinition.City(),
                    ProductLineFeatureDefinition.Shopping(),
                    ProductLineFeatureDefinition.Hotels(),
                    ProductLineFeatureDefinition.Service(),
                    ProductLineFeatureDefinition.Campsite(),
                    ProductLineFeatureDefinition.CampingPitch(),
                    ProductLineFeatureDefinition.Custom(),
                    ProductLineFeatureDefinition.Offers(),
                    ProductLineFeatureDefinition.Offers(isDisabled = true),
                    BackgroundFeatureDefinition(isSelected = false, isBookmarked = true, isDisabled = false),
                    BackgroundFeatureDefinition(isSelected = false, isBookmarked = true, isDisabled = true),
                    BackgroundFeatureDefinition(isSelected = false, isBookmarked = false, isDisabled = true),
                    BackgroundFeatureDefinition(isSelected = false, isBookmarked = false, isDisabled = false),
                    BookmarkFeatureDefinition(isSelected = false),
                    SearchPinFeatureDefinition
                )
            )

            // Tour definitions are appended after the fixed entries, so they always come last in
            // the returned list.
            addAll(TourFeatureDefinition.allDefinitions)
        }
}
