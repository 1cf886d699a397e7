/*
 * A ViewPager adapter that shows one TripDestinationDetailFragment for each segment of a single
 * trip. The page count, the titles and the segment lookup are all read from trip.tripSegments.
 */
package de.renmeno.mobile.travelsuite.ui.trip.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationDetailFragment

class TripDetailPagerAdapter(fm: FragmentManager, private val context: TripDetailActivity, val trip: TripModelData) : FragmentStatePagerAdapter(fm) {

    /**
     * All page fragments are built up front, one for each segment index, and each is registered
     * with the activity's lifecycle callback as it is created.
     */
    private var fragmentList: Array<Fragment> = Array(trip.tripSegments.size) {
        TripDestinationDetailFragment.newInstance(trip.refId, trip.tripSegments[it].id)
            .also { context.registerLifecycleCallback(it) }
    }

    override fun getCount(): Int = trip.tripSegments.size

    override fun getItem(position: Int) = fragmentList[position]

    /**
     * POSITION_NONE makes the pager treat every page as changed, so pages are rebuilt on each
     * notifyDataSetChanged.
     */
    override fun getItemPosition(item: Any) = POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? {
        return trip.tripSegments[position].locationName
    }

    /**
     * getOrNull returns null for a position outside the segment list. getPageTitle has no such
     * check for the same position.
     */
    fun getTripSegment(position: Int): TripSegment? {
        return trip.tripSegments.getOrNull(position)
    }
}
