/*
 * Holds one activity and a fixed integer chosen at construction, and acts as that activity's
 * context-available callback. When the callback fires, the integer picks one of a set of activity
 * base types; the activity is cast to that type and its own inject() is called. Both fields are
 * final, so one listener always serves the same activity and the same case. The listener does
 * nothing until it is registered with the activity, which calls it once its context becomes
 * available.
 */
package listeners;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Runs the injection of the activity selected by index once its context is available; the
 * activities that ManageSubscriptionsInjector does not cover come here.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    /**
     * Chooses which activity cast onContextAvailable makes. It must match the component's real
     * class, or the cast throws ClassCastException.
     */
    public final int index;

    /**
     * This object, not the context passed to the callback, is what each case casts and injects.
     */
    public final ComponentActivity component;

    /**
     * Neither value is checked here, so a wrong pairing of activity and index surfaces only later,
     * inside onContextAvailable.
     */
    public ContextAvailableListener(ComponentActivity component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * The context argument is not used; the chosen activity's own inject() takes everything from
     * its generated component. An index that no activity uses does nothing.
     */
    @Override
    public void onContextAvailable(Context context) {
        // The case numbers are not contiguous: for example, index 5 and indexes 22 to 25 have no
        // case and fall through to default.
        switch (index) {
            // Index 1 with a BaseGpxActivity runs that activity's inject() once; the break after
            // each call makes sure only one inject() runs per callback.
            case 1:
                ((de.renmeno.mobile.travelsuite.data.gpx.ui.BaseGpxActivity) component).inject();
                break;
            case 2:
                ((de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapHiltActivity) component).inject();
                break;
            case 3:
                ((de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListInjectingActivity) component).inject();
                break;
            case 4:
                ((de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogBaseActivity) component).inject();
                break;
            // Case 6 is the only one whose cast target sits in the ui.hilt package; the rest,
            // except case 9, share the travelsuite ui packages.
            case 6:
                ((ui.hilt.activity.HiltBaseActivity) component).inject();
                break;
            case 7:
                ((de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivityBase) component).inject();
                break;
            case 8:
                ((de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListActivityBase) component).inject();
                break;
            // Case 9 targets HiltTripsActivity, the only type here from the app.ui.base package.
            case 9:
                ((app.ui.base.HiltTripsActivity) component).inject();
                break;
            case 10:
                ((de.renmeno.mobile.travelsuite.ui.main.MainActivityBase) component).inject();
                break;
            case 11:
                ((de.renmeno.mobile.travelsuite.ui.misc.MiscActivityBase) component).inject();
                break;
            case 12:
                ((de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsBaseActivity) component).inject();
                break;
            case 13:
                ((de.renmeno.mobile.travelsuite.ui.onboarding.LoginReminderBaseActivity) component).inject();
                break;
            case 14:
                ((de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingAppTourBaseActivity) component).inject();
                break;
            case 15:
                ((de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingProfilingBaseActivity) component).inject();
                break;
            case 16:
                ((de.renmeno.mobile.travelsuite.ui.onboarding.WebViewDocumentBaseActivity) component).inject();
                break;
            case 17:
                ((de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.HiltEditCustomPoiActivity) component).inject();
                break;
            case 18:
                ((de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.HiltPickLocationMapActivity) component).inject();
                break;
            case 19:
                ((de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsBaseActivity) component).inject();
                break;
            case 20:
                ((de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapBaseActivity) component).inject();
                break;
            case 21:
                ((de.renmeno.mobile.travelsuite.ui.poi.list.PoiListBaseActivity) component).inject();
                break;
            // After case 21 the numbering jumps to 26, which covers the splash start-up activity;
            // cases 27 to 29 cover the ticket screens.
            case 26:
                ((de.renmeno.mobile.travelsuite.ui.splash.StartUpActivityBase) component).inject();
                break;
            case 27:
                ((de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponActivityBase) component).inject();
                break;
            case 28:
                ((de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutActivityBase) component).inject();
                break;
            case 29:
                ((de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets.ExpiredTicketsBaseActivity) component).inject();
                break;
            // Index 0, negative values and anything above 29 also end here and leave the activity
            // uninjected.
            default:
                break;
        }
    }
}
