/*
 * Shows the ratings of one point of interest and lets the user report any rating or edit their
 * own. The companion show passes the POI and an optional list through intent extras and starts
 * this screen for a result. onCreate sets up the toolbar, the observer and the adapter before
 * asking the view model for ratings, which arrive through displayItems. Editing opens
 * RatingActivity. A RatingData returned under request code 8623 is pushed to the view model and
 * kept in changedRating, so that back navigation hands it to the caller as RESULT_OK.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.tourset.R
import de.renmeno.mobile.travelsuite.logic.PoiRatingsActivityViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsRatingVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.data.PoiRatingItem
import de.renmeno.mobile.travelsuite.ui.poi.overview.elements.data.PoiItemData
import de.renmeno.mobile.travelsuite.ui.poi.rating.RatingActivity
import de.renmeno.mobile.travelsuite.ui.poi.rating.data.RatingData
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetActionItem
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialog
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem

import extras.intentExtra
import extensions.extra
import extensions.putExtras

class PoiRatingsActivity : BaseInjectableActivity(R.layout.activity_poi_ratings) {

    companion object {
        /**
         * Starts the screen with request code 5823, so the caller's onActivityResult must check
         * that code to read the POI_RATING_EXTRA set in onBackPressed; poiRatings may be null.
         */
        fun show(poiInfo: PoiItemData,
                 activity: Activity,
                 poiRatings: List<PoiRatingItem>?
        ) {
            val intent = Intent(activity, PoiRatingsActivity::class.java).apply {
                putExtras("POI_INFO_EXTRA" to poiInfo,
                          "POI_RATINGS_EXTRA" to poiRatings)
            }
            activity.startActivityForResult(intent, 5823)
        }
    }

    val poiInfo: PoiItemData by intentExtra("POI_INFO_EXTRA")
    val poiRatings: List<PoiRatingItem> by extra("POI_RATINGS_EXTRA")

    /**
     * Read by setupObservers and getRatings during onCreate, so it must be assigned by then, or
     * access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PoiRatingsActivityViewModel

    /**
     * Registers a single factory for PoiRatingItem; each row holder gets showBottomSheetForRating,
     * bound to this activity, as its callback.
     */
    val poiRatingsAdapter = TypedViewHolderAdapter.Builder<Any>().apply {
        addFactory(object : TypedViewHolderFactory<PoiRatingItem>(PoiRatingItem::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<PoiRatingItem> {
                return PoiDetailsRatingVH(parent, ::showBottomSheetForRating)
            }
        })
    }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)
        setupToolbar()
        setupObservers()

        val ratingsList = findViewById<RecyclerView>(de.renmeno.mobile.travelsuite.R.id.rvPoiRatings)
        ratingsList.adapter = poiRatingsAdapter

        // Passes the POI and the extra list to the view model; the rows are filled only when
        // displayItems emits.
        viewModel.getRatings(poiInfo, poiRatings)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked, so any RatingData returned under this request code is
        // applied, even one sent with a result other than RESULT_OK.
        if (requestCode == 8623) {
            val changedRating = data?.getSerializableExtra("POI_RATING_EXTRA") as? RatingData
            if (changedRating != null) {
                viewModel.updateOwnRating(changedRating)
                // Kept so that onBackPressed can report the latest edited rating to the caller.
                this.changedRating = changedRating
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Stays null until an edit returns; a later edit overwrites an earlier one.
     */
    var changedRating: RatingData? = null

    /**
     * super is not called; the screen closes through supportFinishAfterTransition. Without an
     * edit, no result is set and the caller gets the default cancelled result with no data.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        changedRating?.let {
            val intent = Intent().apply {
                putExtra("POI_RATING_EXTRA", it)
            }
            setResult(Activity.RESULT_OK, intent)
        }

        supportFinishAfterTransition()
        // Reverses the slide animation applied in onCreate.
        overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end)
    }

    fun setupObservers() {
        // A null or failed result is ignored, so the adapter keeps showing its previous items.
        viewModel.displayItems.observe(this,
                                       Observer { result ->
                                           // items match by reference, contents match by equals
                                           if (result?.failed == false) poiRatingsAdapter.updateItems(result.data!!,
                                                                                             { oldItem, newItem -> oldItem === newItem },
                                                                                             { oldItem, newItem -> oldItem == newItem })
                                       })
    }

    fun setupToolbar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(getString(R.string.poi_rating_navigation_title_list))
        }
    }

    fun showBottomSheetForRating(item: PoiRatingItem) {
        // Report is always offered; for the user's own rating, Edit is inserted at index 0 so it
        // is listed first.
        val bottomSheetOptions = mutableListOf<BottomSheetItem>(BottomSheetActionItem.REPORT_RATING)

        if (item.isOwnRating) {
            bottomSheetOptions.add(0, BottomSheetActionItem.EDIT_RATING)
        }

        BottomSheetDialog.show(supportFragmentManager,
                               bottomSheetOptions) { menuItem ->
            when (menuItem.itemId) {
                R.id.bottom_sheet_report_rating -> {
                    val recipient = getString(R.string.poi_rating_report_email_recipient)
                    val subject = getString(R.string.poi_rating_report_email_subject)
                    // The subject format string is filled in this order: POI name, POI id, rating
                    // user, rating id.
                    IntentActionPresets.actionOpenEmail(
                            context = this,
                            email = recipient,
                            subject = subject.format(poiInfo.name, poiInfo.id, item.user, item.id)
                                       )
                }
                R.id.bottom_sheet_edit_rating -> {
                    // Opens the editor with the rating's current data; an edited rating comes back
                    // through onActivityResult.
                    RatingActivity.show(activity = this,
                                        poiInfo = poiInfo,
                                        data = RatingData.fromPoiRatingData(item),
                                        editRating = true)
                }
            }
        }
    }
}
