/*
 * Per-activity dependency component: it keeps the activity, the app-wide singleton component and a
 * retained component. It builds four cached providers, each a SwitchingProvider told apart by its
 * third argument, 0 to 3. Hilt reaches it through its entry points. The view model factory pairs a
 * fixed list of view model class names with a builder over the app and retained components.
 * Fragment builders create FragmentComponentImpl instances bound to this component, and view
 * builders create components over the app graph alone. LoginViewModel and PermissionManager are
 * built fresh on each call, and fragments read the providers through
 * FragmentComponentImpl.activityComponent.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import di.FunctionWrapper;
import java.util.Set;

import ui.hilt.activity.CloseActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import app.login2.AuthRepositoryAction;
import app.auth2.ForceRefreshTokenUseCase;
import app.auth2.AuthRepository;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import builder.ViewModelComponentBuilderImpl;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import javax.inject.Provider;
import app.login3.LoginViewModel;
import permission.PermissionManager;
import app.activity.ActivityHolder;
import location.LocationPermissionHelper;
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import app.login.SessionStoreContext;
import app.setup.CoreProvidersModule;
import app.security.AppUtils;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import weather.binding.WeatherForecastActivityInjector;
import weather2.WeatherWarningDetailActivityInjector;

import de.renmeno.mobile.travelsuite.data.gpx.ui.GpxUiMarker;
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapComponent;
import de.renmeno.mobile.travelsuite.ui.enterpriseUpdate.CloseActivity;
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListActivityComponent;
import de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogComponent;
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenComponent;
import de.renmeno.mobile.travelsuite.ui.gallery.list.GalleryListComponent;
import de.renmeno.mobile.travelsuite.ui.main.MainActivityComponent;
import de.renmeno.mobile.travelsuite.ui.misc.MiscComponent;
import de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsComponent;
import de.renmeno.mobile.travelsuite.ui.onboarding.LoginReminderComponent;
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingAppTourComponent;
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingInjector;
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingProfilingTourInjector;
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiInjector;
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapInjector;
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsComponent;
import de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapComponent;
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListComponent;
import de.renmeno.mobile.travelsuite.ui.profiling.main.ProfilingActivityComponent;
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivityComponent;
import de.renmeno.mobile.travelsuite.ui.search.SearchActivityComponent;
import de.renmeno.mobile.travelsuite.ui.splash.StartUpComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets.ExpiredTicketsComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket.RestoreTicketsComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode.RestoreTicketWithBankCodeComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewComponent;
import de.renmeno.mobile.travelsuite.ui.toc.TocComponent;
import de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois.TripDestinationAdacPoisMapEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationMainMapEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation.EditTripTransportationEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineMapEntryPoint;

/**
 * Implements the screens' component and injector interfaces so that a screen's Hilt base can cast
 * the activity's generated component to its own interface type.
 */
public final class ActivityComponentImpl implements ActivityComponent, FunctionWrapper, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, GpxUiMarker, BookmarkPoisMapComponent, NewBookmarkListActivityComponent, ChangelogComponent, ActivityEntryPoint, CloseActivityInjector, GalleryFullscreenComponent, GalleryListComponent, MainActivityComponent, MiscComponent, OfflineContentsComponent, LoginReminderComponent, OnBoardingAppTourComponent, OnBoardingProfilingTourInjector, OnBoardingInjector, EditCustomPoiInjector, PickLocationMapInjector, PoiDetailsComponent, PoiMapComponent, PoiListComponent, ProfilingActivityComponent, ProfilingOverviewActivityComponent, SearchActivityComponent, StartUpComponent, ActivateCouponComponent, CouponCheckoutComponent, ExpiredTicketsComponent, ManageSubscriptionsComponent, TicketPurchaseTutorialComponent, RestoreTicketsComponent, RestoreTicketWithBankCodeComponent, TicketsOverviewComponent, TocComponent, TripDetailEntryPoint, TripDestinationAdacPoisMapEntryPoint, TripDestinationMainMapEntryPoint, EditTripEntryPoint, EditTripTransportationEntryPoint, TripOfflineEntryPoint, TripOfflineMapEntryPoint, WeatherForecastActivityInjector, WeatherWarningDetailActivityInjector {
    /**
     * The activity this component was built for; it is fixed for the component's whole lifetime.
     */
    public final Activity activity;
    /**
     * App-wide graph; passed to every SwitchingProvider here and on to the fragment, view and view
     * model components built by this class.
     */
    public final SingletonComponentImpl appComponent;
    /**
     * SingleCheck caches the first value without locking, so two threads calling get() at once may
     * each build one; createDataBridge reads the value as a SessionStoreContext.
     */
    public final Provider profilingProvider;
    /**
     * DoubleCheck: built once per component under a lock, then the same instance is returned on
     * every get().
     */
    public final Provider searchProvider;
    public final ActivityComponentImpl selfRef = this;
    /**
     * Provider 0; TripsHiltFragment reads it as an ActivityHolder, and screenTrackerProvider is
     * this same object.
     */
    public final Provider tripSupportProvider;
    /**
     * Handed, together with appComponent, to the view model builder and to every fragment
     * component.
     */
    public final AppComponentImpl retainedComponent;
    /**
     * Provider 3; deeplinkManagerProvider is this same object.
     */
    public final Provider weatherProvider;
    /** The screens' Hilt bases read the activity's providers under these names too. */
    public final Provider<ActivityHolder> screenTrackerProvider;
    /**
     * Like screenTrackerProvider, these are the searchProvider and weatherProvider objects under
     * other names, so either name returns the one cached instance.
     */
    public final Provider<LocationPermissionHelper> locationPermissionManagerProvider;
    public final Provider<DeeplinkManager> deeplinkManagerProvider;

    /**
     * The aliases are assigned after their sources; assigning them first would copy null into the
     * final fields.
     */
    public ActivityComponentImpl(SingletonComponentImpl appComponent, AppComponentImpl offlineModelComponent, Activity activity) {
        this.appComponent = appComponent;
        this.retainedComponent = offlineModelComponent;
        this.activity = activity;
        // The SwitchingProviders receive this before the constructor ends; the caching wrappers do
        // not call them until the first get(), by which time every field is set.
        this.tripSupportProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, this, 0, 0));
        this.profilingProvider = SingleCheck.provider(new SwitchingProvider(appComponent, this, 1, 0));
        this.searchProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, this, 2, 0));
        this.weatherProvider = DoubleCheck.provider(new SwitchingProvider(appComponent, this, 3, 0));
        this.screenTrackerProvider = this.tripSupportProvider;
        this.locationPermissionManagerProvider = this.searchProvider;
        this.deeplinkManagerProvider = this.weatherProvider;
    }

    /**
     * The view model class names, in the order of the view-model component's providers: 6 names
     * set directly plus these 40, 46 in all. Adding one means updating the array, the arraycopy
     * length and every 46 below.
     */
    public static Set<String> viewModelKeys() {
        // Names 7 to 46 in provider order; they are plain strings, so the compiler does not check
        // them against the view model classes.
        String[] remainingKeys = {"de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivityViewModel", "de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation.EditTripTransportationViewModel", "de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets.ExpiredTicketsViewModel", "de.renmeno.mobile.travelsuite.ui.explore.ExploreNearbyViewModel", "de.renmeno.mobile.travelsuite.ui.changelog.featureIntro.FeatureIntroViewModel", "de.renmeno.mobile.travelsuite.data.gpx.ui.GpxNavigationViewModel", "de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel", "de.renmeno.mobile.travelsuite.ui.main.MainViewModel", "de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsViewModel", "de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel", "de.renmeno.mobile.travelsuite.ui.menu.MenuViewModel", "de.renmeno.mobile.travelsuite.ui.misc.MiscHomeViewModel", "de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListViewModel", "de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsViewModel", "de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapViewModel", "de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsViewModel", "de.renmeno.mobile.travelsuite.ui.poi.list.PoiListViewModel", "de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapActivityViewModel", "de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewViewModel", "de.renmeno.mobile.travelsuite.ui.profiling.main.ProfilingViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode.RestoreTicketWithBankCodeViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket.RestoreTicketsViewModel", "de.renmeno.mobile.travelsuite.ui.search.SearchViewModel", "de.renmeno.mobile.travelsuite.ui.splash.StartUpViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry.TicketDataEntryViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialViewModel", "de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewViewModel", "de.renmeno.mobile.travelsuite.ui.toc.TocChangeViewModel", "de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois.TripDestinationAdacPoisMapViewModel", "de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationDetailViewModel", "de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailViewModel", "de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadViewModel", "de.renmeno.mobile.travelsuite.ui.trip.trips.TripsViewModel", "de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherDayForecastViewModel", "de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel", "de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel", "de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailViewModel", "de.renmeno.mobile.travelsuite.ui.onboarding.WebViewDocumentViewModel"};
        // 46 slots: the six names set directly below come first, then the 40 copied from
        // remainingKeys, matching the provider order.
        Object[] allKeys = new Object[46];
        allKeys[0] = "de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponViewModel";
        allKeys[1] = "de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiViewModel";
        allKeys[2] = "de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsViewModel";
        allKeys[3] = "de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapViewModel";
        allKeys[4] = "de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogViewModel";
        allKeys[5] = "de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutViewModel";
        // Copies all 40 names into slots 6 to 45. The length must equal remainingKeys.length: a smaller
        // value drops keys, a larger one throws IndexOutOfBoundsException.
        System.arraycopy(remainingKeys, 0, allKeys, 6, 40);
        // A null key throws NullPointerException here; the set keeps the names in array order.
        ImmutableSet<Object> viewModelKeys = ImmutableSet.copyOf(allKeys);
        // The double cast through Set<?> is needed because ImmutableSet<Object> cannot be cast to
        // Set<String> directly; it holds since every element put into allKeys is a String literal.
        @SuppressWarnings("unchecked")
        Set<String> keys = (Set<String>) (Set<?>) viewModelKeys;
        // copyOf drops a repeated name, so a duplicate would yield a 45-element set with no error.
        return keys;
    }

    @Override
    public Set<String> getViewModelKeys() {
        // Rebuilds the array and the set on every call; nothing is cached.
        return viewModelKeys();
    }

    /** The view models are built from the app and retained components the builder is given. */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A fresh builder per call, with its two fields set directly rather than through builder
        // methods.
        ViewModelComponentBuilderImpl mapArgs = new ViewModelComponentBuilderImpl();
        mapArgs.appComponent = this.appComponent;
        mapArgs.retainedComponent = this.retainedComponent;
        return mapArgs;
    }

    /** Hilt's entry point for the activity's default view model factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // FragmentComponentImpl delegates here as well, so a fragment's factory sees the same 46
        // keys and a builder over the same components.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    /** Hilt's entry point: a fragment's component, on this activity's. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The builder holds no state: fragment() ignores its argument, and each build() makes a
        // new FragmentComponentImpl sharing this activity component, the app component and the
        // retained component.
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                return this;
            }

            @Override
            public FragmentComponent build() {
                return new FragmentComponentImpl(appComponent, retainedComponent, ActivityComponentImpl.this);
            }
        };
    }

    /** Hilt's entry point: a view's component, on the app graph. */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // view() ignores its argument, and build() passes only appComponent, so a view component
        // cannot reach this activity's providers.
        return new ViewComponentBuilder() {
            @Override
            public ViewComponentBuilder view(View view) {
                return this;
            }

            @Override
            public ViewComponent build() {
                return new ComponentHolder(appComponent);
            }
        };
    }

    public final LoginViewModel createDataBridge() {
        // Each call builds a new LoginViewModel. subscriptionPolicySet.get() is called twice, once
        // for the view model and once for the AuthRepositoryAction. profilingProvider's cached
        // value supplies the SessionStoreContext.
        AppComponentBase appComponent = this.appComponent;
        return new LoginViewModel((AuthRepository) appComponent.subscriptionPolicySet.get(), CoreProvidersModule.provideApplication(appComponent.contextModule), (SessionStoreContext) this.profilingProvider.get(), new AuthRepositoryAction((AuthRepository) appComponent.subscriptionPolicySet.get(), 1), (ForceRefreshTokenUseCase) appComponent.syncStateProvider.get());
    }

    public final LoginViewModel loginViewModel() {
        // Same as createDataBridge: a new instance on every call.
        return createDataBridge();
    }

    /** CloseActivity has no injected fields. */
    @Override
    public void injectCloseActivity(CloseActivity closeActivity) {
    }

    /**
     * Returns a new PermissionManager over the application context on each call;
     * TripsHiltFragment.inject() uses it, so every injected fragment gets its own.
     */
    public final PermissionManager createLocationProvider() {
        Context context = CoreProvidersModule.provideApplication(this.appComponent.contextModule);
        // A null application context stops here instead of reaching PermissionManager.
        AppUtils.checkProvidesNotNull(context);
        return new PermissionManager(context);
    }

    public final PermissionManager permissionsManager() {
        // Delegates without caching, so both names give a new instance per call.
        return createLocationProvider();
    }
}
