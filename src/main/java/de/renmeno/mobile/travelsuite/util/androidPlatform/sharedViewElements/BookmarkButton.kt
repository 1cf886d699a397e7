/*
 * Shows a bookmark icon for one POI and, on tap, either toggles the bookmark through a
 * BookmarkListener or opens the plans bottom sheet. setData must be called first: it stores the
 * POI and picks the filled or outline icon, and isChecked, the click handler and the sheet all
 * read that POI. The direct toggle path runs only when a listener is set and the activity reports
 * a current trip segment. Any other tap falls back to the sheet.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import contextext.findActivity
import de.renmeno.mobile.travelsuite.data.tracking.model.EventTrackingData
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BottomSheetPlansDialog
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.BookmarkListener
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.BasePoiItem
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import app.resources3.DrawableIds
import app.resources6.DimenIds
import app.util.setPaddings

class BookmarkButton(context: Context, attributeSet: AttributeSet?) :
    AppCompatImageView(context, attributeSet) {
    private var currentPoi: BasePoiItem? = null

    var toggleBookmarkListener: BookmarkListener? = null
    var eventTrackingData: EventTrackingData? = null

    init {
        TypedValue().apply {
            // Uses the theme's borderless ripple as the background, so taps give feedback without
            // a visible box.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, this, true)
            setBackgroundResource(resourceId)
        }
        setPaddings(
            DimenIds.margin_padding_size_tiny,
            DimenIds.margin_padding_size_tiny,
        )
        setImageResource(DrawableIds.ic_bookmark_outline)
        isClickable = true
        setOnClickListener {
            if (toggleBookmarkListener != null && getSelectedTripSegmentId() != null) {
                val currentPoi = this.currentPoi
                requireNotNull(currentPoi)
                if (!currentPoi.isCustomPoi) {
                    // For a non-custom POI the icon is flipped before the listener runs. A
                    // bookmarked POI makes isChecked true, so setData receives asBookmarked(false)
                    // and shows the outline icon.
                    setData(currentPoi.asBookmarked(isBookmarked = !this.isChecked)) // overwrite current state locally
                }
                // Reads the field again, so a non-custom POI is reported in its just-flipped form
                // and a custom POI is reported unchanged.
                toggleBookmarkListener?.onTripBookmarkClicked(this.currentPoi!!, getSelectedTripSegmentId()!!)
            } else {
                showBottomSheet()
            }
        }
    }

    private fun getSelectedTripSegmentId(): String? {
        return (context.findActivity() as TripsAppBaseActivity<*>).currentTripSegmentId
    }

    private fun showBottomSheet() {
        this.context.findActivity().apply {
            if (this !is TripsAppBaseActivity<*>) return
            // With no POI set yet, the tap does nothing.
            currentPoi?.let {
                BottomSheetPlansDialog.show(this.supportFragmentManager, it, eventTrackingData)
            }
        }
    }

    /**
     * False when no POI is set.
     */
    val isChecked: Boolean
        get() = currentPoi?.isBookmarked == true

    fun setData(poiItem: BasePoiItem) {
        currentPoi = poiItem
        setImageResource(if (poiItem.isBookmarked) DrawableIds.ic_bookmark else DrawableIds.ic_bookmark_outline)
    }
}
