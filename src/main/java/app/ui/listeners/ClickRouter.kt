/*
 * Routes clicks from many views to a handler chosen by a fixed opcode, casting target to the type
 * that opcode expects. Opcodes 0 to 8 act inline on their targets, and 9 to 28 pass the target and
 * the clicked view to static handlers. Any other value goes to PoiMapActivity.onOpenMapClick. Each
 * opcode must be paired with a target of the matching type, since a mismatch fails the cast when
 * the click arrives.
 */
package app.ui.listeners

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.resources2.BottomSheetDropdownDialog
import com.mapbox.services.android.navigation.ui.v5.NavigationView
import coupon.CouponRequest
import de.renmeno.coreui.BottomSheetSpinner
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import de.renmeno.mobile.shared.ui.shared.viewElements.ErrorView
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsFragment
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.LoginHintItemVH
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.elements.NewBookmarkListVH
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListActivity
import de.renmeno.mobile.travelsuite.ui.explore.elements.ExploreOfflineModeVH
import de.renmeno.mobile.travelsuite.ui.explore.survey.SurveyBannerVH
import de.renmeno.mobile.travelsuite.ui.filter.elements.FilterOptionView
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MapPoisSearchableUiComponent
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.elements.AddToTripVH
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.AbstractMapPoisUiComponent
import de.renmeno.mobile.travelsuite.ui.mapPois.shared.elements.CarouselPoisView
import de.renmeno.mobile.travelsuite.ui.menu.elements.MenuLoginVH
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiFragment
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.elements.NewCustomPoiListItemVH
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsHeaderVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsMapVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsOpeningHourExpandableVH
import de.renmeno.mobile.travelsuite.ui.poi.details.elements.PoiDetailsPricingExpandableVH
import de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapActivity

// Shared click listener; the opcode selects which target handles the click.
class ClickRouter(val target: Any?, val opcode: Int) : View.OnClickListener {

    /**
     * target is cast on each click rather than at construction, so a wrong pairing only surfaces
     * on the first tap.
     */
    override fun onClick(view: View) {
        when (opcode) {
            0 -> with(target as ItemClickListener) {
                // Clears the search text and notifies only when a search field exists; a null
                // field makes the click do nothing.
                searchField?.run {
                    text?.clear()
                    onSearchCleared()
                }
            }

            1 -> (target as OfflineRegionProgress).refresh()

            2 -> with(target as ActivityHelper) {
                passwordField?.run {
                    // selectionEnd is read before the masking toggles and restored afterwards, so
                    // the caret stays put. TextView reports -1 when there is no selection, and the
                    // check below skips that case.
                    val selection: Int = selectionEnd
                    // A password transformation means the text is hidden, so it is removed to show
                    // the text. Any other method, including none, is replaced by the password
                    // mask.
                    if (passwordField?.transformationMethod is PasswordTransformationMethod) {
                        passwordField.transformationMethod = null
                    } else {
                        passwordField.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selection >= 0) {
                        passwordField.setSelection(selection)
                    }
                    // Called after every toggle, in either direction.
                    onPasswordVisibilityToggled()
                }
            }

            // Ends the route through the NavigationView's view model, which must be a
            // NavigationTarget.
            3 -> ((target as NavigationView).navigationViewModel as app.navigation.progress.NavigationTarget).endRoute()

            4 -> with(target as CouponRequest) {
                val n = CouponRequest.DEFAULT_ON_VIEW_CREATED
                dismiss()
            }

            5 -> with(target as BottomSheetDropdownDialog) {
                val n = BottomSheetDropdownDialog.DEFAULT_POSITION
                // Clears the linked spinner's selection to -1 before dismissing; with no linked
                // spinner, the click only dismisses.
                spinner?.run {
                    val p = BottomSheetSpinner.DEFAULT_VALUE
                    setSelectedPosition(-1, false)
                }
                dismiss()
            }

            6 -> with(target as BottomSheetSpinner) spinnerScope@{
                val n = BottomSheetSpinner.DEFAULT_VALUE
                // Any dropdown already open is dismissed before a new one is created, so this
                // spinner tracks at most one.
                dropDownPopup?.dismiss()
                val position = BottomSheetDropdownDialog.DEFAULT_POSITION
                // Before it is shown, the new dialog gets the spinner, its adapter, and the
                // spinner's fragment and request code as its target.
                with(BottomSheetDropdownDialog()) {
                    spinner = this@spinnerScope
                    adapter = this@spinnerScope.adapter
                    this@spinnerScope.getEmptyDropDownView()
                    setTargetFragment(this@spinnerScope.fragment, this@spinnerScope.requestCode)
                    // A null fragmentManager throws NullPointerException here, after the old popup
                    // is already gone.
                    show(this@spinnerScope.fragmentManager!!, null)
                    // Stored so the next click on this spinner dismisses this dialog first.
                    this@spinnerScope.dropDownPopup = this
                }
            }

            7 -> with(target as CoachmarkActivity) {
                val factory = CoachmarkActivity.defaultFactory
                showNextCoachmark()
            }

            8 -> with(target as ErrorView) {
                val n = ErrorView.DEFAULT_INDEX
                // Runs the error view's action if one is set; otherwise the tap does nothing.
                buttonAction?.invoke()
            }

            // From here on, each opcode hands the same target and view to a static handler on the
            // target's class.
            9 -> BookmarkListsFragment.onNewPlanClicked(target as BookmarkListsFragment, view)
            10 -> LoginHintItemVH.handleLoginClick(target as LoginHintItemVH, view)
            11 -> NewBookmarkListVH.handleNewListClick(target as NewBookmarkListVH, view)
            12 -> NewBookmarkListActivity.onSaveButtonClick(target as NewBookmarkListActivity, view)
            13 -> ExploreOfflineModeVH.onRetryClick(target as ExploreOfflineModeVH, view)
            14 -> SurveyBannerVH.onCancelClick(target as SurveyBannerVH, view)
            15 -> FilterOptionView.onItemClick(target as FilterOptionView, view)
            16 -> GalleryFullscreenActivity.onCloseClick(target as GalleryFullscreenActivity, view)
            17 -> MapPoisSearchableUiComponent.onSearchHereClick(target as MapPoisSearchableUiComponent, view)
            18 -> AddToTripVH.handleBindClick(target as AddToTripVH, view)
            19 -> AbstractMapPoisUiComponent.onShowOverviewClick(target as AbstractMapPoisUiComponent, view)
            20 -> CarouselPoisView.onSwitchButtonClicked(target as CarouselPoisView, view)
            21 -> MenuLoginVH.dispatchClick(target as MenuLoginVH, view)
            22 -> AddCustomPoiFragment.goBack(target as AddCustomPoiFragment, view)
            23 -> NewCustomPoiListItemVH.onBindClick(target as NewCustomPoiListItemVH, view)
            24 -> PickLocationMapActivity.onConfirmClick(target as PickLocationMapActivity, view)
            25 -> PoiDetailsHeaderVH.onShareButtonClicked(target as PoiDetailsHeaderVH, view)
            26 -> PoiDetailsMapVH.onMapCardClicked(target as PoiDetailsMapVH, view)
            27 -> PoiDetailsOpeningHourExpandableVH.runShowMoreClick(target as PoiDetailsOpeningHourExpandableVH, view)
            // After this case, any unlisted opcode, whether negative or above 28, falls through to
            // PoiMapActivity.onOpenMapClick, which needs a PoiMapActivity target.
            28 -> PoiDetailsPricingExpandableVH.onShowMoreClick(target as PoiDetailsPricingExpandableVH, view)
            else -> PoiMapActivity.onOpenMapClick(target as PoiMapActivity, view)
        }
    }
}
