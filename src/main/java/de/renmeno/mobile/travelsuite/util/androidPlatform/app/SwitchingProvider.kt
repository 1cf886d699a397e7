/*
 * Builds one object of a dependency graph each time it is asked, chosen by two fixed numbers:
 * `group` picks between activity-level objects and view models, and `caseIndex` picks the concrete
 * class within that group. A SwitchingProvider stores only its four constructor values, so get()
 * keeps no state of its own and runs the matching construction code again on every call.
 * Dependencies come from three sources: providers on `component`, each cast to its expected type;
 * CoreProvidersModule helper functions; and the `parent` component, which must be an
 * ActivityComponentImpl for group 0 and a ViewModelComponentImpl for the view-model cases that
 * cast it.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import app.activity.ActivityHolder
import consent.ConsentManager
import app.config4.CoreApiAccessor
import countryinfo2.CountryInfoVHDataRepository
import holders.ValueHolder
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import javax.inject.Provider
import com.squareup.moshi.Moshi
import location.LocationPermissionHelper
import location.LocationStateManager
import app.setup.CoreProvidersModule
import dagger.hilt.internal.GeneratedComponent
import app.auth2.AuthSession
import app.auth2.UserSessionStore
import de.renmeno.mobile.weathercomponent.business.providers.TimeProvider
import app.login.SessionStoreContext
import app.security.AppUtils
import weather.forecast.WeatherPreferences
import weather.WeatherVHRepository
import de.renmeno.mobile.travelsuite.data.ads.AdsArticleRepository
import de.renmeno.mobile.travelsuite.data.ads.AdsManager
import de.renmeno.mobile.travelsuite.data.ads.AdsSettingRepository
import de.renmeno.mobile.travelsuite.data.ads.usecases.GetAdArticleRequestForCountryUseCase
import de.renmeno.mobile.travelsuite.data.ads.usecases.GetAdBannerHiddenStateUseCase
import de.renmeno.mobile.travelsuite.data.ads.usecases.GetAdBannerItemRequestForDTicketUseCase
import de.renmeno.mobile.travelsuite.data.ads.usecases.HideAdBannerUseCase
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManager
import de.renmeno.mobile.travelsuite.data.bookmark.usecase.GetLocationSettingAwareSearchAreaUseCase
import de.renmeno.mobile.travelsuite.data.bookmark.usecase.ResolveBookmarksToSmallPoisUseCase
import de.renmeno.mobile.travelsuite.data.camping.repository.CampingPoiRepository
import de.renmeno.mobile.travelsuite.data.changelog.usecase.SeFeatureIntroAsShownUseCase
import de.renmeno.mobile.travelsuite.data.changelog.usecase.SetChangelogAsShownUseCase
import de.renmeno.mobile.travelsuite.data.changelog.usecase.ShouldShowChangelogUseCase
import de.renmeno.mobile.travelsuite.data.changelog.usecase.ShouldShowFeatureIntroUseCase
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.consent.usecase.AreMandatoryConsentsAcceptedUseCase
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.custompoi.usecase.GetCustomPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.defaultPoi.usecase.GetFallbackPoisForMapUseCase
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForLocationUseCase
import de.renmeno.mobile.travelsuite.data.distanceInfo.usecase.FetchDistanceForSmallPoiItemsUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.RemovePoiFromSuggestionsUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetAdacPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetAdsRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetCountryInfoWidgetRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetExploreOfflineContentRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetFallbackPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetNearestAdacOfficeUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetOfferPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetPersonalPoisRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetPopularDestinationsRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetSpecialRegionPoiRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetSurveyRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetUserProfileRequestUseCase
import de.renmeno.mobile.travelsuite.data.explore.usecase.request.GetWeatherWidgetRequestUseCase
import de.renmeno.mobile.travelsuite.data.faq.FaqRepository
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.filters.FilterSettingRepository
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodeAddressUseCase
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.data.geocoding.GetGeocodingLanguageParamUseCase
import de.renmeno.mobile.travelsuite.data.geocoding.usecase.ReverseGeocodeLocationUseCase
import de.renmeno.mobile.travelsuite.data.gpx.domain.GpxRepository
import de.renmeno.mobile.travelsuite.data.gpx.ui.GpxNavigationViewModel
import de.renmeno.mobile.travelsuite.data.gpx.usecases.CheckIfGpxFileIsCachedUseCase
import de.renmeno.mobile.travelsuite.data.gpx.usecases.GetDownloadedGpxFileUriUseCase
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.data.noticeArticle.NoticeArticleManager
import de.renmeno.mobile.travelsuite.data.noticeArticle.local.NoticeArticleLocalDataSource
import de.renmeno.mobile.travelsuite.data.noticeArticle.remote.NoticeArticleRemoteDataSource
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.RemoteOfferRepository
import de.renmeno.mobile.travelsuite.data.offerPoi.usecase.GetOfferPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingManager
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetPoiDetailByIdUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetPoiDetailByPermaLinkUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.SearchMapAreaForActivitiesUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.SearchMapAreaForCampingPoisUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.SearchMapAreaForPoisUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.SearchMapAreaForToursUseCase
import de.renmeno.mobile.travelsuite.data.problemReport.usecase.WriteJsonContentsToFileUseCase
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.search.GenericPoiSearchManager
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import de.renmeno.mobile.travelsuite.data.sorting.SortingSettingRepository
import de.renmeno.mobile.travelsuite.data.survey.SurveyManager
import de.renmeno.mobile.travelsuite.data.survey.local.SurveyLocalDataSource
import de.renmeno.mobile.travelsuite.data.survey.remote.SurveyArticleRemoteDataSource
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import de.renmeno.mobile.travelsuite.data.ticket.TariffSettingsRepositoryImpl
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.usecase.FetchAndAddTicketToSubscriptionUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionIdsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionsWithOnlineCouponUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllTicketsRestoreSecretsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetDTicketFaqItemsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetTicketsProblemReportFileUrlUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.RestoreSubscriptionFromCouponResponseUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SaveInitialUnfetchedTicketCodeUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SendZipCodeOfExistingSubscriberUseCase
import de.renmeno.mobile.travelsuite.data.tourset.TourSetMigrationManager
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.usecase.GetOfflinePoisOfTripSegmentUseCase
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.di.modules.app.BaseActivityModule
import de.renmeno.mobile.travelsuite.di.modules.app.CouchbaseSessionModule
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarkLists.BookmarkListsViewModel
import de.renmeno.mobile.travelsuite.ui.bookmark.bookmarksMap.BookmarkPoisMapViewModel
import de.renmeno.mobile.travelsuite.ui.bookmark.newBookmarkList.NewBookmarkListViewModel
import de.renmeno.mobile.travelsuite.ui.bookmarkPlugin.ManageBookmarkViewModel
import de.renmeno.mobile.travelsuite.ui.changelog.featureIntro.FeatureIntroViewModel
import de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogViewModel
import de.renmeno.mobile.travelsuite.ui.explore.ExploreNearbyViewModel
import de.renmeno.mobile.travelsuite.ui.main.MainViewModel
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginViewModel
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel
import de.renmeno.mobile.travelsuite.ui.menu.MenuViewModel
import de.renmeno.mobile.travelsuite.ui.misc.MiscHomeViewModel
import de.renmeno.mobile.travelsuite.ui.offlineContents.OfflineContentsViewModel
import de.renmeno.mobile.travelsuite.ui.onboarding.WebViewDocumentViewModel
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.addCustomPoi.AddCustomPoiViewModel
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.editCustomPoi.EditCustomPoiActivityViewModel
import de.renmeno.mobile.travelsuite.ui.poi.customPoi.pickLocationMap.PickLocationMapViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailItemsCreatorDelegate
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.poiMap.PoiMapActivityViewModel
import de.renmeno.mobile.travelsuite.ui.poi.list.PoiListViewModel
import de.renmeno.mobile.travelsuite.ui.profiling.main.ProfilingViewModel
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewViewModel
import de.renmeno.mobile.travelsuite.ui.search.SearchViewModel
import de.renmeno.mobile.travelsuite.ui.splash.StartUpViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.activateCoupon.ActivateCouponViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.couponCheckout.CouponCheckoutViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.expiredTickets.ExpiredTicketsViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.manageSubscriptions.ManageSubscriptionsViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.purchaseTutorial.TicketPurchaseTutorialViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.restoreTicket.RestoreTicketsViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.restoreTicketWithBankCode.RestoreTicketWithBankCodeViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.ticketDataEntry.TicketDataEntryViewModel
import de.renmeno.mobile.travelsuite.ui.ticket.ticketsOverview.TicketsOverviewViewModel
import de.renmeno.mobile.travelsuite.ui.toc.TocChangeViewModel
import de.renmeno.mobile.travelsuite.ui.trip.detail.TripDetailViewModel
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationAdacPois.TripDestinationAdacPoisMapViewModel
import de.renmeno.mobile.travelsuite.ui.trip.detail.destinationDetail.TripDestinationDetailViewModel
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.EditTripViewModel
import de.renmeno.mobile.travelsuite.ui.trip.editTrip.editTransportation.EditTripTransportationViewModel
import de.renmeno.mobile.travelsuite.ui.trip.offline.TripOfflineDownloadViewModel
import de.renmeno.mobile.travelsuite.ui.trip.trips.TripsViewModel
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherDayForecastViewModel
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherForecastViewModel
import de.renmeno.mobile.weathercomponent.business.viewmodels.WeatherLongtermForecastViewModel
import de.renmeno.mobile.weathercomponent.ui.warning.WeatherWarningDetailViewModel

/**
 * Creates the binding selected by [caseIndex]: group 0 serves activity-scoped objects,
 * every other group serves view models.
 */
public class SwitchingProvider<T>(
  @JvmField public val component: SingletonComponentImpl,
  @JvmField public val parent: GeneratedComponent,
  @JvmField public val caseIndex: Int,
  @JvmField public val group: Int,
) : Provider<T> {
  /**
   * Returns a newly constructed object for this provider's (group, caseIndex) pair. For example,
   * group 1 with caseIndex 17 returns a new MapPluginViewModel, and a second call returns a
   * different one. The final `as T` is unchecked because T is erased at run time, so pairing a
   * caseIndex with the wrong T does not fail here; it fails with a ClassCastException wherever the
   * caller uses the result. A caseIndex outside the listed cases throws an AssertionError that
   * carries the offending index.
   */
  public override fun `get`(): T {
    // Only the value 0 selects the activity-level cases. Every other value of `group`, including
    // negative ones, falls through to the view-model cases.
    when (group) {
      0 -> {
        // There are four cases, 0 to 3, and each one casts `parent` to ActivityComponentImpl. This
        // group must therefore be paired with an activity component, or that cast throws a
        // ClassCastException.
        when (caseIndex) {
          0 -> {
            // Wraps the activity held by the activity component. Each call creates a new holder,
            // so two injections receive two separate holders around the same activity.
            return (ActivityHolder((parent as ActivityComponentImpl).activity)) as T
          }
          1 -> {
            // The background detector comes from the global core API accessor rather than from
            // `component`. It is passed through `AppUtils.checkProvidesNotNull` before the session
            // context receives it.
            val appBackgroundDetector = CoreApiAccessor.getCoreApi().appBackgroundDetector
            AppUtils.checkProvidesNotNull(appBackgroundDetector)
            // The auth session is taken from `component`'s provider. The JSON converter and the
            // database wrapper below are built from the activity parent's `appComponent` instead,
            // so this one case draws on two different components.
            val authSession = component.provideAuthSessionProvider.get() as AuthSession
            val singletonCImpl = (parent as ActivityComponentImpl).appComponent
            // `provideMoshi` and `provideCouchbaseWrapper` are called as plain functions on every
            // get(). Both receive the context provider of the app component, reached through the
            // activity parent.
            val jsonConverter = CoreProvidersModule.provideMoshi(
                singletonCImpl.contextProvider)
            val couchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(
                singletonCImpl.contextProvider)
            // The tracking file must pass the null check before the `ValueHolder` receives
            // it. Reordering the two lines would hand a null path to `fromPath`.
            val userSessionTrackingFile = CouchbaseSessionModule.provideUserSessionsTrackingFile()
            AppUtils.checkProvidesNotNull(userSessionTrackingFile)
            // A new UserSessionStore is built for each SessionStoreContext. It combines the
            // converter, the database wrapper and a ValueHolder around the tracking file, and it
            // is not reused between calls.
            val calledOnceModeStore = UserSessionStore(jsonConverter, couchbaseWrapper,
                ValueHolder(userSessionTrackingFile))
            // All three parts are gathered before the constructor runs. If any earlier step
            // throws, no partially built context is returned.
            return (SessionStoreContext(appBackgroundDetector, authSession, calledOnceModeStore)) as
                T
          }
          2 -> {
            // The base activity is derived from the parent's activity through BaseActivityModule.
            // It passes through the null check before the permission helper receives it.
            val baseActivity = BaseActivityModule.provideBindingBaseActivity(
                (parent as ActivityComponentImpl).activity)
            AppUtils.checkProvidesNotNull(baseActivity)
            // Location state comes from `component`'s provider and shared preferences from
            // `component.contextProvider`. In this case, only the activity itself depends on the
            // activity parent.
            val locationStateManager = component.getLocationStateManagerProvider.get() as
                LocationStateManager
            val sharedPreferences = CoreProvidersModule.provideSharedPreferences(
                component.contextProvider)
            // The helper receives the activity, the location state and the preferences in that
            // constructor order. A new helper is built on every call.
            return (LocationPermissionHelper(baseActivity, locationStateManager, sharedPreferences))
                as T
          }
          3 -> {
            // Pairs the application object from `component.appClass()` with the parent's activity.
            // The parent cast happens inline here, so this case also requires an
            // ActivityComponentImpl.
            return (DeeplinkManager(component.appClass(), (parent as ActivityComponentImpl).activity)) as
                T
          }
          else -> throw AssertionError(caseIndex)
        }
      }
      else -> {
        // There are forty-six view-model cases, 0 to 45, sorted by view-model class name. Cases
        // that use the parent's helper methods or `singletonImpl` cast it to
        // ViewModelComponentImpl. Cases such as 2, 17 and 33 never touch `parent`, so their result
        // does not depend on its type.
        when (caseIndex) {
          0 -> {
            val viewModelComponent = parent as ViewModelComponentImpl
            // ActivateCouponViewModel receives three ticket use cases, each wrapping a
            // TicketSubscriptionRepository. Two of those repositories are read from `component`
            // and one from the parent's `singletonImpl`. The zip-code use case also gets a new
            // TariffSettingsRepositoryImpl, built from `component`'s tariff data source and a
            // Retrofit builder.
            return (ActivateCouponViewModel(
                FetchAndAddTicketToSubscriptionUseCase(
                        component.getTicketSubscriptionRepositoryProvider.get() as
                            TicketSubscriptionRepository),
                SaveInitialUnfetchedTicketCodeUseCase((viewModelComponent.singletonImpl.getTicketSubscriptionRepositoryProvider.get() as
                        TicketSubscriptionRepository)),
                SendZipCodeOfExistingSubscriberUseCase(
                        TariffSettingsRepositoryImpl(component.createTariffSettingsDataSource(),
                            CoreProvidersModule.provideApilRetrofitBuilder(component.contextProvider)),
                        component.getTicketSubscriptionRepositoryProvider.get() as
                            TicketSubscriptionRepository),
            )) as T
          }
          1 -> {
            // The reverse-geocoding use case wraps the GeocodingManager from the parent's
            // `singletonImpl`. The application comes from `component.contextModule`, the same
            // source most view-model cases use.
            return (AddCustomPoiViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                ReverseGeocodeLocationUseCase(((parent as ViewModelComponentImpl).singletonImpl.getGeocodingManagerProvider.get()
                        as GeocodingManager)))) as T
          }
          2 -> {
            // Uses only `component`'s providers plus the application, so this case never casts
            // `parent`.
            return (BookmarkListsViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository,
                component.getOfflineModeManagerProvider.get() as
                    OfflineModeManager,
                component.provideAuthSessionProvider.get() as AuthSession,
            )) as T
          }
          3 -> {
            // The bookmark map needs both parent helpers: `getDefaultPoiDetailByIdUseCase()` for
            // details and `fetchDistanceForLocationsUseCase()` for distances inside the bookmark
            // resolver.
            val viewModelComponent = parent as ViewModelComponentImpl
            val singletonCImpl = viewModelComponent.singletonImpl
            // The resolver gets a location-aware search-area use case over LocationStateManager
            // and a distance use case wrapped in FetchDistanceForSmallPoiItemsUseCase.
            // FavoritesRepository and TripsRepository are read twice: from `singletonImpl` for the
            // resolver and from `component` for the view model itself. SortingSettingRepository is
            // created new on each call.
            return (BookmarkPoisMapViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                viewModelComponent.getDefaultPoiDetailByIdUseCase(),
                component.getOnboardingRepositoryProvider.get() as
                    OnboardingRepository,
                SortingSettingRepository(),
                ResolveBookmarksToSmallPoisUseCase(
                        CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                        singletonCImpl.getFavoritesRepositoryProvider.get() as
                            FavoritesRepository,
                        singletonCImpl.getTripsRepositoryProvider.get() as
                            TripsRepository,
                        singletonCImpl.getLocalPoiRepositoryProvider.get() as
                            LocalPoiRepository,
                        singletonCImpl.getCustomPoiCopyManagerProvider.get()
                            as CustomPoiManager,
                        GetLocationSettingAwareSearchAreaUseCase((singletonCImpl.getLocationStateManagerProvider.get()
                                as LocationStateManager)),
                        FetchDistanceForSmallPoiItemsUseCase(viewModelComponent.fetchDistanceForLocationsUseCase())),
                component.getBookmarkManagerProvider.get() as BookmarkManager,
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository,
                component.getTripsRepositoryProvider.get() as TripsRepository,
            )) as T
          }
          4 -> {
            val viewModelComponent = parent as ViewModelComponentImpl
            // Both `changelogSettingRepository()` and `getCurrentChangelogUseCase()` are called on
            // the view-model parent. Their results are combined into one
            // SetChangelogAsShownUseCase.
            return (ChangelogViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                SetChangelogAsShownUseCase(viewModelComponent.changelogSettingRepository(),
                    viewModelComponent.getCurrentChangelogUseCase()),
            )) as T
          }
          5 -> {
            // Needs no parent. Both dependencies come from `component`: the ticket subscription
            // repository and the `MobilityBoxTicketHelper` provider.
            return (CouponCheckoutViewModel(
                component.getTicketSubscriptionRepositoryProvider.get() as
                    TicketSubscriptionRepository,
                component.mobilityBoxTicketHelperProvider.get() as
                    MobilityBoxTicketHelper,
            )) as T
          }
          6 -> {
            // The custom-POI editor gets the custom POI manager together with the favorites and
            // trips repositories. All three come from `component`, in this constructor order.
            return (EditCustomPoiActivityViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getCustomPoiCopyManagerProvider.get() as
                    CustomPoiManager,
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository,
                component.getTripsRepositoryProvider.get() as TripsRepository,
            )) as T
          }
          7 -> {
            // The transportation editor combines trip data from three repositories on `component`:
            // trips, offline trips and remote default POIs.
            return (EditTripTransportationViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getTripsRepositoryProvider.get() as TripsRepository,
                component.getOfflineTripRepositoryProvider.get() as
                    OfflineTripRepository,
                component.getRemoteDefaultPoiRepositoryProvider.get() as
                    RemoteDefaultPoiRepository,
            )) as T
          }
          8 -> {
            // Uses the trips repository and the geocoding manager directly, with no geocoding use
            // case in between, unlike cases 1 and 22.
            return (EditTripViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getTripsRepositoryProvider.get() as TripsRepository,
                component.getGeocodingManagerProvider.get() as GeocodingManager,
            )) as T
          }
          9 -> {
            val singletonCImpl = (parent as ViewModelComponentImpl).singletonImpl
            // GetAllSubscriptionsWithOnlineCouponUseCase takes both its application and its
            // repository from the parent's `singletonImpl`. Case 34 builds the same use case in
            // the same way.
            return (ExpiredTicketsViewModel(
                GetAllSubscriptionsWithOnlineCouponUseCase(
                    CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                    singletonCImpl.getTicketSubscriptionRepositoryProvider.get() as
                        TicketSubscriptionRepository))) as T
          }
          10 -> {
            // The request use cases below take their repositories from the parent's
            // `singletonImpl`. The view model's direct dependencies (profiling, location, filters,
            // synced search and offline mode) come from `component`.
            val viewModelComponent = parent as ViewModelComponentImpl
            val singletonCImpl = viewModelComponent.singletonImpl
            // Each call creates two SurveyManager instances over the same two survey data sources:
            // one passed directly and one inside GetSurveyRequestUseCase.
            // `getExploreRecommendedPoisUseCase()` is also called twice, once for
            // `GetAdacPoisRequestUseCase` and once for GetPersonalPoisRequestUseCase. The
            // favorites, trips and local POI repositories are fetched separately for the offer,
            // nearest-office and fallback use cases.
            return (ExploreNearbyViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getProfilingRepositoryProvider.get() as
                    ProfilingRepository,
                viewModelComponent.getDefaultPoiDetailByIdUseCase(),
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager,
                SurveyManager(singletonCImpl.provideSurveyLocalDataSourceProvider.get()
                        as SurveyLocalDataSource,
                    singletonCImpl.provideSurveyRemoteDataSourceProvider.get() as
                        SurveyArticleRemoteDataSource),
                NoticeArticleManager(singletonCImpl.provideNoticeArticleRemoteDataSourceProvider.get()
                        as NoticeArticleRemoteDataSource,
                    singletonCImpl.provideNoticeArticleLocalDataSourceProvider.get() as
                        NoticeArticleLocalDataSource),
                RemovePoiFromSuggestionsUseCase((singletonCImpl.getLocalPoiRepositoryProvider.get()
                        as LocalPoiRepository)),
                GeocodeAddressUseCase((singletonCImpl.getGeocodingRepositoryProvider.get()
                        as GeocodingRepository), GetGeocodingLanguageParamUseCase()),
                component.getFilterSettingRepositoryProvider.get() as
                    FilterSettingRepository,
                component.getSyncedSearchRepositoryProvider.get() as
                    SyncedSearchRepository,
                GetAdacPoisRequestUseCase(viewModelComponent.getExploreRecommendedPoisUseCase()),
                GetPersonalPoisRequestUseCase(viewModelComponent.getExploreRecommendedPoisUseCase()),
                GetOfferPoisRequestUseCase(viewModelComponent.fetchDistanceForLocationsUseCase(),
                    singletonCImpl.getFavoritesRepositoryProvider.get() as
                        FavoritesRepository,
                    singletonCImpl.getTripsRepositoryProvider.get() as TripsRepository,
                    singletonCImpl.getLocalPoiRepositoryProvider.get() as LocalPoiRepository,
                    viewModelComponent.offerManager()),
                GetSpecialRegionPoiRequestUseCase(
                    FetchDistanceForLocationUseCase(viewModelComponent.fetchDistanceForLocationsUseCase()),
                    viewModelComponent.getDefaultPoiDetailByIdUseCase()),
                GetPopularDestinationsRequestUseCase((singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                        as RemoteDefaultPoiRepository)),
                GetWeatherWidgetRequestUseCase(
                    CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                    singletonCImpl.getGeocodingManagerProvider.get() as GeocodingManager,
                    WeatherVHRepository(singletonCImpl.createPersonalDataRepository())),
                GetCountryInfoWidgetRequestUseCase((singletonCImpl.getCountryInfoRepositoryProvider.get()
                        as CountryInfoVHDataRepository)),
                GetSurveyRequestUseCase(SurveyManager(singletonCImpl.provideSurveyLocalDataSourceProvider.get()
                        as SurveyLocalDataSource,
                    singletonCImpl.provideSurveyRemoteDataSourceProvider.get() as
                        SurveyArticleRemoteDataSource)),
                GetAdsRequestUseCase(AdsManager((singletonCImpl.getAdsArticleRepositoryProvider.get()
                        as AdsArticleRepository))),
                GetNearestAdacOfficeUseCase((singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                        as RemoteDefaultPoiRepository),
                    singletonCImpl.getFavoritesRepositoryProvider.get() as
                        FavoritesRepository, singletonCImpl.getTripsRepositoryProvider.get()
                    as TripsRepository, singletonCImpl.getLocalPoiRepositoryProvider.get() as
                        LocalPoiRepository, viewModelComponent.fetchDistanceForLocationsUseCase()),
                GetUserProfileRequestUseCase((singletonCImpl.getProfilingRepositoryProvider.get()
                        as ProfilingRepository)),
                GetFallbackPoisRequestUseCase((singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                        as RemoteDefaultPoiRepository),
                    singletonCImpl.getFavoritesRepositoryProvider.get() as
                        FavoritesRepository, singletonCImpl.getTripsRepositoryProvider.get()
                    as TripsRepository, singletonCImpl.getLocalPoiRepositoryProvider.get() as
                        LocalPoiRepository),
                GetAdArticleRequestForCountryUseCase((singletonCImpl.getAdsArticleRepositoryProvider.get()
                        as AdsArticleRepository)),
                GetAdBannerItemRequestForDTicketUseCase(
                    CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                    GetAdBannerHiddenStateUseCase((singletonCImpl.getAdsSettingRepositoryProvider.get()
                        as AdsSettingRepository))),
                GetExploreOfflineContentRequestUseCase((singletonCImpl.getOfflineTripRepositoryProvider.get()
                        as OfflineTripRepository),
                    singletonCImpl.getTicketSubscriptionRepositoryProvider.get() as
                        TicketSubscriptionRepository),
                HideAdBannerUseCase((singletonCImpl.getAdsSettingRepositoryProvider.get()
                        as AdsSettingRepository)),
                component.getOfflineModeManagerProvider.get() as
                    OfflineModeManager,
            )) as T
          }
          // The feature-intro use case wraps the parent's `changelogSettingRepository()`. Cases 14
          // and 31 build their ShouldShowFeatureIntroUseCase from the same method.
          11 -> {
            return (FeatureIntroViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                SeFeatureIntroAsShownUseCase(((parent as ViewModelComponentImpl).changelogSettingRepository()))))
                as T
          }
          12 -> {
            // The SavedStateHandle comes from the view-model component, so this view model can
            // only be built through a ViewModelComponentImpl parent.
            val savedStateHandle = (parent as ViewModelComponentImpl).savedStateHandle
            // The navigation object is produced by `component.navigationModule`. It receives the
            // application and a config manager built from `component.contextProvider`.
            val navManagement = component.navigationModule.provideNavigation(
                CoreProvidersModule.provideApplication(component.contextModule),
                CoreProvidersModule.provideConfigManager(component.contextProvider))
            AppUtils.checkProvidesNotNull(navManagement)
            // Construction happens only after the navigation object has passed
            // `checkProvidesNotNull`.
            return (GpxNavigationViewModel(savedStateHandle, navManagement)) as T
          }
          13 -> {
            // Three search use cases are nested inside SearchMapAreaForPoisUseCase, for
            // activities, tours and camping. All three draw their repositories from
            // `singletonImpl`. GetFallbackPoisForMapUseCase receives the same four repositories as
            // GetFallbackPoisRequestUseCase in case 10.
            val viewModelComponent = parent as ViewModelComponentImpl
            val singletonCImpl = viewModelComponent.singletonImpl
            // Two separate `FetchDistanceForSmallPoiItemsUseCase` instances are built, one for the
            // area search and one for the offline trip-segment use case.
            // `offlineTripDataSource()` is called here for this view model only.
            return (MainMapPoisSearchableViewModel(
                component.getOfflineModeManagerProvider.get() as
                    OfflineModeManager,
                viewModelComponent.getDefaultPoiDetailByIdUseCase(),
                CoreProvidersModule.provideApplication(component.contextModule),
                SearchMapAreaForPoisUseCase(singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                        as RemoteDefaultPoiRepository,
                    singletonCImpl.getFavoritesRepositoryProvider.get() as
                        FavoritesRepository, singletonCImpl.getTripsRepositoryProvider.get()
                    as TripsRepository, singletonCImpl.getLocalPoiRepositoryProvider.get() as
                        LocalPoiRepository,
                    FetchDistanceForSmallPoiItemsUseCase(viewModelComponent.fetchDistanceForLocationsUseCase()),
                    SearchMapAreaForActivitiesUseCase(singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                            as RemoteDefaultPoiRepository,
                        singletonCImpl.getRemoteOfferRepositoryProvider.get() as
                            RemoteOfferRepository),
                    SearchMapAreaForToursUseCase(singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                            as RemoteDefaultPoiRepository),
                    SearchMapAreaForCampingPoisUseCase(singletonCImpl.getCampingPoiRepositoryProvider.get()
                            as CampingPoiRepository)),
                GetOfflinePoisOfTripSegmentUseCase(singletonCImpl.getFavoritesRepositoryProvider.get()
                        as FavoritesRepository,
                    singletonCImpl.getTripsRepositoryProvider.get() as TripsRepository,
                    singletonCImpl.offlineTripDataSource(),
                    singletonCImpl.getLocalPoiRepositoryProvider.get() as LocalPoiRepository,
                    FetchDistanceForSmallPoiItemsUseCase(viewModelComponent.fetchDistanceForLocationsUseCase()),
                    singletonCImpl.getLocationStateManagerProvider.get() as
                        LocationStateManager),
                GetFallbackPoisForMapUseCase(singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                        as RemoteDefaultPoiRepository,
                    singletonCImpl.getFavoritesRepositoryProvider.get() as
                        FavoritesRepository, singletonCImpl.getTripsRepositoryProvider.get()
                    as TripsRepository, singletonCImpl.getLocalPoiRepositoryProvider.get() as
                        LocalPoiRepository),
                component.getSyncedSearchRepositoryProvider.get() as
                    SyncedSearchRepository,
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager,
                component.getGeocodingManagerProvider.get() as GeocodingManager,
                component.getFilterSettingRepositoryProvider.get() as
                    FilterSettingRepository,
                component.getOnboardingRepositoryProvider.get() as
                    OnboardingRepository,
                component.getTripsRepositoryProvider.get() as TripsRepository,
            )) as T
          }
          14 -> {
            // The application is read once into a local and passed as the first argument.
            val application = CoreProvidersModule.provideApplication(component.contextModule)
            val viewModelComponent = parent as ViewModelComponentImpl
            // MainViewModel gets two use cases. The feature-intro check is built on the parent's
            // changelog settings, and the consent check wraps ConsentManager from `singletonImpl`.
            return (MainViewModel(application,
                ShouldShowFeatureIntroUseCase(viewModelComponent.changelogSettingRepository()),
                AreMandatoryConsentsAcceptedUseCase((viewModelComponent.singletonImpl.getConsentManagerProvider.get()
                        as ConsentManager)))) as T
          }
          15 -> {
            // Everything here comes from `component`. The six managers and repositories are passed
            // after the application, in constructor order.
            return (ManageBookmarkViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository,
                component.getTripsRepositoryProvider.get() as TripsRepository,
                component.getBookmarkManagerProvider.get() as BookmarkManager,
                component.getCustomPoiCopyManagerProvider.get() as
                    CustomPoiManager,
                component.getConditionManagerProvider.get() as ConditionManager,
                component.getRatingHintManagerProvider.get() as
                    RatingHintManager,
            )) as T
          }
          16 -> {
            // A single use case over the ticket repository from the parent's `singletonImpl`. This
            // view model receives no application object.
            return (ManageSubscriptionsViewModel(
                GetAllSubscriptionIdsUseCase(((parent as ViewModelComponentImpl).singletonImpl.getTicketSubscriptionRepositoryProvider.get()
                        as TicketSubscriptionRepository)))) as T
          }
          17 -> {
            // Takes no arguments and reads no other state, so the result is the same whatever the
            // parent component is.
            return (MapPluginViewModel()) as T
          }
          18 -> {
            // Shared preferences are built from `component.contextProvider` on each call. They are
            // passed along with the offline trip repository and the auth session.
            return (MenuViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                CoreProvidersModule.provideSharedPreferences(component.contextProvider),
                component.getOfflineTripRepositoryProvider.get() as OfflineTripRepository,
                component.provideAuthSessionProvider.get() as AuthSession)) as T
          }
          19 -> {
            // The current-changelog use case comes from the parent. This case calls it once, while
            // case 31 calls it twice.
            return (MiscHomeViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                (parent as ViewModelComponentImpl).getCurrentChangelogUseCase())) as
                T
          }
          20 -> {
            // Only the application and the favorites repository are needed to create a new
            // bookmark list view model.
            return (NewBookmarkListViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository)) as T
          }
          21 -> {
            // The offline trip repository and TripsManager come from `component`, and no parent
            // access is needed.
            return (OfflineContentsViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getOfflineTripRepositoryProvider.get() as
                    OfflineTripRepository,
                component.getTripsManagerProvider.get() as TripsManager,
            )) as T
          }
          22 -> {
            // The reverse-geocoding use case is built the same way as in case 1. The location,
            // favorites and trips dependencies come from `component`.
            return (PickLocationMapViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager,
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository,
                component.getTripsRepositoryProvider.get() as TripsRepository,
                ReverseGeocodeLocationUseCase(((parent as ViewModelComponentImpl).singletonImpl.getGeocodingManagerProvider.get()
                        as GeocodingManager)))) as T
          }
          23 -> {
            val viewModelComponent = parent as ViewModelComponentImpl
            val singletonCImpl = viewModelComponent.singletonImpl
            // GetOfferPoiDetailByIdUseCase is built twice per call: inside the by-id use case and
            // inside the by-permalink use case. `getDefaultPoiDetailByIdUseCase()` and
            // `getCampingPoiDetailByIdUseCase()` are each called twice for the same two use cases.
            // GpxRepository is fetched once for the cache check and once for the file URI.
            return (PoiDetailsViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                GetPoiDetailByIdUseCase(viewModelComponent.getDefaultPoiDetailByIdUseCase(),
                    GetOfferPoiDetailByIdUseCase(viewModelComponent.offerManager(),
                        singletonCImpl.getBookmarkManagerProvider.get() as BookmarkManager,
                        singletonCImpl.jsonConverterProvider.get() as Moshi),
                    GetCustomPoiDetailByIdUseCase(
                        CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                        singletonCImpl.getCustomPoiCopyManagerProvider.get() as CustomPoiManager,
                        singletonCImpl.getBookmarkManagerProvider.get() as BookmarkManager),
                    viewModelComponent.getCampingPoiDetailByIdUseCase()),
                GetPoiDetailByPermaLinkUseCase(singletonCImpl.getRemoteDefaultPoiRepositoryProvider.get()
                        as RemoteDefaultPoiRepository,
                    viewModelComponent.getDefaultPoiDetailByIdUseCase(),
                    GetOfferPoiDetailByIdUseCase(viewModelComponent.offerManager(),
                        singletonCImpl.getBookmarkManagerProvider.get() as BookmarkManager,
                        singletonCImpl.jsonConverterProvider.get() as Moshi),
                    viewModelComponent.getCampingPoiDetailByIdUseCase()),
                component.getBookmarkManagerProvider.get() as BookmarkManager,
                component.getCustomPoiCopyManagerProvider.get() as
                    CustomPoiManager,
                WeatherVHRepository(component.createPersonalDataRepository()),
                component.getSettingsRepositoryProvider.get() as SettingsRepository,
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager,
                CheckIfGpxFileIsCachedUseCase((singletonCImpl.getGpxRepositoryProvider.get()
                        as GpxRepository)),
                GetDownloadedGpxFileUriUseCase((singletonCImpl.getGpxRepositoryProvider.get()
                        as GpxRepository)),
                (component.getPoiDetailDelegateProvider.get() as PoiDetailItemsCreatorDelegate),
            )) as T
          }
          24 -> {
            // The list view model receives the favorites, trips, local POI and location
            // dependencies directly from `component`.
            return (PoiListViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getFavoritesRepositoryProvider.get() as
                    FavoritesRepository,
                component.getTripsRepositoryProvider.get() as TripsRepository,
                component.getLocalPoiRepositoryProvider.get() as
                    LocalPoiRepository,
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager,
            )) as T
          }
          25 -> {
            // Only the application and the location state manager are needed, and both come from
            // `component`.
            return (PoiMapActivityViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager)) as T
          }
          26 -> {
            // The overview reads profiling data through the repository from `component`. Case 27
            // injects the same repository type after construction instead.
            return (ProfilingOverviewViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getProfilingRepositoryProvider.get() as
                    ProfilingRepository)) as T
          }
          27 -> {
            val viewModelComponent = parent as ViewModelComponentImpl
            // ProfilingViewModel is constructed with the application alone. `profilingRepository`
            // is assigned inside `apply` after the constructor has finished, so constructor code
            // cannot rely on it being set.
            return (ProfilingViewModel(
                CoreProvidersModule.provideApplication(component.contextModule)).apply {
              // The repository is read through the parent's `singletonImpl`, not `component`. The
              // assignment completes before get() returns, so callers always see the field set.
              profilingRepository = viewModelComponent.singletonImpl.getProfilingRepositoryProvider.get() as
                  ProfilingRepository
            }) as T
          }
          28 -> {
            // The coupon-restore use case wraps the ticket repository from the parent's
            // `singletonImpl`, and the ticket helper comes from `component`.
            return (RestoreTicketWithBankCodeViewModel(
                RestoreSubscriptionFromCouponResponseUseCase(((parent as ViewModelComponentImpl).singletonImpl.getTicketSubscriptionRepositoryProvider.get()
                        as TicketSubscriptionRepository)),
                component.mobilityBoxTicketHelperProvider.get() as
                    MobilityBoxTicketHelper)) as T
          }
          29 -> {
            val viewModelComponent = parent as ViewModelComponentImpl
            // Two use cases each wrap the ticket repository, fetched separately from
            // `singletonImpl`. The third argument is the same helper provider used in cases 5 and
            // 28.
            return (RestoreTicketsViewModel(
                GetAllTicketsRestoreSecretsUseCase((viewModelComponent.singletonImpl.getTicketSubscriptionRepositoryProvider.get()
                        as TicketSubscriptionRepository)),
                RestoreSubscriptionFromCouponResponseUseCase((viewModelComponent.singletonImpl.getTicketSubscriptionRepositoryProvider.get()
                        as TicketSubscriptionRepository)),
                component.mobilityBoxTicketHelperProvider.get() as
                    MobilityBoxTicketHelper)) as T
          }
          30 -> {
            // Search combines the generic POI search manager with the geocoding manager, both
            // taken from `component`.
            return (SearchViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getGenericPoiSearchManagerProvider.get() as
                    GenericPoiSearchManager,
                component.getGeocodingManagerProvider.get() as GeocodingManager)) as
                T
          }
          31 -> {
            // The application, favorites and trips repositories are read into locals before the
            // parent is cast. If the cast fails, those providers have already been called.
            val application = CoreProvidersModule.provideApplication(component.contextModule)
            val favoritesRepository = component.getFavoritesRepositoryProvider.get() as
                FavoritesRepository
            val tripsRepository = component.getTripsRepositoryProvider.get() as TripsRepository
            val viewModelComponent = parent as ViewModelComponentImpl
            val singletonCImpl = viewModelComponent.singletonImpl
            // TourSetMigrationManager is created new here from `singletonImpl` sources, including
            // its own shared preferences. The view model receives a second preferences object from
            // `component.contextProvider`. `changelogSettingRepository()` is called twice and
            // `getCurrentChangelogUseCase()` twice: once inside ShouldShowChangelogUseCase and
            // once as a separate argument.
            return (StartUpViewModel(
                application,
                favoritesRepository,
                tripsRepository,
                TourSetMigrationManager(CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                    singletonCImpl.getCustomPoiCopyManagerProvider.get() as CustomPoiManager,
                    CoreProvidersModule.provideSharedPreferences(singletonCImpl.contextProvider),
                    singletonCImpl.getFavoritesRepositoryProvider.get() as FavoritesRepository),
                component.getUserDataManagerProvider.get() as UserDataManager,
                component.getOnboardingManagerProvider.get() as OnboardingManager,
                component.getOnboardingRepositoryProvider.get() as
                    OnboardingRepository,
                ShouldShowChangelogUseCase(viewModelComponent.changelogSettingRepository(),
                    ShouldShowFeatureIntroUseCase(viewModelComponent.changelogSettingRepository()),
                    viewModelComponent.getCurrentChangelogUseCase()),
                viewModelComponent.getCurrentChangelogUseCase(),
                CoreProvidersModule.provideSharedPreferences(component.contextProvider),
            )) as T
          }
          32 -> {
            // Needs only the application, which comes from `component.contextModule`.
            return (TicketDataEntryViewModel(
                CoreProvidersModule.provideApplication(component.contextModule))) as
                T
          }
          33 -> {
            // Takes no constructor arguments, like case 17.
            return (TicketPurchaseTutorialViewModel()) as T
          }
          34 -> {
            // The application is read once from `component`. The coupon use case below builds its
            // own application object from `singletonImpl.contextModule`.
            val application = CoreProvidersModule.provideApplication(component.contextModule)
            val singletonCImpl = (parent as ViewModelComponentImpl).singletonImpl
            // The subscription-update use case comes from a function on `component`. The
            // problem-report use case pairs the ticket repository with a new
            // WriteJsonContentsToFileUseCase on each call.
            return (TicketsOverviewViewModel(
                application,
                GetAllSubscriptionsWithOnlineCouponUseCase(
                    CoreProvidersModule.provideApplication(singletonCImpl.contextModule),
                    singletonCImpl.getTicketSubscriptionRepositoryProvider.get() as
                        TicketSubscriptionRepository),
                component.provideAuthSessionProvider.get() as AuthSession,
                component.updateAndReactivateAllSubscriptionsUseCase(),
                GetDTicketFaqItemsUseCase((singletonCImpl.getFaqRepositoryProvider.get() as
                        FaqRepository)),
                GetTicketsProblemReportFileUrlUseCase((singletonCImpl.getTicketSubscriptionRepositoryProvider.get()
                        as TicketSubscriptionRepository), WriteJsonContentsToFileUseCase()),
            )) as T
          }
          35 -> {
            // Legal document changes are served by the LegalDocumentManager from `component`.
            return (TocChangeViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getLegalDocumentManagerProvider.get() as
                    LegalDocumentManager)) as T
          }
          36 -> {
            // SortingSettingRepository is created new, as in case 3. The distance use case is
            // passed unwrapped, not inside FetchDistanceForSmallPoiItemsUseCase or
            // FetchDistanceForLocationUseCase.
            val application = CoreProvidersModule.provideApplication(component.contextModule)
            val viewModelComponent = parent as ViewModelComponentImpl
            // `getAdacRecommendedPoisForTripSegmentUseCase` is called on
            // `ViewModelComponentImpl` with the parent passed in explicitly. Case 37 does the
            // same, so each of the two view models gets its own instance from that call.
            return (TripDestinationAdacPoisMapViewModel(
                application,
                viewModelComponent.getDefaultPoiDetailByIdUseCase(),
                component.getOnboardingRepositoryProvider.get() as
                    OnboardingRepository,
                SortingSettingRepository(),
                component.getTripsRepositoryProvider.get() as TripsRepository,
                component.getLocalPoiRepositoryProvider.get() as
                    LocalPoiRepository,
                ViewModelComponentImpl.getAdacRecommendedPoisForTripSegmentUseCase(viewModelComponent),
                component.getLocationStateManagerProvider.get() as
                    LocationStateManager,
                viewModelComponent.fetchDistanceForLocationsUseCase(),
            )) as T
          }
          37 -> {
            // `apply` assigns `locationManager` from the parent's `singletonImpl` only after the
            // constructor has run. As in case 27, the field is set before get() returns, but
            // constructor code cannot read it.
            val viewModelComponent = parent as ViewModelComponentImpl
            // The personal data repository is passed through `WeatherVHRepository` here, as in cases 10 and 23.
            // The weather cases 41 to 43 receive the repository itself, without that call.
            return (TripDestinationDetailViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                WeatherVHRepository(component.createPersonalDataRepository()),
                ViewModelComponentImpl.getAdacRecommendedPoisForTripSegmentUseCase(viewModelComponent),
                component.getTripsManagerProvider.get() as TripsManager,
                component.getLocalPoiRepositoryProvider.get() as
                    LocalPoiRepository,
                component.getProfilingRepositoryProvider.get() as
                    ProfilingRepository,
                component.getCountryInfoRepositoryProvider.get() as
                    CountryInfoVHDataRepository,
                FetchDistanceForLocationUseCase(viewModelComponent.fetchDistanceForLocationsUseCase()),
            ).apply { locationManager = (viewModelComponent.singletonImpl.getLocationStateManagerProvider.get()
                      as LocationStateManager) }) as T
          }
          38 -> {
            // Trip details need only TripsManager beyond the application.
            return (TripDetailViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getTripsManagerProvider.get() as TripsManager)) as T
          }
          39 -> {
            // The offline download view model gets the offline map manager and the offline trip
            // repository, both from `component`.
            return (TripOfflineDownloadViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getOfflineMapManagerProvider.get() as
                    OfflineMapManager,
                component.getOfflineTripRepositoryProvider.get() as
                    OfflineTripRepository,
            )) as T
          }
          40 -> {
            // The trip list combines TripsManager, the auth session and the offline mode manager
            // from `component`.
            return (TripsViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.getTripsManagerProvider.get() as TripsManager,
                component.provideAuthSessionProvider.get() as AuthSession,
                component.getOfflineModeManagerProvider.get() as
                    OfflineModeManager)) as T
          }
          41 -> {
            // This is the only weather case that also receives a TimeProvider. Its other arguments
            // match cases 42 and 43.
            return (WeatherDayForecastViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.createPersonalDataRepository(),
                component.getWeatherPreferencesProvider.get() as
                    WeatherPreferences, component.getTimeProvider.get() as
                TimeProvider)) as T
          }
          42 -> {
            // The personal data repository is created by a call on `component` for each view
            // model, with no sharing between calls visible here.
            return (WeatherForecastViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.createPersonalDataRepository(),
                component.getWeatherPreferencesProvider.get() as
                    WeatherPreferences)) as T
          }
          43 -> {
            // Built the same way as case 42: application, personal data repository and weather
            // preferences.
            return (WeatherLongtermForecastViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                component.createPersonalDataRepository(),
                component.getWeatherPreferencesProvider.get() as
                    WeatherPreferences)) as T
          }
          44 -> {
            // Needs only the application.
            return (WeatherWarningDetailViewModel(
                CoreProvidersModule.provideApplication(component.contextModule))) as T
          }
          45 -> {
            // The database wrapper is built from `component.contextProvider`, while case 1 passes
            // the activity parent's app-component provider to the same helper.
            return (WebViewDocumentViewModel(
                CoreProvidersModule.provideApplication(component.contextModule),
                CoreProvidersModule.provideCouchbaseWrapper(component.contextProvider)))
                as T
          }
          else -> throw AssertionError(caseIndex)
        }
      }
    }
  }
}
