/*
 * Fragment-level component made by ActivityComponentImpl's fragment builder. It has no providers
 * of its own: it holds the singleton and activity components, each under several field names.
 * Fragment Hilt bases cast this object to their own interface and read those fields, as
 * TripsHiltFragment does. View model factories come from the parent activity component.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsComponent;
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.BookmarkPluginComponent;
import de.renmeno.mobile.travelsuite.ui.changelog.featureIntro.FeatureIntroComponent;
import de.renmeno.mobile.travelsuite.ui.explore.ExploreComponent;
import de.renmeno.mobile.travelsuite.ui.mainMap.MainMapFragmentComponent;
import de.renmeno.mobile.travelsuite.ui.menu.MenuComponent;
import de.renmeno.mobile.travelsuite.ui.misc.MiscContentComponent;
import de.renmeno.mobile.travelsuite.ui.misc.MiscHomeComponent;
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingGeneratedInjector;
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingImageComponent;
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiInjector;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetDialogComponent;
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetTripsComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponFragmentComponent;
import de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry.TicketDataEntryComponent;
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationDetailEntryPoint;
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsFragmentComponent;

/**
 * Lists the fragments' component and injector interfaces so that each fragment's Hilt base can
 * cast the generated component to its own type.
 */
public final class FragmentComponentImpl implements DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, BookmarkListsComponent, BookmarkPluginComponent, FeatureIntroComponent, ExploreComponent, MainMapFragmentComponent, MenuComponent, MiscContentComponent, MiscHomeComponent, OnBoardingImageComponent, OnBoardingGeneratedInjector, AddCustomPoiInjector, BottomSheetTripsComponent, BottomSheetDialogComponent, CouponFragmentComponent, TicketDataEntryComponent, TripDestinationDetailEntryPoint, FragmentComponent, TripsFragmentComponent, di.FunctionWrapper {
    /**
     * The activity component that built this one; TripsHiltFragment reads the activity-scoped
     * providers and createLocationProvider through it.
     */
    public final ActivityComponentImpl activityComponent;
    /**
     * The app-wide graph; TripsHiltFragment reads its singleton providers here.
     */
    public final SingletonComponentImpl singletonComponent;
    /** The fragments' Hilt bases read the parents under these names too. */
    public final SingletonComponentImpl appComponent;
    /**
     * singletonComponent, appComponent and singletonComponentImpl are one object, as are
     * activityComponent and activityComponentImpl; changing one assignment without the others
     * would split them.
     */
    public final SingletonComponentImpl singletonComponentImpl;
    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent, AppComponentImpl fragmentCModule, ActivityComponentImpl activityCImpl) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityCImpl;
        this.appComponent = singletonComponent;
        this.singletonComponentImpl = singletonComponent;
        this.activityComponentImpl = activityCImpl;
    }

    /** A fragment's view models come from its activity's factory. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates, so fragments use the activity's view model key set and builder; a new factory
        // object is returned on each call.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
