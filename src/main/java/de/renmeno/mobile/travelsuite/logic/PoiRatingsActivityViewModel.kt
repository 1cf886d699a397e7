/*
 * Supplies the ratings list for a point of interest as a FailableData in displayItems. getRatings
 * fills it either from the caller's ratings, dropping entries without a title, or from a fixed set
 * of sample ratings dated relative to the current time. updateOwnRating then swaps one entry for
 * the user's newly submitted rating, so it relies on getRatings having run first. Every change
 * assigns a fresh FailableData rather than mutating the list that observers already hold.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData

import org.threeten.bp.LocalDateTime

class PoiRatingsActivityViewModel(private val app: Application) : AndroidViewModel(app) {
    /**
     * This is exposed as mutable so the activity can observe it directly. It stays null until
     * getRatings runs, and each assignment must happen on the main thread because value is set
     * rather than posted.
     */
    val displayItems = MutableLiveData<FailableData<List<PoiRatingItem>>?>()

    /**
     * Sets the whole list in one assignment, so any own-rating replacement made earlier by
     * updateOwnRating is overwritten.
     */
    fun getRatings(poiInfo: PoiItemData, ownRating: List<PoiRatingItem>?) {
        // The null branch builds 13 samples ordered from newest to oldest, from 12 minutes up to 3
        // years before now, each scored 4.0 or 1.0. The times are taken at each call, so the
        // relative ages stay the same whenever getRatings runs.
        if (ownRating != null)
            // Null and empty titles are both dropped, so a rating that has only a score never
            // reaches the list. An empty, non-null list yields an empty display rather than the
            // samples.
            displayItems.value = FailableData(ownRating.filter { !it.title.isNullOrEmpty() })
        // Without given ratings, sample ratings are shown
        else displayItems.value = FailableData(
            listOf(
                PoiRatingItem(
                    "aivi23w",
                    "Best place in town with lovely food",
                    4.0,
                    "Max Mustermann",
                    LocalDateTime.now().minusMinutes(12), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "bi78oqi", "Hate it", 1.0, "Anna Musterfrau",
                    LocalDateTime.now().minusHours(2), "Lorem ipsum dolor sit amet, consectetur adipiscing " +
                            "elit. Pellentesque a ex cursus, tincidunt enim a, lacinia est. Cras rhoncus consectetur " +
                            "ex. Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. " +
                            "Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. " +
                            "Ut sagittis vel purus sed suscipit. Sed vehicula condimentum condimentum. Vestibulum " +
                            "vel euismod neque, nec imperdiet tortor. Praesent vehicula lectus sapien, id pretium nisi laoreet eu. " +
                            "Suspendisse sapien felis, luctus a tempus eu, bibendum at augue. " +
                            "Pellentesque tempus ornare mi, scelerisque laoreet urna malesuada sit amet. " +
                            "Nam convallis iaculis sapien nec pharetra. Nullam ut urna eu augue cursus " +
                            "maximus non suscipit risus. Aliquam consectetur eu dui porta scelerisque. " +
                            "Phasellus at semper ex, vel vestibulum arcu. Donec facilisis sapien eget " +
                            "maximus pretium. Suspendisse et porttitor risus."
                ),
                PoiRatingItem(
                    "bo12aoqp",
                    "Best place in town with lovely food",
                    4.0,
                    "Max Mustermann",
                    LocalDateTime.now().minusHours(12), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "vksiqi", "Hate it", 1.0, "Anna Musterfrau",
                    LocalDateTime.now().minusDays(2), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "voq3iua", "Best place in town with lovely food", 4.0, "Max Mustermann",
                    LocalDateTime.now().minusDays(5), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr."
                ),
                PoiRatingItem(
                    "bisaauqz", "Hate it", 1.0, "Anna Musterfrau",
                    LocalDateTime.now().minusDays(6), "Lorem ipsum dolor sit " +
                            "amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore" +
                            " et dolore magna aliquyam erat. Lorem ipsum dolor sit amet, consetetur sadipscing " +
                            "elitr, sed diam nonumy eirmod tempor invidunt ut labore et dolore magna aliquyam erat." +
                            "Lorem ipsum dolor sit amet, consetetur sadipscing elitr, sed diam nonumy eirmod tempor " +
                            "invidunt ut labore et dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "b232pqpai",
                    "Best place in town with lovely food", 4.0, "Max Mustermann",
                    LocalDateTime.now().minusDays(7), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "boqosiau", "Hate it", 1.0, "Anna Musterfrau",
                    LocalDateTime.now().minusDays(18), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "453", "Hate it", 1.0, "Anna Musterfrau",
                    LocalDateTime.now().minusWeeks(3), "Lorem ipsum dolor sit amet, consectetur adipiscing " +
                            "elit. Pellentesque a ex cursus, tincidunt enim a, lacinia est. Cras rhoncus consectetur " +
                            "ex. Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. " +
                            "Pellentesque habitant morbi tristique senectus et netus et malesuada fames ac turpis egestas. " +
                            "Ut sagittis vel purus sed suscipit. Sed vehicula condimentum condimentum. Vestibulum " +
                            "vel euismod neque, nec imperdiet tortor. Praesent vehicula lectus sapien, id pretium nisi laoreet eu. " +
                            "Suspendisse sapien felis, luctus a tempus eu, bibendum at augue. " +
                            "Pellentesque tempus ornare mi, scelerisque laoreet urna malesuada sit amet. " +
                            "Nam convallis iaculis sapien nec pharetra. Nullam ut urna eu augue cursus " +
                            "maximus non suscipit risus. Aliquam consectetur eu dui porta scelerisque. " +
                            "Phasellus at semper ex, vel vestibulum arcu. Donec facilisis sapien eget " +
                            "maximus pretium. Suspendisse et porttitor risus."
                ),
                PoiRatingItem(
                    "1112178",
                    "Best place in town with lovely food",
                    4.0,
                    "Max Mustermann",
                    LocalDateTime.now().minusWeeks(7), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "12312", "Hate it", 1.0, "Anna Musterfrau",
                    LocalDateTime.now().minusMonths(3), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "54532",
                    "Hate it",
                    1.0,
                    "Anna Musterfrau",
                    LocalDateTime.now().minusYears(1), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                ),
                PoiRatingItem(
                    "45",
                    "Hate it",
                    1.0,
                    "Anna Musterfrau",
                    LocalDateTime.now().minusYears(3), "Lorem ipsum dolor sit amet, " +
                            "consetetur sadipscing elitr, sed diam nonumy eirmod tempor invidunt ut labore et " +
                            "dolore magna aliquyam erat."
                )
            )
        )
    }

    /**
     * Replaces the last entry whose user matches rating.userName with the converted rating flagged
     * as own. It never appends, so with no match the list is republished unchanged.
     */
    fun updateOwnRating(rating: RatingData) {
        // Copies into a new list so that the list held by the current FailableData, and by any
        // observer that kept it, is left untouched.
        val oldData = mutableListOf<PoiRatingItem>().apply {
            // addAll resolves to the outer new list, since the inner receiver is a read-only List
            // without addAll. A null value or null data leaves the copy empty.
            displayItems.value?.data?.apply { addAll(this) }
        }
        // indexOfLast picks the match nearest the end. For example, over the samples, a userName
        // equal to the one shared by the 1.0-rated entries hits index 12, the three-year-old
        // entry.
        val ownRatingIndex = oldData.indexOfLast { item -> item.user == rating.userName }
        // -1 means no entry has this user.
        if (ownRatingIndex >= 0) {
            // isOwnRating is set after the conversion, so the flag holds whatever fromRatingData
            // assigns to it.
            oldData[ownRatingIndex] = PoiRatingItem.fromRatingData(rating).apply {
                isOwnRating = true
            }
        }
        // Republishes even when nothing was replaced, so observers are notified on every call.
        displayItems.value = FailableData(oldData)
    }
}
