/*
 * Drives the main screen's ViewPager with five fixed fragments and forwards the host's back,
 * options, permission, reenter and clearing callbacks to them. Construction registers the adapter
 * with the activity, makes it the pager's adapter and its sole page listener, and selects the
 * initial page. onPageSelected keeps currentPageIndex in step and uses each holder's selected flag
 * to decide between first-time, selected and deselected callbacks. The activity is held weakly, so
 * mainActivity and viewPager throw once it is gone. After clearResources both lists are empty and
 * getCount returns 0.
 */
package de.renmeno.mobile.travelsuite.ui.main

import android.content.Intent
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import app.host.HostCallbacks

import app.resources3.ViewIds

import de.renmeno.mobile.travelsuite.databinding.ActivityMainBinding

import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.condition.TrackableEvent
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsFragment
import de.renmeno.mobile.travelsuite.ui.explore.ExploreNearbyFragment
import de.renmeno.mobile.travelsuite.ui.mainMap.MainMapFragment
import de.renmeno.mobile.travelsuite.ui.menu.MenuFragment
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsFragment
import de.renmeno.mobile.travelsuite.util.androidPlatform.fragment.TripsBaseFragment

import java.lang.ref.WeakReference

class MainFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    private val _mainActivity: WeakReference<MainActivity>,
    private val initialPage: MainActivityPage,
    private val conditionManager: ConditionManager
): FragmentPagerAdapter(fragmentManager), HostCallbacks, ViewPager.OnPageChangeListener
{
    // Resolved through the activity on every access, so it fails once the weak reference is
    // cleared.
    private val viewPager: ViewPager
        get() = (mainActivity.binding as ActivityMainBinding).pager

    // Order must match MainActivityPage ordinals, since onPageSelected and init index this list
    // and the enum by the same position.
    private val fragmentHolder: MutableList<MainFragmentAdapterHolder>  =
            listOf(
                ExploreNearbyFragment(),
                MainMapFragment(),
                BookmarkListsFragment(),
                TripsFragment(),
                MenuFragment()
            ).map { MainFragmentAdapterHolder(it) }.toMutableList()

    // Same fragment instances as fragmentHolder, used for the page count, getItem and callback
    // forwarding.
    private val fragments = fragmentHolder.map { it.fragment }.toMutableList()
    // Set by init and onPageSelected; getCurrentFragment reads this rather than
    // viewPager.currentItem.
    private var currentPageIndex = 0

    override fun clearResources()
    {
        // Fragments release their resources before both lists are emptied and the adapter is
        // detached.
        fragments.forEach { if (it is HostCallbacks) it.clearResources() }
        fragments.clear()
        fragmentHolder.clear()

        viewPager.adapter = null
    }

    override fun getCount() = fragments.size

    // Null when the page's fragment is not a TripsBaseFragment.
    fun getCurrentFragment(): TripsBaseFragment<*>?                = getItem(currentPageIndex) as? TripsBaseFragment<*>
    override fun getItem(position: Int)                     = fragments[position] as Fragment
    val mainActivity: MainActivity                     get() = _mainActivity.get() ?: throw IllegalArgumentException("Required value was null.")

    // Returns false for positions outside 0 until count; with five pages, 5 gives false. Moving to
    // another page is unanimated and reaches onPageSelected through the listener. Choosing the
    // page already shown waits for its view, then calls onReselected.
    fun itemSelected(position: Int): Boolean
    {
        return when {
            (position in 0 until count) -> {
                when  {
                    (viewPager.currentItem != position) -> viewPager.setCurrentItem(position, false)
                    else -> getCurrentFragment()?.onViewReady { (getCurrentFragment() as? MainFragment)?.onReselected() }
                }
                true
            }
            else -> false
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?)
    {
        fragments[viewPager.currentItem].let { (it as? HostCallbacks)?.onActivityReenter(resultCode, data) }
    }

    override fun onBackPressed(): Boolean
    {
        val pageIndex = viewPager.currentItem
        // A missing page or a fragment without HostCallbacks counts as unhandled.
        val isHandled = fragments.getOrNull(pageIndex)?.let { (it as? HostCallbacks)?.onBackPressed() } ?: false
        return when {
            ((initialPage == MainActivityPage.Explore) && (!isHandled && (pageIndex != initialPage.ordinal))) -> {
                mainActivity.selectBottomNavigationItem(ViewIds.navigationItemExplore)
                true
            }
            else -> isHandled
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // any stops at the first fragment that handles the item, so later fragments are not asked.
        return fragments.any { (it as? HostCallbacks)?.onOptionsItemSelected(item) ?: false }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    {

    }

    override fun onPageScrollStateChanged(state: Int)
    {

    }

    override fun onPageSelected(position: Int)
    {
        currentPageIndex = position
        // values()[position] throws for a position outside the enum.
        MainActivityPage.values()[position].also { conditionManager.trackEvent(TrackableEvent.TabSelected(it)) }
        // onFirstTimeSelected runs only while selected is still null. Pages never selected keep
        // null, yet every other page still gets onDeselected.
        fragmentHolder.forEachIndexed { index, value ->
            when {
                (index == position) -> { if (value.selected == null) value.fragment.onFirstTimeSelected(); value.selected = true; value.fragment.onSelected() }
                else                -> { if (value.selected != null) value.selected = false;                          value.fragment.onDeselected() }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        // Unlike options items, every fragment receives the permission result.
        for (fragment in fragments) (fragment as? HostCallbacks)?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    init
    {
        mainActivity.registerLifecycleCallback(this)

        // A limit equal to the page count keeps every page alive off screen.
        viewPager.offscreenPageLimit = fragments.size
        // Removes any earlier listeners so this adapter alone reacts to page changes.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(this)
        viewPager.adapter = this

        // Set explicitly so getCurrentFragment points at the initial page from the start.
        currentPageIndex = initialPage.ordinal
        viewPager.setCurrentItem(initialPage.ordinal, false)
        // Called directly, outside onPageSelected, so the holder's selected flag is set here as
        // well.
        fragmentHolder[initialPage.ordinal].fragment.onFirstTimeSelected()
        fragmentHolder[initialPage.ordinal].selected = true
        fragmentHolder[initialPage.ordinal].fragment.onSelected()
        mainActivity.setTitle(getPageTitle(initialPage.ordinal))
    }
}
