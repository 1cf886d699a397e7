/*
 * Lets many base activities share one listener type. Each activity's constructor registers an
 * instance holding itself and a fixed index. When the context becomes available, the index picks
 * the base class the activity is cast to before its inject() runs. Here, index 0 is used by
 * ManageSubscriptionsBaseActivity, 1 by TicketPurchaseTutorialBaseActivity and 2 by
 * RestoreTicketsBaseActivity.
 */
package de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.base.BaseActivity;

/**
 * Runs the injection of the activity selected by index once its context is available.
 */
public final class ManageSubscriptionsInjector implements OnContextAvailableListener {
  /**
   * Fixed at construction. It must name the base class that component really extends, because the
   * chosen branch casts component to that class.
   */
  public final int index;

  /**
   * Typed as BaseActivity so that one listener type can hold any of the activities. The real type
   * is recovered by the cast in onContextAvailable.
   */
  public final BaseActivity component;

  /**
   * Both values are stored unchecked; a mismatch only shows up when the callback fires.
   */
  public ManageSubscriptionsInjector(BaseActivity component, int index) {
        this.index = index;
        this.component = component;
    
  }

  /**
   * The context argument is ignored; only index and component decide the work. For example, a
   * TicketPurchaseTutorialBaseActivity registered with index 0 fails the cast to
   * ManageSubscriptionsBaseActivity with ClassCastException.
   */
  @Override
  public final void onContextAvailable(Context context) {
        // Indexes 0 to 12 each map to one base activity. Index 15 and every other value, negatives
        // included, go to HiltBaseActivity.
        if (index == 0) {
            ((de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsBaseActivity) component).inject();
        } else if (index == 1) {
            ((de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialBaseActivity) component).inject();
        } else if (index == 2) {
            ((de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket.RestoreTicketsBaseActivity) component).inject();
        } else if (index == 3) {
            ((de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode.RestoreTicketWithBankCodeBaseActivity) component).inject();
        } else if (index == 4) {
            ((de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewBaseActivity) component).inject();
        } else if (index == 5) {
            ((de.renmeno.mobile.travelsuite.ui.toc.TocChangeBaseActivity) component).inject();
        } else if (index == 6) {
            ((de.renmeno.mobile.travelsuite.ui.trip.detail.BaseTripDetailActivity) component).inject();
        } else if (index == 7) {
            ((de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois.BaseTripDestinationAdacPoisMapActivity) component).inject();
        } else if (index == 8) {
            ((de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.BaseTripDestinationMainMapActivity) component).inject();
        } else if (index == 9) {
            ((de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripBaseActivity) component).inject();
        } else if (index == 10) {
            ((de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation.EditTripTransportationBaseActivity) component).inject();
        } else if (index == 11) {
            ((de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadBaseActivity) component).inject();
        } else if (index == 12) {
            ((de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapPreviewBaseActivity) component).inject();
        } else if (index == 15) {
            ((weather.binding.HiltBaseActivity) component).inject();
        } else {
            ((weather.binding.HiltBaseActivity) component).inject();
        }
    
  }
}
