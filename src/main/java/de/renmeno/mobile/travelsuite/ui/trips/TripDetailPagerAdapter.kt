/*
 * Builds one SingleTripDetailFragment per trip segment when the adapter is created and hands them
 * to a ViewPager by index, with each page's title taken from its segment's location name. Each
 * fragment is registered with the activity's lifecycle callback as it is built.
 */
package de.renmeno.mobile.travelsuite.ui.trips

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import de.renmeno.mobile.travelsuite.data.trips.models.TripModelData
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.trips.details.SingleTripDetailFragment

import androidx.fragment.app.FragmentStatePagerAdapter

class TripDetailPagerAdapter(fm: FragmentManager, private val context: TripDetailActivity, val trip: TripModelData) :
    FragmentStatePagerAdapter(fm, 1) { // 1: only the current fragment is resumed

    /**
     * The fragments are built once, in segment order, so fragmentList[i] always belongs to
     * tripSegments[i].
     */
    private var fragmentList: Array<Fragment> = Array(trip.tripSegments.size) { i ->
        val f = SingleTripDetailFragment.newInstance(trip, trip.tripSegments[i])
        context.registerLifecycleCallback(f)
        f
    }

    override fun getCount(): Int {
        return trip.tripSegments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragmentList[i]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return trip.tripSegments[position].locationName
    }

    /**
     * getOrNull returns null for an index out of range instead of throwing.
     */
    fun getTripSegment(index: Int): TripSegment? {
        return trip.tripSegments.getOrNull(index)
    }

    /**
     * POSITION_NONE tells the pager that every page has gone, so notifyDataSetChanged rebuilds all
     * pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE
        return -2
    }
}
