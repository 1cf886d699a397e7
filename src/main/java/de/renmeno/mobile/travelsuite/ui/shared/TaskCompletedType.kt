package de.renmeno.mobile.travelsuite.ui.shared

import de.renmeno.tourset.R

/**
 * Defines available types of completed task for [TaskCompletedActivity].
 */
enum class TaskCompletedType(

    /** Activity displaying the completed task, base class is [TaskCompletedActivity] */
    val activityClass: Class<out TaskCompletedActivity>,

    /** Resource of title shown on commpletion screen */
    val titleStringRes: Int,

    /** Resource of description shown on commpletion screen */
    val descriptionStringRes: Int,

    /** Resource of icon shown above the text */
    val iconResource: Int,

    /** Resource of button text */
    val buttonTextRes: Int,

    /** Resource of color of icon tint */
    val iconTintRes: Int
) {

    /**
     * A finished rating shows RatingCompletedActivity with a star icon tinted in the yellow colour
     * resource.
     */
    RATING(
        RatingCompletedActivity::class.java,
        R.string.rating_complete_title,
        R.string.rating_complete_description,
        R.drawable.ic_star_face,
        R.string.rating_complete_button_text,
        R.color.adac_yellow)
}
