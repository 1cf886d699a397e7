/*
 * Hilt view-model component that holds the app-wide SingletonComponentImpl and a SavedStateHandle.
 * Its constructor builds 46 SwitchingProvider objects, and it hands Hilt a map from view model
 * class name to provider. Each provider gets the singleton graph, this component, its own index
 * from 0 to 45 and a constant 1. getHiltViewModelMap() builds the map on each call by pairing
 * ActivityComponentImpl.viewModelKeys() with the providers in order, so the two sequences must
 * line up. The instance methods build use cases and repositories anew on each call from singleton
 * providers. The static helper does the same for one more use case, given a component.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;

import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager;
import de.renmeno.mobile.travelsuite.data.camping.repository.CampingPoiRepository;
import de.renmeno.mobile.travelsuite.data.camping.usecase.GetCampingPoiDetailByIdUseCase;
import de.renmeno.mobile.travelsuite.data.changelog.ChangelogSettingRepository;
import de.renmeno.mobile.travelsuite.data.changelog.usecase.GetCurrentChangelogUseCase;
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository;
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetDefaultPoiDetailByIdUseCase;
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxRemoteDataSource;
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationsUseCase;
import de.renmeno.mobile.travelsuite.data.explore.usecase.GetExploreRecommendedPoisUseCase;
import de.renmeno.mobile.travelsuite.data.explore.usecase.GetPoisBaseOnProfileUseCase;
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository;
import de.renmeno.mobile.travelsuite.data.offerPoi.OfferManager;
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.RemoteOfferRepository;
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository;
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository;
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository;
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository;
import de.renmeno.mobile.travelsuite.data.trips.usecase.GetAdacRecommendedPoisForTripSegmentUseCase;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import com.squareup.moshi.Moshi;
import dagger.hilt.android.components.ViewModelComponent;
import androidx.datastore.core.DataStore;
import app.setup.CoreProvidersModule;

public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
  public final SingletonComponentImpl singletonImpl;

  public final SavedStateHandle savedStateHandle;

  /**
   * provider0 to provider45 each sit at the same position as their key in the array built by
   * getHiltViewModelMap(). Adding a view model needs a new field, its creation in the constructor,
   * an array entry and a key at the matching place in viewModelKeys().
   */
  public final SwitchingProvider provider0;
  public final SwitchingProvider provider1;
  public final SwitchingProvider provider2;
  public final SwitchingProvider provider3;
  public final SwitchingProvider provider4;
  public final SwitchingProvider provider5;
  public final SwitchingProvider provider6;
  public final SwitchingProvider provider7;
  public final SwitchingProvider provider8;
  public final SwitchingProvider provider9;
  public final SwitchingProvider provider10;
  public final SwitchingProvider provider11;
  public final SwitchingProvider provider12;
  public final SwitchingProvider provider13;
  public final SwitchingProvider provider14;
  public final SwitchingProvider provider15;
  public final SwitchingProvider provider16;
  public final SwitchingProvider provider17;
  public final SwitchingProvider provider18;
  public final SwitchingProvider provider19;
  public final SwitchingProvider provider20;
  public final SwitchingProvider provider21;
  public final SwitchingProvider provider22;
  public final SwitchingProvider provider23;
  public final SwitchingProvider provider24;
  public final SwitchingProvider provider25;
  public final SwitchingProvider provider26;
  public final SwitchingProvider provider27;
  public final SwitchingProvider provider28;
  public final SwitchingProvider provider29;
  public final SwitchingProvider provider30;
  public final SwitchingProvider provider31;
  public final SwitchingProvider provider32;
  public final SwitchingProvider provider33;
  public final SwitchingProvider provider34;
  public final SwitchingProvider provider35;
  public final SwitchingProvider provider36;
  public final SwitchingProvider provider37;
  public final SwitchingProvider provider38;
  public final SwitchingProvider provider39;
  public final SwitchingProvider provider40;
  public final SwitchingProvider provider41;
  public final SwitchingProvider provider42;
  public final SwitchingProvider provider43;
  public final SwitchingProvider provider44;
  public final SwitchingProvider provider45;

  /**
   * singletonImpl and savedStateHandle are assigned before any provider is created and handed this
   * component. While each provider is constructed, the provider fields after it are still null.
   */
  public ViewModelComponentImpl(SingletonComponentImpl singletonImpl,
      AppComponentImpl activityRetainedCImpl,
      SavedStateHandle savedStateHandleParam) {
    this.singletonImpl = singletonImpl;

    this.savedStateHandle = savedStateHandleParam;
    // Index 0 with the constant 1; the same pattern repeats up to index 45.
    this.provider0 = new SwitchingProvider(singletonImpl, this, 0, 1);
    this.provider1 = new SwitchingProvider(singletonImpl, this, 1, 1);
    this.provider2 = new SwitchingProvider(singletonImpl, this, 2, 1);
    this.provider3 = new SwitchingProvider(singletonImpl, this, 3, 1);
    this.provider4 = new SwitchingProvider(singletonImpl, this, 4, 1);
    this.provider5 = new SwitchingProvider(singletonImpl, this, 5, 1);
    this.provider6 = new SwitchingProvider(singletonImpl, this, 6, 1);
    this.provider7 = new SwitchingProvider(singletonImpl, this, 7, 1);
    this.provider8 = new SwitchingProvider(singletonImpl, this, 8, 1);
    this.provider9 = new SwitchingProvider(singletonImpl, this, 9, 1);
    this.provider10 = new SwitchingProvider(singletonImpl, this, 10, 1);
    this.provider11 = new SwitchingProvider(singletonImpl, this, 11, 1);
    this.provider12 = new SwitchingProvider(singletonImpl, this, 12, 1);
    this.provider13 = new SwitchingProvider(singletonImpl, this, 13, 1);
    this.provider14 = new SwitchingProvider(singletonImpl, this, 14, 1);
    this.provider15 = new SwitchingProvider(singletonImpl, this, 15, 1);
    this.provider16 = new SwitchingProvider(singletonImpl, this, 16, 1);
    this.provider17 = new SwitchingProvider(singletonImpl, this, 17, 1);
    this.provider18 = new SwitchingProvider(singletonImpl, this, 18, 1);
    this.provider19 = new SwitchingProvider(singletonImpl, this, 19, 1);
    this.provider20 = new SwitchingProvider(singletonImpl, this, 20, 1);
    this.provider21 = new SwitchingProvider(singletonImpl, this, 21, 1);
    this.provider22 = new SwitchingProvider(singletonImpl, this, 22, 1);
    this.provider23 = new SwitchingProvider(singletonImpl, this, 23, 1);
    this.provider24 = new SwitchingProvider(singletonImpl, this, 24, 1);
    this.provider25 = new SwitchingProvider(singletonImpl, this, 25, 1);
    this.provider26 = new SwitchingProvider(singletonImpl, this, 26, 1);
    this.provider27 = new SwitchingProvider(singletonImpl, this, 27, 1);
    this.provider28 = new SwitchingProvider(singletonImpl, this, 28, 1);
    this.provider29 = new SwitchingProvider(singletonImpl, this, 29, 1);
    this.provider30 = new SwitchingProvider(singletonImpl, this, 30, 1);
    this.provider31 = new SwitchingProvider(singletonImpl, this, 31, 1);
    this.provider32 = new SwitchingProvider(singletonImpl, this, 32, 1);
    this.provider33 = new SwitchingProvider(singletonImpl, this, 33, 1);
    this.provider34 = new SwitchingProvider(singletonImpl, this, 34, 1);
    this.provider35 = new SwitchingProvider(singletonImpl, this, 35, 1);
    this.provider36 = new SwitchingProvider(singletonImpl, this, 36, 1);
    this.provider37 = new SwitchingProvider(singletonImpl, this, 37, 1);
    this.provider38 = new SwitchingProvider(singletonImpl, this, 38, 1);
    this.provider39 = new SwitchingProvider(singletonImpl, this, 39, 1);
    this.provider40 = new SwitchingProvider(singletonImpl, this, 40, 1);
    this.provider41 = new SwitchingProvider(singletonImpl, this, 41, 1);
    this.provider42 = new SwitchingProvider(singletonImpl, this, 42, 1);
    this.provider43 = new SwitchingProvider(singletonImpl, this, 43, 1);
    this.provider44 = new SwitchingProvider(singletonImpl, this, 44, 1);
    this.provider45 = new SwitchingProvider(singletonImpl, this, 45, 1);
  }

  /**
   * Static, so it reads singletonImpl from the given component rather than from this, and a null
   * component throws NullPointerException. Arguments evaluate left to right. The five singleton
   * providers are asked in the listed order before a fresh FetchDistanceForLocationsUseCase is
   * made through the component. Each call returns a new use case.
   */
  public static GetAdacRecommendedPoisForTripSegmentUseCase getAdacRecommendedPoisForTripSegmentUseCase(
      ViewModelComponentImpl component) {
    SingletonComponentImpl singletonImpl = component.singletonImpl;
    return new GetAdacRecommendedPoisForTripSegmentUseCase(
        (RemoteDefaultPoiRepository) singletonImpl.remoteDefaultPoiRepositoryProvider.get(),
        (LocalPoiRepository) singletonImpl.localPoiRepositoryProvider.get(),
        (OfflineTripRepository) singletonImpl.offlineTripRepositoryProvider.get(),
        (FavoritesRepository) singletonImpl.favoritesRepositoryProvider.get(),
        (TripsRepository) singletonImpl.tripsRepositoryProvider.get(), component.fetchDistanceForLocationsUseCase());
  }

  /**
   * A new repository on each call around the settings DataStore from singletonImpl; whether that
   * DataStore is shared is decided by settingsStoreProvider.
   */
  public final ChangelogSettingRepository changelogSettingRepository() {
    return new ChangelogSettingRepository((DataStore) singletonImpl.settingsStoreProvider.get());
  }

  /**
   * A new use case per call over the Mapbox data source from singletonImpl.
   * getAdacRecommendedPoisForTripSegmentUseCase and getExploreRecommendedPoisUseCase each call
   * this, so each gets its own instance.
   */
  public final FetchDistanceForLocationsUseCase fetchDistanceForLocationsUseCase() {
    return new FetchDistanceForLocationsUseCase((MapboxRemoteDataSource) singletonImpl.mapboxRemoteDataSourceProvider.get());
  }

  /**
   * The application comes from CoreProvidersModule.provideApplication on
   * singletonImpl.contextModule. The camping repository, local POI repository, bookmark manager
   * and Moshi parser come from singletonImpl providers, asked in that order.
   */
  public final GetCampingPoiDetailByIdUseCase getCampingPoiDetailByIdUseCase() {
    return new GetCampingPoiDetailByIdUseCase(CoreProvidersModule.provideApplication(singletonImpl.contextModule),
        (CampingPoiRepository) singletonImpl.campingPoiRepositoryProvider.get(),
        (LocalPoiRepository) singletonImpl.localPoiRepositoryProvider.get(),
        (BookmarkManager) singletonImpl.bookmarkManagerProvider.get(),
        (Moshi) singletonImpl.jsonParserProvider.get());
  }

  /**
   * Needs only the application and the Moshi parser from singletonImpl; a new use case per call.
   */
  public final GetCurrentChangelogUseCase getCurrentChangelogUseCase() {
    return new GetCurrentChangelogUseCase(CoreProvidersModule.provideApplication(singletonImpl.contextModule),
        (Moshi) singletonImpl.jsonParserProvider.get());
  }

  /**
   * Same shape as getCampingPoiDetailByIdUseCase, with the remote default POI repository in place
   * of the camping one.
   */
  public final GetDefaultPoiDetailByIdUseCase getDefaultPoiDetailByIdUseCase() {
    return new GetDefaultPoiDetailByIdUseCase(CoreProvidersModule.provideApplication(singletonImpl.contextModule),
        (RemoteDefaultPoiRepository) singletonImpl.remoteDefaultPoiRepositoryProvider.get(),
        (LocalPoiRepository) singletonImpl.localPoiRepositoryProvider.get(),
        (BookmarkManager) singletonImpl.bookmarkManagerProvider.get(),
        (Moshi) singletonImpl.jsonParserProvider.get());
  }

  /**
   * Builds a nested GetPoisBaseOnProfileUseCase from the profiling and remote default POI
   * repositories, then a new distance use case. It then takes the favorites, trips and local POI
   * repositories. The inner use cases are new on each call, and only what the providers return can
   * be shared.
   */
  public final GetExploreRecommendedPoisUseCase getExploreRecommendedPoisUseCase() {
    return new GetExploreRecommendedPoisUseCase(
        new GetPoisBaseOnProfileUseCase((ProfilingRepository) singletonImpl.profilingRepositoryProvider.get(),
            (RemoteDefaultPoiRepository) singletonImpl.remoteDefaultPoiRepositoryProvider.get()),
        fetchDistanceForLocationsUseCase(), (FavoritesRepository) singletonImpl.favoritesRepositoryProvider.get(),
        (TripsRepository) singletonImpl.tripsRepositoryProvider.get(),
        (LocalPoiRepository) singletonImpl.localPoiRepositoryProvider.get());
  }

  /**
   * A new OfferManager per call over the remote offer, local POI, favorites and trips repositories
   * from singletonImpl.
   */
  public final OfferManager offerManager() {
    return new OfferManager((RemoteOfferRepository) singletonImpl.remoteOfferRepositoryProvider.get(),
        (LocalPoiRepository) singletonImpl.localPoiRepositoryProvider.get(),
        (FavoritesRepository) singletonImpl.favoritesRepositoryProvider.get(),
        (TripsRepository) singletonImpl.tripsRepositoryProvider.get());
  }

  /**
   * Hilt's view model map: each view model's class name to its provider. providerN builds the
   * N-th name of ActivityComponentImpl.viewModelKeys().
   */
  @Override
  @SuppressWarnings("unchecked")
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Array position N must hold providerN. If viewModelKeys() yields more than 46 keys, the loop
    // throws ArrayIndexOutOfBoundsException; with fewer, the trailing providers are left out of
    // the map.
    Provider[] providers = {provider0, provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23, provider24, provider25, provider26, provider27, provider28, provider29, provider30, provider31, provider32, provider33, provider34, provider35, provider36, provider37, provider38, provider39, provider40, provider41, provider42, provider43, provider44, provider45};
    // LinkedHashMap keeps keys in viewModelKeys() order. A duplicate key overwrites its earlier
    // entry while index still advances. The earlier provider drops out, and every later key keeps
    // its positional provider.
    Map<String, Provider<ViewModel>> map = new LinkedHashMap<>();
    int index = 0;
    // Example: index starts at 0 and grows after each put, so the first key gets provider0 and the
    // third gets provider2.
    for (String key : ActivityComponentImpl.viewModelKeys()) {
      map.put(key, providers[index++]);
    }
    // A new map is built on every call.
    return map;
  }
}
