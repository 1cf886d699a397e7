/*
 * A bookmark view for a point of interest. setData stores the item and switches the icon between
 * filled and outline, and a tap opens a plans bottom sheet for that item. Dependencies such as
 * userDataManager are injected in init through the application component, so the application
 * context must implement AppClassInterface. Subscriptions held in disposables are cleared when the
 * view leaves the window.
 */
package de.renmeno.mobile.travelsuite.ui.shared.favourite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import de.renmeno.mobile.travelsuite.AppClassInterface
import de.renmeno.mobile.travelsuite.R as TravelSuiteR
import de.renmeno.mobile.travelsuite.data.tracking.EventTrackingData
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetPlansDialog
import de.renmeno.mobile.travelsuite.util.extensions.getParentOfType
import de.renmeno.tourset.R

import shared.ui.view.image.util.ViewUtils

import io.reactivex.disposables.CompositeDisposable

class BookmarkButton constructor(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), BaseDisposableParent {

    lateinit var userDataManager: UserDataManager
    private var currentPoi: PoiItemData? = null
    /**
     * Optional tracking context that is passed on to the bottom sheet; it stays null unless a
     * caller sets it.
     */
    var eventTrackingData: EventTrackingData? = null
    override var disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Inflates into this layout and shows the outline icon until setData reports a bookmarked
        // item.
        inflate(context, R.layout.element_poi_favourite_button, this)
        val withbg = findViewById<ImageView>(TravelSuiteR.id.btFavouriteButton)
        ViewUtils.setImageDrawableRes(withbg, R.drawable.ic_bookmark_outline)

        findViewById<FrameLayout>(TravelSuiteR.id.btFavouriteButtonContainer).setOnClickListener {
            showBottomSheet()
        }

        // If the application does not implement AppClassInterface, this cast throws
        // ClassCastException and the view cannot be constructed.
        val appClass = context.applicationContext
        (appClass as AppClassInterface).getComponent().inject(this)
    }

    override fun onDetachedFromWindow() {
        // Clears the subscriptions before the superclass detaches, so no callback reaches a view
        // that has left the window.
        clearDisposable()
        super.onDetachedFromWindow()
    }

    fun setData(poiItem: PoiItemData) {
        this.currentPoi = poiItem

        if (poiItem.isBookmarked()) {
            val withbg = findViewById<ImageView>(TravelSuiteR.id.btFavouriteButton)
            ViewUtils.setImageDrawableRes(withbg, R.drawable.ic_bookmark)
        } else {
            val withbg = findViewById<ImageView>(TravelSuiteR.id.btFavouriteButton)
            ViewUtils.setImageDrawableRes(withbg, R.drawable.ic_bookmark_outline)
        }
        findViewById<ImageView>(TravelSuiteR.id.btFavouriteButton).invalidate()
    }

    /**
     * Does nothing unless the view's context is a BaseActivity and setData has already stored an
     * item. Otherwise the sheet opens with the nearest CoordinatorLayout ancestor as its host.
     */
    fun showBottomSheet() {
        val activity: BaseActivity?
        if (context is BaseActivity) {
            activity = context as? BaseActivity
            if (activity != null && currentPoi != null) {
                // Falls back to the activity's content view when there is no CoordinatorLayout parent
                var parentView: ViewGroup? = getParentOfType(CoordinatorLayout::class.java)
                if (parentView == null) {
                    parentView = activity.findViewById<View>(android.R.id.content) as ViewGroup
                }

                BottomSheetPlansDialog.show(
                    activity,
                    activity.supportFragmentManager, currentPoi!!, parentView, eventTrackingData
                )
            }
        }
    }
}
