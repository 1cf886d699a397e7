/*
 * Shared click listener that stores one untyped target and an integer kind. On each click it casts
 * the target to the type that kind expects and calls a static handler on one of many screens, view
 * holders, dialogs and widgets across the app. One class therefore serves many unrelated buttons.
 * The kind chosen at construction fixes both the handler and the target's required type.
 */
package de.renmeno.mobile.travelsuite.ui.poi.overview.elements;

import android.view.View;

import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfileCategoryRatingDialog;
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.EmptyProfileView;
import de.renmeno.mobile.travelsuite.ui.search.elements.SearchCurrentLocationItemVH;
import de.renmeno.mobile.travelsuite.ui.setting.SettingActivity;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetAddNewItemVH;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioButton;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetRadioGroup;
import de.renmeno.mobile.travelsuite.ui.shared.dialog.CustomTextDialog;
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.ProfilingHintVH;
import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponSuccessfulPurchaseFragmentDialog;
import de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialActivity;
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.DTicketOverviewBannerVH;
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.ExpiredTicketsHeaderVH;
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.FaqItemVH;
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.elements.TicketsReportProblemVH;
import de.renmeno.mobile.travelsuite.ui.toc.TocChangeActivity;
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripMapSectionVH;
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripSavedPoisElement;
import de.renmeno.mobile.travelsuite.ui.trip.detail.elements.TripsListNewTripVH;
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.elements.EditTripNewPoiItem;
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewActivity;
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewActivity$configureMap$2;
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsFragment;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.BookmarkButton;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.SearchEditView;

import components.DialogHost;

import app.ui.binding.DetailHeaderBinding;

public final class PoiInfoClickListener implements View.OnClickListener {
    // Selects which click handler onClick() delegates to.
    public final int kind;
    /**
     * Its runtime type must match what kind expects; nothing checks this at construction, so a
     * wrong pairing only fails with a ClassCastException when the view is clicked.
     */
    public final Object target;

    public PoiInfoClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // Cases 0 to 23 each map to one handler. Kind 24, and any value outside 0 to 23 including
        // negatives, reaches the default branch and expects a SearchEditView.
        switch (kind) {
            case 0:
                PoiInfoView.onMoreButtonClicked((PoiInfoView) target, view);
                return;
            case 1:
                // The target here is a DetailHeaderBinding, not a view holder, although the
                // handler lives on PoiSpecialLargeListItemVH.
                PoiSpecialLargeListItemVH.performCardClick((DetailHeaderBinding) target, view);
                return;
            case 2:
                ProfileCategoryRatingDialog.dismissOnClick((ProfileCategoryRatingDialog) target, view);
                return;
            case 3:
                EmptyProfileView.dispatchButtonClick((EmptyProfileView) target, view);
                return;
            case 4:
                SearchCurrentLocationItemVH.invokeOnClick((SearchCurrentLocationItemVH) target, view);
                return;
            case 5:
                SettingActivity.onConsentButtonClick((SettingActivity) target, view);
                return;
            case 6:
                BottomSheetAddNewItemVH.onAddNewItemClick((BottomSheetAddNewItemVH) target, view);
                return;
            case 7:
                // Expects the radio button itself as the target; the handler is the static method
                // on BottomSheetRadioGroup.
                BottomSheetRadioGroup.onRadioButtonClicked((BottomSheetRadioButton) target, view);
                return;
            case 8:
                // The target only needs to be a DialogHost, not a CustomTextDialog.
                CustomTextDialog.dismissDialog((DialogHost) target, view);
                return;
            case 9:
                ProfilingHintVH.invokeOnClick((ProfilingHintVH) target, view);
                return;
            case 10:
                // Like case 2, the target is the dialog whose handler is called.
                CouponSuccessfulPurchaseFragmentDialog.dismissOnClick((CouponSuccessfulPurchaseFragmentDialog) target, view);
                return;
            case 11:
                TicketPurchaseTutorialActivity.onCheckoutClick((TicketPurchaseTutorialActivity) target, view);
                return;
            case 12:
                DTicketOverviewBannerVH.onBuyButtonClick((DTicketOverviewBannerVH) target, view);
                return;
            case 13:
                ExpiredTicketsHeaderVH.onHeaderClick((ExpiredTicketsHeaderVH) target, view);
                return;
            case 14:
                // Each FAQ item view holder passes itself as the target, so the handler receives
                // the holder whose view was clicked.
                FaqItemVH.onExpandClick((FaqItemVH) target, view);
                return;
            case 15:
                TicketsReportProblemVH.onReportProblemClick((TicketsReportProblemVH) target, view);
                return;
            case 16:
                TocChangeActivity.onContinueClicked((TocChangeActivity) target, view);
                return;
            case 17:
                TripMapSectionVH.onFindPoisClick((TripMapSectionVH) target, view);
                return;
            case 18:
                // The handler is on TripSavedPoisElement, and the target is the element instance
                // itself.
                TripSavedPoisElement.forwardOnClick((TripSavedPoisElement) target, view);
                return;
            case 19:
                TripsListNewTripVH.forwardNewTripClick((TripsListNewTripVH) target, view);
                return;
            case 20:
                EditTripNewPoiItem.handleItemClick((EditTripNewPoiItem) target, view);
                return;
            case 21:
                // The target must be the TripOfflineMapPreviewActivity, while the handler is a
                // static method on TripOfflineMapPreviewActivity$configureMap$2.
                TripOfflineMapPreviewActivity$configureMap$2.onDownloadClick((TripOfflineMapPreviewActivity) target, view);
                return;
            case 22:
                TripsFragment.handleCreateTripClick((TripsFragment) target, view);
                return;
            case 23:
                // Expects the BookmarkButton widget itself as the target.
                BookmarkButton.handleBookmarkClick((BookmarkButton) target, view);
                return;
            default:
                SearchEditView.onCloseButtonClick((SearchEditView) target, view);
                return;
        }
    }
}
