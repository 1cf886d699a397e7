/*
 * Tour marker kinds, each with a key used in feature and marker keys and an icon resource. Seven
 * mirror a TourCategory and reuse its icon. TOUR_DESTINATION instead uses a flag drawable.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin.markerDefinition

import androidx.annotation.DrawableRes
import app.resources5.DrawableIds
import de.renmeno.mobile.travelsuite.data.defaultPoi.model.TourCategory

enum class TourMarkerType(val featureKey: String,@DrawableRes val iconDrawableRes: Int) {
    WALKING("WALKING", TourCategory.WALKING.iconResId),
    HIKING("HIKING", TourCategory.HIKING.iconResId),
    BIKE("BIKE", TourCategory.BIKE.iconResId),
    /**
     * A key can be shorter than the entry name; CAR_AND_MOTORCYCLE uses "CAR".
     */
    CAR_AND_MOTORCYCLE("CAR", TourCategory.CAR_AND_MOTORCYCLE.iconResId),
    RUNNING_AND_SKATING("RUNNING", TourCategory.RUNNING_AND_SKATING.iconResId),
    CLIMBING("CLIMBING", TourCategory.CLIMBING.iconResId),
    WINTER("WINTER", TourCategory.WINTER.iconResId),

    /** only used as end marker type with no category type associated */
    TOUR_DESTINATION("END", DrawableIds.ic_flag_black_secondary);

    companion object {
        fun fromCategoryType(category: TourCategory): TourMarkerType {
            // An exhaustive when with no else, so a new TourCategory value must be mapped here
            // before this compiles; TOUR_DESTINATION is never returned.
            return when (category) {
                TourCategory.WALKING -> WALKING
                TourCategory.HIKING -> HIKING
                TourCategory.BIKE -> BIKE
                TourCategory.CAR_AND_MOTORCYCLE -> CAR_AND_MOTORCYCLE
                TourCategory.RUNNING_AND_SKATING -> RUNNING_AND_SKATING
                TourCategory.CLIMBING -> CLIMBING
                TourCategory.WINTER -> WINTER
            }
        }
    }
}
