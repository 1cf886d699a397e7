/*
 * Implements one `Observer` for many screens: `kind` selects which class `target` is cast to, what
 * type the emitted value must have, and which handling runs. Kinds 0–2 serve the license screens:
 * opening the detail fragment, loading license text into the `WebView`, and filling the license
 * list. Kind 3 plays a security animation, kind 4 reacts to account deletion states, and kind 6
 * syncs a navigation fragment's active flag. Kind 5 and kinds 7 and up forward the value to static
 * handlers on the screen classes, and every kind outside 0–11 ends in the `TripsFragment` branch.
 * A `kind` that does not match the real target or value type fails with `ClassCastException`.
 */
package app.web

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.util.Linkify
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.auth2.MembershipState
import app.membership.ui.DeleteAccountBinding
import app.resources2.RawResources
import app.resources2.ViewIds
import state.DisplayItemsState
import com.airbnb.lottie.LottieAnimationView
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import de.renmeno.mobile.navigationcomponent.NavigationFragment
import de.renmeno.mobile.navigationcomponent.NavigationViewFragment
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsFragment
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListActivity
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadActivity
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsFragment
import app.ticket.dialog.DeleteAccountFragment
import app.resources5.StringResources as LoginStrings
import app.resources5.ViewIds as LoginViewIds
import security.SecurityFragment

/**
 * Observer shared by several screens; [kind] selects the handler for [target].
 */
class ObserverDispatcher(
    private val target: Any,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as LicensesActivity
                // The selection may be null, for example after `LicensesListFragment.onResume`
                // clears it. Nothing happens in that case, or when the container already shows a
                // `LicensesDetailFragment`.
                val licenseClickItem = value as LicenseHeaderData?
                if (licenseClickItem != null &&
                    activity.supportFragmentManager.findFragmentById(ViewIds.uiLicensesContainer) !is LicensesDetailFragment
                ) {
                    val fragmentContainerId = ViewIds.uiLicensesContainer
                    val currentFragment = activity.supportFragmentManager.findFragmentById(fragmentContainerId)
                    val detailFragment = LicensesDetailFragment()
                    // show the detail fragment unless one is already in the container
                    if (currentFragment == null || currentFragment.javaClass != LicensesDetailFragment::class.java) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        // The current fragment is removed, then replaced under the class name as
                        // tag. The back stack entry lets back return to the list.
                        if (currentFragment != null) transaction.remove(currentFragment)
                        transaction.replace(fragmentContainerId, detailFragment, LicensesDetailFragment::class.java.simpleName)
                        transaction.addToBackStack(LicensesDetailFragment::class.java.simpleName)
                        transaction.commit()
                    }
                    // The title and detail load run only when a new detail screen is opened for a
                    // non-null selection.
                    activity.viewModel.pageTitle.value = licenseClickItem.name
                    // A fresh stream over the raw license resource is handed to the view model
                    // together with the chosen header; it is not closed here.
                    val stream = activity.resources.openRawResource(RawResources.third_party_licenses)
                    activity.viewModel.loadLicenseDetail(stream, licenseClickItem)
                }
            }
            1 -> {
                val fragment = target as LicensesDetailFragment
                val text = value as String?
                if (text != null) {
                    val encoded = text.replace("http:", "https:")
                    val spannable = SpannableString(encoded)
                    Linkify.addLinks(spannable, Linkify.ALL)
                    val html = Html.toHtml(spannable)
                    // `requireView()` throws if the fragment has no view when a value arrives.
                    fragment.requireView().findViewById<WebView>(ViewIds.uiWebView)
                        .loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
            }
            2 -> {
                val fragment = target as LicensesListFragment
                @Suppress("UNCHECKED_CAST")
                val items = value as List<Any?>?
                fragment.itemAdapter?.setItems(items)
            }
            3 -> {
                val fragment = target as SecurityFragment
                val animation = value as String?
                if (animation != null) {
                    // `setAnimation(String)` loads the animation by asset name. A null name leaves
                    // the current animation untouched.
                    fragment.requireView().findViewById<LottieAnimationView>(LoginViewIds.uiSecurityAnimation).setAnimation(animation)
                    // A repeat count of -1 is Lottie's infinite repeat, so the animation loops
                    // until stopped.
                    fragment.requireView().findViewById<LottieAnimationView>(LoginViewIds.uiSecurityAnimation).setRepeatCount(-1)
                    fragment.requireView().findViewById<LottieAnimationView>(LoginViewIds.uiSecurityAnimation).playAnimation()
                }
            }
            4 -> {
                val fragment = target as DeleteAccountFragment
                val deleteUser = value as DeleteUser
                (fragment.binding as DeleteAccountBinding).contentFlipper.displayedChild =
                    if (deleteUser is DeleteUser.InProgress) 1 else 0
                val parentFragmentManager = fragment.parentFragmentManager
                val bundle = Bundle()
                bundle.putParcelable(
                    "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_OBJECT_KEY",
                    deleteUser
                )
                // Every state, including in-progress, is published as a fragment result to the
                // parent fragment manager under the fixed keys, with the state stored as a
                // parcelable.
                parentFragmentManager.setFragmentResult(
                    "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_KEY",
                    bundle
                )
                // Only the two error states open a dialog: no-internet and generic each get their
                // own title, message and button strings, and other states show none.
                if (deleteUser is DeleteUser.Error.NoInternet) {
                    fragment.showErrorDialog(
                        LoginStrings.login_account_delete_no_internet_title,
                        LoginStrings.login_account_delete_no_internet_message,
                        LoginStrings.login_account_delete_no_internet_ok
                    )
                } else if (deleteUser is DeleteUser.Error.Generic) {
                    fragment.showErrorDialog(
                        LoginStrings.login_account_delete_common_error_title,
                        LoginStrings.login_account_delete_common_error_message,
                        LoginStrings.login_account_delete_common_error_ok
                    )
                }
            }
            5 -> MembershipActivity.handleMembershipState(target as MembershipActivity, value as MembershipState)
            6 -> {
                val fragment: Fragment = target as NavigationViewFragment
                val isActive = value as Boolean
                val parentFragment = fragment.parentFragment
                // The flag is synced only when the direct parent is a `NavigationFragment`; any
                // other parent is ignored.
                val navigationFragment = if (parentFragment is NavigationFragment) parentFragment else null
                if (navigationFragment != null) {
                    // Only a real change is applied. The refresh runs only when the parent's
                    // `contentView` exists, so an unchanged value or a missing view causes no
                    // refresh.
                    if (navigationFragment.isActive != isActive) {
                        navigationFragment.isActive = isActive
                        if (navigationFragment.contentView != null) {
                            navigationFragment.refresh()
                        }
                    }
                }
            }
            // Kinds 7 through 11 and the fallback each pass a `DisplayItemsState` to the matching
            // screen's static `handleDisplayState`.
            7 -> BookmarkListsFragment.handleDisplayState(target as BookmarkListsFragment, value as DisplayItemsState<*>)
            8 -> PickLocationMapActivity.handleDisplayState(target as PickLocationMapActivity, value as DisplayItemsState<*>)
            9 -> PoiListActivity.handleDisplayState(target as PoiListActivity, value as DisplayItemsState<*>)
            10 -> ProfilingOverviewActivity.handleDisplayState(target as ProfilingOverviewActivity, value as DisplayItemsState<*>)
            11 -> TripOfflineDownloadActivity.handleDisplayState(target as TripOfflineDownloadActivity, value as DisplayItemsState<*>)
            else -> TripsFragment.handleDisplayState(target as TripsFragment, value as DisplayItemsState<*>)
        }
    }
}
