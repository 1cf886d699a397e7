/*
 * Creates Hilt-managed ViewModels by class name. For each request it puts the saved-state handle
 * and a fresh CloseableSet on the shared component builder, builds a ViewModelComponentImpl from
 * it, and looks up the requested name in a map of 46 class names to providers. The provider it
 * finds yields the ViewModel, which then gets the set's closeAll registered as a closeable.
 * HiltAwareViewModelFactory sends here only the names in its own set, so that set and this map
 * must list the same classes.
 */
package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import builder.ViewModelComponentBuilderImpl;
import injection.InjectorMapBuilder;
import di.FunctionWrapper;
import injection.InjectorMap;
import javax.inject.Provider;
import app.tracking.TrackingStrings;
import app.util.Preconditions2;

import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.RetainedComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ViewModelComponentImpl;

/**
 * Extends the saved-state factory so that the framework calls create with a key, the class and a
 * SavedStateHandle for each ViewModel.
 */
public final class ViewModelFactory extends AbstractSavedStateViewModelFactory {

    /**
     * Must be a ViewModelComponentBuilderImpl, because create casts it and any other
     * FunctionWrapper fails with ClassCastException on the first request. The same object is
     * reused and changed by every call.
     */
    public final FunctionWrapper component;

    public ViewModelFactory(FunctionWrapper component) {
        this.component = component;
    }

    /**
     * Runs once for each ViewModel instance. The component and the map are rebuilt on every call,
     * so only the builder object carries state from one call to the next.
     */
    @NonNull
    @Override
    public final <T extends ViewModel> T create(
            @NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        // A new set for each ViewModel, so each ViewModel's closeAll reaches only its own set.
        CloseableSet closeables = new CloseableSet();
        ViewModelComponentBuilderImpl componentBuilder = (ViewModelComponentBuilderImpl) this.component;
        // Replaces the handle left by the previous call. It has to be set before the component is
        // built just below, because that construction reads the handle back from the builder.
        componentBuilder.savedStateHandle = handle;
        // Stored on the builder but not read again in this method. The same set is registered on
        // the ViewModel further down.
        componentBuilder.lifecycle = closeables;
        // Builds the per-ViewModel component from the builder's app and retained components plus
        // the handle set above, each cast to its concrete type. The component goes through
        // Preconditions2.getEntryPoint with ItemClickListener.class, and the result is cast back.
        ViewModelComponentImpl viewModelComponentImpl = (ViewModelComponentImpl) Preconditions2.getEntryPoint(
                ItemClickListener.class,
                new ViewModelComponentImpl((SingletonComponentImpl) componentBuilder.appComponent,
                        (RetainedComponentImpl) componentBuilder.retainedComponent,
                        (SavedStateHandle) componentBuilder.savedStateHandle));

        // View model class names mapped to their providers.
        InjectorMapBuilder mapBuilder = InjectorMap.newBuilder(46);
        // The builder is sized with 46, the number of puts that follow. Adding or removing a
        // ViewModel means changing its entry here, changing that number, and updating the name set
        // given to HiltAwareViewModelFactory.
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponViewModel", viewModelComponentImpl.activateCouponViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiViewModel", viewModelComponentImpl.addCustomPoiViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsViewModel", viewModelComponentImpl.bookmarkListsViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapViewModel", viewModelComponentImpl.bookmarkPoisMapViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogViewModel", viewModelComponentImpl.changelogViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutViewModel", viewModelComponentImpl.couponCheckoutViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivityViewModel", viewModelComponentImpl.editCustomPoiActivityViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation.EditTripTransportationViewModel", viewModelComponentImpl.editTripTransportationViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripViewModel", viewModelComponentImpl.editTripViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets.ExpiredTicketsViewModel", viewModelComponentImpl.expiredTicketsViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.explore.ExploreNearbyViewModel", viewModelComponentImpl.exploreNearbyViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.changelog.featureIntro.FeatureIntroViewModel", viewModelComponentImpl.featureIntroViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.data.gpx.ui.GpxNavigationViewModel", viewModelComponentImpl.gpxNavigationViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel", viewModelComponentImpl.mainMapPoisSearchableViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.main.MainViewModel", viewModelComponentImpl.mainViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel", viewModelComponentImpl.manageBookmarkViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsViewModel", viewModelComponentImpl.manageSubscriptionsViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel", viewModelComponentImpl.mapPluginViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.menu.MenuViewModel", viewModelComponentImpl.menuViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.misc.MiscHomeViewModel", viewModelComponentImpl.miscHomeViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListViewModel", viewModelComponentImpl.newBookmarkListViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsViewModel", viewModelComponentImpl.offlineContentsViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapViewModel", viewModelComponentImpl.pickLocationMapViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsViewModel", viewModelComponentImpl.poiDetailsViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.poi.list.PoiListViewModel", viewModelComponentImpl.poiListViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapActivityViewModel", viewModelComponentImpl.poiMapActivityViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewViewModel", viewModelComponentImpl.profilingOverviewViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.profiling.main.ProfilingViewModel", viewModelComponentImpl.profilingViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode.RestoreTicketWithBankCodeViewModel", viewModelComponentImpl.restoreTicketWithBankCodeViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket.RestoreTicketsViewModel", viewModelComponentImpl.restoreTicketsViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.search.SearchViewModel", viewModelComponentImpl.searchViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.splash.StartUpViewModel", viewModelComponentImpl.startUpViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry.TicketDataEntryViewModel", viewModelComponentImpl.ticketDataEntryViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialViewModel", viewModelComponentImpl.ticketPurchaseTutorialViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewViewModel", viewModelComponentImpl.ticketsOverviewViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.toc.TocChangeViewModel", viewModelComponentImpl.tocChangeViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois.TripDestinationAdacPoisMapViewModel", viewModelComponentImpl.tripDestinationAdacPoisMapViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationDetailViewModel", viewModelComponentImpl.tripDestinationDetailViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailViewModel", viewModelComponentImpl.tripDetailViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadViewModel", viewModelComponentImpl.tripOfflineDownloadViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.trip.trips.TripsViewModel", viewModelComponentImpl.tripsViewModelProvider);
        // The weather ViewModels sit under another package prefix but are keyed the same way, by
        // full class name.
        mapBuilder.put("de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherDayForecastViewModel", viewModelComponentImpl.weatherDayForecastViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel", viewModelComponentImpl.weatherForecastViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel", viewModelComponentImpl.weatherLongtermForecastViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailViewModel", viewModelComponentImpl.weatherWarningDetailViewModelProvider);
        mapBuilder.put("de.renmeno.mobile.travelsuite.ui.onboarding.WebViewDocumentViewModel", viewModelComponentImpl.webViewDocumentViewModelProvider);

        // Looks up by modelClass.getName(). For example, the MenuViewModel key yields
        // menuViewModelProvider, while a class missing from the 46 keys yields null.
        Provider modelProvider = (Provider) mapBuilder.build().get(modelClass.getName());

        // This is reached when HiltAwareViewModelFactory listed a class as Hilt-managed but the
        // map has no entry for it, or when this factory was called directly with an unmapped
        // class. Failing here keeps null out of a method declared @NonNull.
        if (modelProvider == null) {
            throw new IllegalStateException(
                    TrackingStrings.buildMessage(modelClass,
                            new StringBuilder(
                                    "Expected the @HiltViewModel-annotated class '"),
                            "' to be available in the multi-binding of "
                                    + "@HiltViewModelMap but none "
                                    + "was found."));
        }

        // The cast checks only that the object is a ViewModel. A key paired with another class's
        // provider would fail with ClassCastException at the caller, not here.
        T vm = (T) modelProvider.get();

        // Ties the set's lifetime to the ViewModel: androidx closes registered closeables when the
        // ViewModel is cleared, and that runs closeAll with its main-thread check. Registration
        // happens before the return, so every ViewModel created here carries it.
        vm.addCloseable(closeables::closeAll);

        return vm;
    }
}
