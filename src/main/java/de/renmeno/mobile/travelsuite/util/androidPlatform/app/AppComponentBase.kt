/*
 * Builds the app-wide object graph and hands its objects to the application, to Hilt's activity
 * components and to the classes listed in injectorMap(). The constructor's modules are stored in
 * fields, init wraps a long run of service factories in DoubleCheck, SingleCheck or delegate
 * factories, and the field initializers after it add providers built from lambdas for sign-in,
 * sync, repositories, consent and workers. Most of those are DoubleCheck singletons that reach
 * each other through get(), so objects come into being along the call chain of the first get(),
 * not in field order. serviceMap() gathers the ten remote services that the remote repositories
 * read, and injectorMap() maps activity, fragment, service and view classes to injectors that set
 * their fields.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import app.base.data.car.garage.usecase.GarageSyncUseCase
import app.common.feature.data.remote.geocode.ReverseGeocodeManager
import app.common.feature.location.LocationSelectionViewModel
import app.common.feature.location.ui.FragmentProvider
import app.modules.mobile.cardata.business.LicensePlateAndBrandFormatter
import app.modules.mobile.cardata.business.VehiclesManager
import de.renmeno.mobile.cardatacomponent.apil.GarageEndpoint
import de.renmeno.mobile.cardatacomponent.business.usecases.GarageSyncJobService
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehicleEditActivity
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehicleListActivity
import app.modules.cardata.presentation.models.VehicleListViewModel
import de.renmeno.mobile.cardatacomponent.ui.vehicles.VehiclesSpinnerFragment
import de.renmeno.mobile.pannenhilfe.apil.reversegeocode.gershwin.GershwinEndpoint
import de.renmeno.mobile.pannenhilfe.push.PushManager
import de.renmeno.mobile.pannenhilfe.ui.callback.CallbackActivity
import de.renmeno.mobile.pannenhilfe.ui.userdata.UserDataActivity
import de.renmeno.mobile.pannenhilfe.ui.userdata.UserDataViewModel
import de.renmeno.mobile.pannenhilfe.ui.vehicle.PannenVehicleListConfirmActivity
import de.renmeno.mobile.ptvmapcomponent.ui.MapActivity
import lib.common.feature.breakdown.ui.callback.CallbackViewModel
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import de.renmeno.mobile.core.AppDataParcel
import de.renmeno.mobile.pannenhilfe.apil.PannenhilfeService
import de.renmeno.mobile.pannenhilfe.apil.service.ServiceRequestService
import de.renmeno.mobile.travelsuite.ui.panne.PanneActivity
import de.renmeno.mobile.travelsuite.ui.panne.PanneActiveFragment
import de.renmeno.mobile.travelsuite.ui.panne.PanneNormalFragment
import shared.app.feature.breakdown.data.PannenhilfeManager
import shared.app.feature.breakdown.data.request.ServiceRequestManager
import shared.app.feature.breakdown.ui.request.cancel.CancellingController
import android.app.Application
import android.content.Context
import android.content.res.Resources
import dagger.hilt.android.internal.modules.ApplicationContextModule
import injection.InjectorMapBuilder
import app.security.AppUtils
import app.holder.VersionedDocumentAcceptedUseCase
import app.legal.DocumentCompatibilityComparator
import app.legal.GetLatestDocumentUseCase
import app.legal.IsLatestLegacyLegalDocumentAcceptedUseCase
import app.legal.LegalDocumentStatusChecker
import app.legal.LegalDocumentsInteractor
import app.legal.SaveLegacyLegalDocumentUseCase
import app.legal.SaveVersionedLegalDocumentUseCase
import app.legal2.AcceptedLegalDocumentsStore
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import legalusecase.GetAttachmentNameForLegalDocumentUseCase
import app.resources.DataSources
import countryinfo2.CountryInfoVHDataRepository
import countryinfo2.CountryInfoRepository as CountryInfoWidgetRepository
import countryinfo2.CountryInfoProviders
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import weather.WeatherRepository
import weather.forecast.WeatherPreferences
import api.countryinfo.CountryInfoRepository as CountryInfoDataRepository
import app.auth2.AuthSession
import de.renmeno.mobile.travelsuite.data.poi.local.LocalPoiRepository
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxRemoteDataSource
import app.announcements.AnnouncementsRepository
import de.renmeno.mobile.travelsuite.data.deprecation.DeprecationManager
import de.renmeno.mobile.travelsuite.data.ticket.DeutschlandTicketRepositoryImpl
import de.renmeno.mobile.travelsuite.data.ticket.MobilityBoxTicketHelper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import de.renmeno.mobile.travelsuite.data.ads.AdsArticleRepository
import de.renmeno.mobile.travelsuite.data.ads.AdsSettingRepository
import de.renmeno.mobile.travelsuite.data.camping.repository.CampingPoiRepository
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.RemoteDefaultPoiRepository
import de.renmeno.mobile.travelsuite.data.faq.FaqRepository
import de.renmeno.mobile.travelsuite.data.gpx.domain.GpxRepositoryImpl
import de.renmeno.mobile.travelsuite.data.hashing.CreateInsecureHashUseCase
import de.renmeno.mobile.travelsuite.data.noticeArticle.local.NoticeArticleLocalDataSource
import de.renmeno.mobile.travelsuite.data.noticeArticle.remote.NoticeArticleRemoteDataSource
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.RemoteOfferRepository
import de.renmeno.mobile.travelsuite.data.search.GenericPoiSearchManagerImpl
import de.renmeno.mobile.travelsuite.data.search.SyncedSearchRepository
import de.renmeno.mobile.travelsuite.data.survey.local.SurveyLocalDataSource
import de.renmeno.mobile.travelsuite.data.survey.remote.SurveyArticleRemoteDataSource
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineMapManager
import app.register.ProvidersRegister
import consent.CmpConsentManagerService
import consent.CmpToolLazyInitializer
import consent.ConsentActivatedDependenciesRepository
import consent.ConsentActivatedDependenciesService
import consent.ConsentManagerImpl
import consent.ConsentsLayerClosedRegistryImpl
import consent.ConsentsSavedRegistryImpl
import androidx.work.WorkerParameters
import de.renmeno.mobile.travelsuite.data.custompoi.CleanupCustomPoiWorker
import de.renmeno.mobile.travelsuite.data.notification.AdacNotificationManager
import de.renmeno.mobile.travelsuite.data.ticket.usecase.GetAllSubscriptionsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SendZipCodeOfExistingSubscriberUseCase
import de.renmeno.mobile.travelsuite.data.ticket.TariffSettingsRepositoryImpl
import de.renmeno.mobile.travelsuite.data.trips.TripReminderWorker
import de.renmeno.mobile.travelsuite.data.trips.UpdateSubscriptionsWorker
import de.renmeno.mobile.travelsuite.data.custompoi.couchbase.CustomPoiCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManager
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiManagerImpl
import de.renmeno.mobile.travelsuite.data.custompoi.repository.CustomPoiRepository
import de.renmeno.mobile.travelsuite.data.favorites.FavoritesRepository
import de.renmeno.mobile.travelsuite.data.favorites.remote.FavoritesCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.remote.ProfilingCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.ticket.couchbase.TicketSubscriptionCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.trips.TripsRepository
import de.renmeno.mobile.travelsuite.data.trips.couchbase.TripsCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.user.UserDataManager
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import geocoding.Geocoder
import de.renmeno.mobile.travelsuite.data.geocoding.GeocodingManager
import de.renmeno.mobile.travelsuite.di.modules.app.ApiKeyModule
import app.auth2.ForceRefreshTokenUseCase
import app.membership.UserCouchbaseStore
import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonBitmapsGenerator
import app.auth2.AuthRepository
import app.auth2.B2CAuthController
import app.auth2.ConfigFileStore
import app.auth2.CurrentUserAuthMediator
import app.auth2.InitializeB2CUseCase
import app.auth2.MsalAuthRepository
import app.auth2.MsalAuthRepositoryAdapter
import app.auth2.RepositoryDelegate
import app.auth2.ScopesProvider
import app.auth2.CurrentUserStore
import app.account.delete.ConnectivityChecker
import app.account.delete.DeleteUserViewModel
import app.auth.LogoutFunction
import app.login2.ReplicationStopHandler
import logout.LogoutUseCase
import app.b2c.B2CAuthConfigListReader
import app.config4.CoreApiAccessor
import app.dialog.LoginCoordinator
import app.dialog.LoginScreenLauncher
import app.login.EndpointSupplier
import app.login.LoginSessionController
import app.login.MsalConfigProvider
import app.login2.ActivityAuthenticator
import app.login2.B2CConfigLoader
import app.login2.LoginSystemInitializer
import app.msal.MsalConfigRepository
import app.sync2.CouchbaseSessionManager
import app.sync2.SyncDependencies
import app.sync2.PersonalDataSyncer
import app.sync2.PullerWrapperFactory
import app.auth.SessionMapper
import de.renmeno.mobile.travelsuite.di.modules.trips.TripsAuthSessionExpiredListener
import java.util.concurrent.atomic.AtomicBoolean
import app.usecase.AuthenticateUseCase
import com.google.common.base.Optional
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.data.coachmark.CoachmarkManager
import de.renmeno.mobile.travelsuite.data.filters.FilterSettingRepository
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingManager
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.data.rating.RatingHintManager
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import de.renmeno.mobile.travelsuite.di.modules.app.NetworkModule
import de.renmeno.mobile.weathercomponent.business.providers.TimeProviderImpl
import launcher.LoginLauncher
import app.base.OrientationEventListenerFactory
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager
import de.renmeno.mobile.travelsuite.di.modules.app.LocationEngineModule
import location.ActivityResultHandler
import location.LocationStateManager
import app.setup.CoreProvidersModule
import injection.InjectorMap
import app.di.EmptyBytesHolderA
import api.countryinfo.CountryInfoApi
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import de.renmeno.coreui.ExternalLinksStaticContentActivity
import de.renmeno.coreui.StaticContentActivity
import de.renmeno.coreui.coachmarks.CoachmarkActivity
import de.renmeno.coreui.content.ui.StaticContentWebViewActivity
import de.renmeno.coreui.licenses.ui.LicensesActivity
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity
import de.renmeno.mobile.travelsuite.data.baseArticle.ArticleService
import de.renmeno.mobile.travelsuite.data.camping.remote.CampingPoiService
import de.renmeno.mobile.travelsuite.data.defaultPoi.remote.DefaultPoiService
import de.renmeno.mobile.travelsuite.data.distanceInfo.MapboxApiService
import de.renmeno.mobile.travelsuite.data.offerPoi.remote.OfferService
import de.renmeno.mobile.travelsuite.data.ticket.TicketSubscriptionRepository
import de.renmeno.mobile.travelsuite.data.ticket.services.TariffSettingsService
import de.renmeno.mobile.travelsuite.data.ticket.usecase.CleanUpInvalidTicketSubscriptionsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.FetchAndAddTicketToSubscriptionUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.FixTicketRestoredStateUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.ReactivateSubscriptionNextTicketIfRequiredUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.SaveUnfetchedReactivatedTicketCodeUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.UpdateAndReactivateAllSubscriptionsUseCase
import de.renmeno.mobile.travelsuite.data.ticket.usecase.UpdateCouchbaseSubscriptionIfOutdatedUseCase
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripDataSource
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripSegmentDao
import de.renmeno.mobile.travelsuite.db.TripsAppDatabase
import de.renmeno.mobile.travelsuite.di.component.AppComponent
import de.renmeno.mobile.travelsuite.di.modules.app.AppModule
import de.renmeno.mobile.travelsuite.di.modules.app.DataStoreModule
import de.renmeno.mobile.travelsuite.di.modules.app.NavigationModule
import de.renmeno.mobile.travelsuite.di.modules.app.RoomModule
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity
import de.renmeno.mobile.travelsuite.util.couchbase.CouchbaseLinks
import de.renmeno.mobile.travelsuite.util.glide.CloudinaryGlideLoader
import de.renmeno.mobile.travelsuite.util.glide.TravelsuiteGlideModule
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import injection.DispatchingInjector
import di.FunctionWrapper
import weather.LoginApi
import app.clubcard.ui.ClubCardDialogFragment
import app.ticket.dialog.DeleteAccountFragment
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripUpdateDialogManager
import de.renmeno.mobile.travelsuite.data.enterpriseUpdate.EnterpriseUpdateManagerImpl
import de.renmeno.mobile.travelsuite.data.trips.TripsManager
import de.renmeno.mobile.travelsuite.data.bookmark.BookmarkManagerImpl
import de.renmeno.mobile.travelsuite.data.trips.usecase.SaveOfflineTripSegmentsFromTripUseCase
import de.renmeno.mobile.travelsuite.data.trips.usecase.SaveCountryInfoIntoCacheForTripSegmentUseCase
import de.renmeno.mobile.travelsuite.data.trips.usecase.DownloadAndSaveTripImagesUseCase
import de.renmeno.mobile.travelsuite.data.poi.usecase.GetDataProviderItemFromPoiDetailUseCase
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailItemsCreatorDelegateImpl
import licensing.LicenseViewModel
import app.storage.LicenseHeaderStore
import app.storage.LicenseHeaderParser
import app.session2.SessionViewModel
import membercard.WalletViewModel
import viewmodel.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import de.renmeno.mobile.travelsuite.data.tutorials.TutorialsRepository
import de.renmeno.mobile.travelsuite.logic.PoiRatingsActivityViewModel
import de.renmeno.mobile.travelsuite.logic.RatingActivityViewModel
import de.renmeno.mobile.travelsuite.logic.tutorials.TutorialsActivityViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.PoiRatingsActivity
import de.renmeno.mobile.travelsuite.ui.poi.rating.RatingActivity
import de.renmeno.mobile.travelsuite.ui.shared.RatingCompletedActivity
import de.renmeno.mobile.travelsuite.ui.shared.TaskCompletedActivity
import de.renmeno.mobile.travelsuite.ui.tutorials.TutorialsActivity
import de.renmeno.mobile.travelsuite.ui.video.FullscreenVideoActivity
import javax.inject.Provider
import app.di2.ServiceProvider
import tags.WeatherLogTag
import injection.Injector
import injection.InjectorFactory
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.pannenhilfe.business.AccidentChecklistManager
import de.renmeno.mobile.pannenhilfe.ui.FeedbackSelectionActivity
import de.renmeno.mobile.pannenhilfe.ui.checklist.AccidentChecklistActivity
import de.renmeno.mobile.pannenhilfe.ui.servicerequests.ActiveRequestDetailActivity
import de.renmeno.mobile.pannenhilfe.ui.servicerequests.PannenhilfeTypeSelectionActivity
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.util.locationSetting.LocationSettingManager
import de.renmeno.mobile.travelsuite.util.permissions.PermissionsManager
import core.mobile.breakdown.component.ui.emergency.EmergencyNumbersHelper
import de.renmeno.mobile.firstaidcomponent.topics.GlisTopicManager
import de.renmeno.mobile.firstaidcomponent.topics.TopicsListFragment
import de.renmeno.mobile.firstaidcomponent.TopicsActivity
import de.renmeno.mobile.firstaidcomponent.topics.TopicCategoryActivity
import de.renmeno.mobile.firstaidcomponent.topics.DirectContentActivity
import de.renmeno.mobile.firstaidcomponent.topics.FirstAidNavigator
import de.renmeno.mobile.coronainfocomponent.ui.detail.CoronaDetailActivity
import common.mobile.components.coronainfo.business.contract.DetailContract
import common.mobile.components.coronainfo.business.repository.CoronaInfoRepository
import common.mobile.components.coronainfo.business.repository.ReverseGeocodingRepository
import common.mobile.components.coronainfo.business.viewmodel.CoronaDetailViewModel
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets
import app.resources3.StringIds
import app.activity.ActivityHolder
import app.legal.GetUserTypeUseCase
import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel
import consent.ConsentManager
import de.renmeno.mobile.travelsuite.ui.setting.SettingActivity
import de.renmeno.mobile.travelsuite.ui.webView.WebViewActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.activity.TripsAppBaseActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.ScalableTextView

/** The graph's stateless modules, as the application hands them over (each an AppHelper()). */
internal typealias AppHelper = Any

/**
 * Dependency graph for the app. Every provider is stored in a read-only field that is assigned
 * exactly once, in the init block below. The accessor methods build their objects from those
 * fields on each call.
 */
open class AppComponentBase(
    sessionHolder: AppHelper,
    provider: EmptyBytesHolderA,
    networkProvider: AppHelper,
    schedulerProvider: AppHelper,
    fileUtil: AppHelper,
    contextFactory: WeatherLogTag,
    contextHolder2: AppHelper,
    sessionManager: AppHelper,
    accessToken: ApplicationContextModule,
    hub: DataStoreModule,
    schedulerMapper: NavigationModule
) : FunctionWrapper, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, AppComponent, dagger.hilt.internal.GeneratedComponent,
    dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /**
     * Each constructor argument is kept under a different name. For example, accessToken is read
     * everywhere as contextModule (the application context module), provider as contextProvider
     * (the core providers' module), and schedulerMapper as store2. Look up the field, not the
     * parameter name.
     */
    val instance: AppComponentBase = this
    /**
     * Every CoreProvidersModule call below that needs shared preferences, Moshi, the Couchbase
     * wrapper, the config manager, the host app details or the APIL builder passes this field;
     * DeleteUserAccountActivityBase reads its shared preferences the same way.
     */
    @JvmField val contextProvider: EmptyBytesHolderA = provider
    val queue: AppHelper = networkProvider
    /**
     * Only CoreProvidersModule.provideApplication reads it, directly or through the coreContext
     * getter, and each of those reads resolves the application again.
     */
    @JvmField val contextModule: ApplicationContextModule = accessToken
    val handler: AppHelper = schedulerProvider
    val provider2: WeatherLogTag = contextFactory
    val persistenceController: AppHelper = contextHolder2
    val mapper: AppHelper = sessionManager
    val boolean2: AppHelper = fileUtil
    val conversationViewModel: AppHelper = sessionHolder
    /**
     * Read only through the navigationModule getter further down.
     */
    val store2: NavigationModule = schedulerMapper
    /**
     * Only settingsStoreProvider reads it, to create the user settings' preferences store once.
     */
    val subscriber: DataStoreModule = hub
    /**
     * These fields have no initializer, so Kotlin requires every one to be definitely assigned in
     * init. Adding a field means adding its assignment there, or the class does not compile.
     */
    @JvmField val userRepositoryProvider: Provider<*>
    @JvmField val couchbaseSessionEndpointProvider: Provider<*>
    @JvmField val binding9Provider: Provider<*>
    @JvmField val loginApiProvider: Provider<*>
    @JvmField val geocodingServiceProvider: Provider<*>
    @JvmField val countryInfoApiProvider: Provider<*>
    @JvmField val binding13Provider: Provider<*>
    @JvmField val defaultPoiServiceProvider: Provider<*>
    @JvmField val campingPoiServiceProvider: Provider<*>
    @JvmField val mapboxApiServiceProvider: Provider<*>
    @JvmField val offerServiceProvider: Provider<*>
    @JvmField val articleServiceProvider: Provider<*>
    @JvmField val tariffSettingsServiceProvider: Provider<*>
    /**
     * Declared types follow the assignment in init. Unwrapped factories are typed
     * ServiceFactory<Any>, wrapped ones Provider2<*>, and the three bound later
     * DelegateFactory<Any>. Changing how a field is built means changing its declared type too.
     */
    @JvmField val registrationProvider2: DelegateFactory<Any>
    @JvmField val datastoreProvider: ServiceFactory<Any>
    @JvmField val policyProvider2: DelegateFactory<Any>
    @JvmField val locationProvider: Provider<*>
    @JvmField val offerProvider: Provider<*>
    @JvmField val configRepositoryProvider: Provider<*>
    @JvmField val offerRepositoryProvider2: Provider<*>
    @JvmField val offerServiceProvider2: ServiceFactory<Any>
    /**
     * Read with get() by updateAndReactivateAllSubscriptionsUseCase(), WalletViewModel and
     * MembershipViewModel. All of them run after construction, when this delegate is bound.
     */
    @JvmField val sessionRepositoryProvider: DelegateFactory<Any>
    @JvmField val webviewProvider: ServiceFactory<Any>
    @JvmField val consentEvaluatorProvider: Provider<*>
    @JvmField val memoCacheProvider: Provider<*>
    @JvmField val defaultMemoCacheProvider: Provider<*>
    @JvmField val binding3Provider: Provider<*>
    @JvmField val binding1Provider: Provider<*>
    @JvmField val clubCardViewModelProvider: Provider<*>
    @JvmField val binding32Provider: Provider<*>
    @JvmField val binding30Provider: Provider<*>
    @JvmField val intentFactoryProvider: Provider<*>
    @JvmField val pageChangeEventStoreImplProvider: Provider<*>
    @JvmField val intentIdentifierProvider: Provider<*>
    @JvmField val binding36Provider: Provider<*>
    @JvmField val personalDataSyncRepositoryProvider: Provider<*>
    @JvmField val remoteRepositoryProvider: Provider<*>
    @JvmField val b2CConfigHolderProvider: Provider<*>
    @JvmField val personalDataJobServiceProvider: Provider<*>
    @JvmField val binding41Provider: Provider<*>
    @JvmField val ticketSubscriptionRepositoryProvider: Provider<*>
    @JvmField val notificationServiceProvider: Provider<*>
    @JvmField val azureB2CViewModelProvider: Provider<*>
    @JvmField val authStateProvider: Provider<*>
    @JvmField val authUrlProvider: Provider<*>
    @JvmField val azureB2CLoginViewModelProvider: Provider<*>
    @JvmField val pollingProvider: Provider<*>
    @JvmField val inputDispatcherProvider: Provider<*>
    @JvmField val offlineUrlProvider: Provider<*>
    @JvmField val couchbaseSessionProvider: Provider<*>
    @JvmField val showProvider: ServiceFactory<Any>
    @JvmField val couchbaseSessionManagerImplProvider: Provider<*>
    @JvmField val membershipViewModelProvider: Provider<*>
    @JvmField val sessionProvider: Provider<*>
    @JvmField val deleteAccountFragmentProvider: Provider<*>
    @JvmField val membershipViewModelProvider2: Provider<*>
    @JvmField val intentProvider: Provider<*>
    @JvmField val licensesActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val coachmarkActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val staticContentActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val externalLinksStaticContentActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val staticContentWebViewActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val personalDataSyncJobServiceInjectorProvider: ServiceFactory<Any>
    @JvmField val azureB2CLoginActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val configMsalActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val membershipActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val membershipFragmentInjectorProvider: ServiceFactory<Any>
    @JvmField val membershipDialogFragmentInjectorProvider: ServiceFactory<Any>
    @JvmField val countryInfoActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val tripsMembershipActivityInjectorProvider: ServiceFactory<Any>
    @JvmField val travelsuiteGlideModuleInjectorProvider: ServiceFactory<Any>
    @JvmField val clubCardViewModelProvider2: Provider<*>
    @JvmField val clubCardStoreProvider: Provider<*>
    @JvmField val guavaHandlerProvider2: Provider<*>
    @JvmField val memoCacheProvider2: Provider<*>
    @JvmField val championshipFavoriteRepositoryProvider: Provider<*>
    @JvmField val b2CConfigProvider: Provider<*>
    @JvmField val geoLocatorProvider: Provider<*>
    @JvmField val membershipViewModelProvider4: Provider<*>
    @JvmField val deleteAccountViewModelProvider2: Provider<*>
    @JvmField val certificateSyncProvider2: Provider<*>
    @JvmField val clubCardDialogFragmentProvider4: Provider<*>
    @JvmField val binding86Provider: Provider<*>
    @JvmField val binding87Provider: Provider<*>
    @JvmField val binding85Provider: Provider<*>
    @JvmField val binding84Provider: Provider<*>
    @JvmField val countryInfoViewModelProvider4: Provider<*>
    @JvmField val binding88Provider: Provider<*>
    @JvmField val chipProvider: Provider<*>
    @JvmField val binding91Provider: Provider<*>
    @JvmField val codeMembershipViewModelProvider: Provider<*>
    @JvmField val offerServiceProvider4: Provider<*>
    @JvmField val tokenServiceProvider: Provider<*>
    @JvmField val clubCardViewModelProvider4: Provider<*>
    @JvmField val couchbaseSessionEndpointProvider5: Provider<*>
    @JvmField val tokenServiceProvider2: Provider<*>
    @JvmField val offerRepositoryProvider4: Provider<*>
    @JvmField val handlerProvider2: Provider<*>
    @JvmField val searchRouteProvider: Provider<*>
    @JvmField val carouselSearchViewModelProvider: Provider<*>
    @JvmField val textViewAppearanceProvider: Provider<*>
    @JvmField val couchbaseSessionEndpointProvider6: Provider<*>
    @JvmField val isPackageInstalledProvider: Provider<*>
    @JvmField val clubCardDialogFragmentProvider7: Provider<*>
    @JvmField val managerProvider: Provider<*>
    @JvmField val binding106Provider: Provider<*>
    @JvmField val binding107Provider: Provider<*>
    @JvmField val binding108Provider: Provider<*>
    @JvmField val binding109Provider: Provider<*>
    @JvmField val binding110Provider: Provider<*>
    @JvmField val binding111Provider: Provider<*>
    @JvmField val binding112Provider: Provider<*>
    @JvmField val binding114Provider: Provider<*>
    @JvmField val binding113Provider: Provider<*>
    @JvmField val binding115Provider: Provider<*>
    @JvmField val binding116Provider: Provider<*>
    @JvmField val binding117Provider: Provider<*>
    @JvmField val binding118Provider: Provider<*>
    @JvmField val binding119Provider: Provider<*>
    @JvmField val binding123Provider: Provider<*>
    @JvmField val binding122Provider: Provider<*>
    @JvmField val binding121Provider: ServiceFactory<Any>
    @JvmField val binding124Provider: ServiceFactory<Any>
    @JvmField val binding126Provider: Provider<*>
    @JvmField val binding125Provider: ServiceFactory<Any>
    @JvmField val binding127Provider: ServiceFactory<Any>
    @JvmField val binding128Provider: ServiceFactory<Any>
    @JvmField val binding130Provider: Provider<*>
    @JvmField val binding129Provider: ServiceFactory<Any>
    @JvmField val binding131Provider: ServiceFactory<Any>
    @JvmField val binding132Provider: ServiceFactory<Any>
    @JvmField val binding133Provider: ServiceFactory<Any>
    @JvmField val binding134Provider: ServiceFactory<Any>
    @JvmField val binding120Provider: Provider<*>
    @JvmField val binding136Provider: Provider<*>
    @JvmField val binding135Provider: Provider<*>
    @JvmField val binding137Provider: Provider<*>

    // Providers are created in dependency order; delegate factories are bound once their targets exist.
    init {
        // DoubleCheck caches the first object the wrapped factory returns and hands that object to
        // every later get(), with a lock so concurrent first calls still share one result. Ten of
        // these thirteen service providers are read by serviceMap(); userRepositoryProvider,
        // binding9Provider and binding13Provider are not among them.
        userRepositoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 5))
        couchbaseSessionEndpointProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 7))
        binding9Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 9))
        loginApiProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 8))
        geocodingServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 10))
        countryInfoApiProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 11))
        binding13Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 13))
        defaultPoiServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 12))
        campingPoiServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 14))
        mapboxApiServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 15))
        offerServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 16))
        articleServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 17))
        tariffSettingsServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 18))
        // Created empty here and only given a target at the setDelegate call further down.
        // Providers built in between can hold this object before it has a target, so it must not
        // be asked for a value until init has finished.
        registrationProvider2 = DelegateFactory<Any>()
        // Left unwrapped, like offerServiceProvider2 and webviewProvider below: this class adds no
        // caching to these fields, and each get() goes straight to the factory.
        datastoreProvider = ServiceFactory<Any>(this, 20)
        policyProvider2 = DelegateFactory<Any>()
        locationProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 24))
        offerProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 23))
        configRepositoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 22))
        offerRepositoryProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 25))
        offerServiceProvider2 = ServiceFactory<Any>(this, 21)
        // Same pattern as registrationProvider2 and policyProvider2. It is the last of the three
        // to be bound, so everything created between here and that setDelegate call sees it
        // unbound during construction.
        sessionRepositoryProvider = DelegateFactory<Any>()
        webviewProvider = ServiceFactory<Any>(this, 19)
        consentEvaluatorProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 6))
        // Binding happens after the providers that may refer to policyProvider2 exist. Moving this
        // above them would require the wrapped factory to need none of them.
        DelegateFactory.setDelegate(policyProvider2, DoubleCheck.provider(ServiceFactory<Any>(this, 4)))
        memoCacheProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 26))
        defaultMemoCacheProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 27))
        binding3Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 3))
        // Bound after binding3Provider and the cache providers are created, for the same reason as
        // policyProvider2.
        DelegateFactory.setDelegate(registrationProvider2, DoubleCheck.provider(ServiceFactory<Any>(this, 2)))
        binding1Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 1))
        // Final delegate binding. No get() is made on sessionRepositoryProvider inside init, so
        // the unbound state is never read.
        DelegateFactory.setDelegate(sessionRepositoryProvider, DoubleCheck.provider(ServiceFactory<Any>(this, 0)))
        // From here on all three delegate factories are bound, so the providers created below can
        // call get() on them whenever they first run.
        clubCardViewModelProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 31))
        binding32Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 32))
        binding30Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 30))
        intentFactoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 29))
        pageChangeEventStoreImplProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 34))
        intentIdentifierProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 33))
        binding36Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 36))
        personalDataSyncRepositoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 37))
        remoteRepositoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 35))
        b2CConfigHolderProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 39))
        personalDataJobServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 38))
        binding41Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 41))
        // Wrapped in DoubleCheck, so the seven get() calls in
        // updateAndReactivateAllSubscriptionsUseCase() return one repository object.
        // getTicketSubscriptionRepositoryProvider further down is a separate field built by its
        // own lambda.
        ticketSubscriptionRepositoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 40))
        notificationServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 28))
        azureB2CViewModelProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 42))
        authStateProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 43))
        // SingleCheck also keeps the first result but takes no lock, so two threads making the
        // first call at once may each build one. The same holds for binding86Provider,
        // binding122Provider, binding123Provider, binding126Provider, binding130Provider and
        // binding136Provider.
        authUrlProvider = SingleCheck.provider(ServiceFactory<Any>(this, 44))
        azureB2CLoginViewModelProvider = SingleCheck.provider(ServiceFactory<Any>(this, 45))
        pollingProvider = SingleCheck.provider(ServiceFactory<Any>(this, 46))
        inputDispatcherProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 49))
        offlineUrlProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 48))
        couchbaseSessionProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 54))
        // showProvider is the one unwrapped factory in this run of DoubleCheck providers, so its
        // get() is not cached here.
        showProvider = ServiceFactory<Any>(this, 53)
        couchbaseSessionManagerImplProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 52))
        membershipViewModelProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 51))
        sessionProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 55))
        deleteAccountFragmentProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 50))
        membershipViewModelProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 56))
        intentProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 47))
        // These fourteen factories stay unwrapped because injectorMap() stores the factory objects
        // themselves as map values.
        licensesActivityInjectorProvider = ServiceFactory<Any>(this, 57)
        coachmarkActivityInjectorProvider = ServiceFactory<Any>(this, 58)
        staticContentActivityInjectorProvider = ServiceFactory<Any>(this, 59)
        externalLinksStaticContentActivityInjectorProvider = ServiceFactory<Any>(this, 60)
        staticContentWebViewActivityInjectorProvider = ServiceFactory<Any>(this, 61)
        personalDataSyncJobServiceInjectorProvider = ServiceFactory<Any>(this, 62)
        azureB2CLoginActivityInjectorProvider = ServiceFactory<Any>(this, 64)
        configMsalActivityInjectorProvider = ServiceFactory<Any>(this, 65)
        membershipActivityInjectorProvider = ServiceFactory<Any>(this, 66)
        membershipFragmentInjectorProvider = ServiceFactory<Any>(this, 67)
        membershipDialogFragmentInjectorProvider = ServiceFactory<Any>(this, 68)
        countryInfoActivityInjectorProvider = ServiceFactory<Any>(this, 69)
        tripsMembershipActivityInjectorProvider = ServiceFactory<Any>(this, 70)
        travelsuiteGlideModuleInjectorProvider = ServiceFactory<Any>(this, 71)
        clubCardViewModelProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 72))
        clubCardStoreProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 73))
        guavaHandlerProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 74))
        memoCacheProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 75))
        championshipFavoriteRepositoryProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 76))
        b2CConfigProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 77))
        geoLocatorProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 78))
        membershipViewModelProvider4 = DoubleCheck.provider(ServiceFactory<Any>(this, 80))
        deleteAccountViewModelProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 82))
        certificateSyncProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 83))
        clubCardDialogFragmentProvider4 = DoubleCheck.provider(ServiceFactory<Any>(this, 81))
        binding86Provider = SingleCheck.provider(ServiceFactory<Any>(this, 86))
        binding87Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 87))
        binding85Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 85))
        binding84Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 84))
        countryInfoViewModelProvider4 = DoubleCheck.provider(ServiceFactory<Any>(this, 79))
        binding88Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 88))
        chipProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 89))
        binding91Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 91))
        codeMembershipViewModelProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 90))
        offerServiceProvider4 = DoubleCheck.provider(ServiceFactory<Any>(this, 92))
        tokenServiceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 93))
        clubCardViewModelProvider4 = DoubleCheck.provider(ServiceFactory<Any>(this, 95))
        couchbaseSessionEndpointProvider5 = DoubleCheck.provider(ServiceFactory<Any>(this, 94))
        tokenServiceProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 96))
        offerRepositoryProvider4 = DoubleCheck.provider(ServiceFactory<Any>(this, 97))
        handlerProvider2 = DoubleCheck.provider(ServiceFactory<Any>(this, 98))
        searchRouteProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 99))
        carouselSearchViewModelProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 100))
        textViewAppearanceProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 101))
        couchbaseSessionEndpointProvider6 = DoubleCheck.provider(ServiceFactory<Any>(this, 102))
        isPackageInstalledProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 103))
        clubCardDialogFragmentProvider7 = DoubleCheck.provider(ServiceFactory<Any>(this, 104))
        managerProvider = DoubleCheck.provider(ServiceFactory<Any>(this, 105))
        binding106Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 106))
        binding107Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 107))
        binding108Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 108))
        binding109Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 109))
        binding110Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 110))
        binding111Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 111))
        binding112Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 112))
        binding114Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 114))
        binding113Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 113))
        binding115Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 115))
        binding116Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 116))
        binding117Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 117))
        binding118Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 118))
        binding119Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 119))
        binding123Provider = SingleCheck.provider(ServiceFactory<Any>(this, 123))
        binding122Provider = SingleCheck.provider(ServiceFactory<Any>(this, 122))
        // The unwrapped fields in this stretch (binding121, 124, 125, 127, 128, 129 and 131 to
        // 134) return whatever their factory returns on each get(). Only the SingleCheck and
        // DoubleCheck fields around them hold on to an object.
        binding121Provider = ServiceFactory<Any>(this, 121)
        binding124Provider = ServiceFactory<Any>(this, 124)
        binding126Provider = SingleCheck.provider(ServiceFactory<Any>(this, 126))
        binding125Provider = ServiceFactory<Any>(this, 125)
        binding127Provider = ServiceFactory<Any>(this, 127)
        binding128Provider = ServiceFactory<Any>(this, 128)
        binding130Provider = SingleCheck.provider(ServiceFactory<Any>(this, 130))
        binding129Provider = ServiceFactory<Any>(this, 129)
        binding131Provider = ServiceFactory<Any>(this, 131)
        binding132Provider = ServiceFactory<Any>(this, 132)
        binding133Provider = ServiceFactory<Any>(this, 133)
        binding134Provider = ServiceFactory<Any>(this, 134)
        binding120Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 120))
        binding136Provider = SingleCheck.provider(ServiceFactory<Any>(this, 136))
        binding135Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 135))
        // Last assignment of init. Kotlin runs init and property initializers in declaration
        // order, so the providers declared below are created only after every field above holds
        // its provider.
        binding137Provider = DoubleCheck.provider(ServiceFactory<Any>(this, 137))
    }

    /**
     * App-wide objects that the application, the activities' injectors and the switching providers
     * read, each built once on first use. Readers name some of them twice or three times; those
     * names hold the same provider.
     */
    @JvmField val settingsProvider: Provider<*> =
        DoubleCheck.provider(Provider { ActivityResultHandler(CoreProvidersModule.provideApplication(contextModule)) })
    /**
     * An alias: both names hold the one DoubleCheck provider and return the same
     * ActivityResultHandler. injectTripsBase and DeleteUserAccountActivityBase read it as
     * settingsProvider.
     */
    @JvmField val locationSettingProvider: Provider<*> = settingsProvider
    /**
     * OrientationEventListenerFactory takes no arguments, so the cached instance depends on
     * nothing else in the graph; orientationEventListenerFactoryProvider returns the same object.
     */
    @JvmField val appPreferencesProvider: Provider<*> = DoubleCheck.provider(Provider { OrientationEventListenerFactory() })
    @JvmField val orientationEventListenerFactoryProvider: Provider<*> = appPreferencesProvider
    /**
     * The location engine and the state manager are built over the same application object, once;
     * every later get() returns this manager.
     */
    @JvmField val cacheProvider: Provider<*> = DoubleCheck.provider(Provider {
        val application = CoreProvidersModule.provideApplication(contextModule)
        LocationStateManager(LocationEngineModule.provideLocationEngine(application), application)
    })
    /**
     * locationManagerProvider and getLocationStateManagerProvider are two more names for
     * cacheProvider, so all three return one LocationStateManager.
     */
    @JvmField val locationManagerProvider: Provider<*> = cacheProvider
    @JvmField val getLocationStateManagerProvider: Provider<*> = cacheProvider
    /**
     * Holds the one OfflineModeManager. getTripsManagerProvider reads it under the alias
     * getOfflineModeManagerProvider.
     */
    @JvmField val logoutProvider: Provider<*> =
        DoubleCheck.provider(Provider { OfflineModeManager(CoreProvidersModule.provideApplication(contextModule)) })
    @JvmField val getOfflineModeManagerProvider: Provider<*> = logoutProvider
    /**
     * Built over the core's shared preferences and Moshi. The rating hint manager and the
     * coachmark manager below both read this one instance through loginStateProvider.
     */
    @JvmField val loginStateProvider: Provider<*> = DoubleCheck.provider(Provider {
        ConditionManager(
            CoreProvidersModule.provideSharedPreferences(contextProvider),
            CoreProvidersModule.provideMoshi(contextProvider)
        )
    })
    @JvmField val conditionManagerProvider: Provider<*> = loginStateProvider
    @JvmField val getConditionManagerProvider: Provider<*> = loginStateProvider

    /**
     * The legal documents' manager: what the user accepted is kept in the content store, checked
     * against the latest documents and this app's version.
     */
    @JvmField val subscriptionRenewProvider: Provider<*> = DoubleCheck.provider(Provider {
        // couchbase is read once into a local and handed to the latest-document use case, the
        // accepted-documents store and the manager, so all three work on the same wrapper object.
        val couchbase = CoreProvidersModule.provideCouchbaseWrapper(contextProvider)
        val hostAppDetails = CoreProvidersModule.provideHostAppDetails(contextProvider)
        // One comparator object is shared by the two save use cases and the two acceptance checks,
        // so saving and checking compare documents the same way.
        val comparator = DocumentCompatibilityComparator()
        // latestDocument and acceptedDocuments each go to both the interactor and the status
        // checker, so saving and checking read the same store objects.
        val latestDocument = GetLatestDocumentUseCase(couchbase)
        val acceptedDocuments = AcceptedLegalDocumentsStore(couchbase, CoreProvidersModule.provideMoshi(contextProvider))
        LegalDocumentManager(
            LegalDocumentsInteractor(
                latestDocument,
                acceptedDocuments,
                SaveLegacyLegalDocumentUseCase(acceptedDocuments, comparator),
                SaveVersionedLegalDocumentUseCase(acceptedDocuments, comparator),
                hostAppDetails
            ),
            LegalDocumentStatusChecker(
                latestDocument,
                acceptedDocuments,
                IsLatestLegacyLegalDocumentAcceptedUseCase(comparator),
                VersionedDocumentAcceptedUseCase(comparator, hostAppDetails)
            ),
            GetAttachmentNameForLegalDocumentUseCase(latestDocument, hostAppDetails),
            couchbase
        )
    })
    @JvmField val getLegalDocumentManagerProvider: Provider<*> = subscriptionRenewProvider

    /** The weather forecasts' shared state (selected day and place), one for the app. */
    @JvmField val getWeatherPreferencesProvider: Provider<*> = DoubleCheck.provider(Provider { WeatherPreferences() })
    /**
     * ticketCheckProvider is another name for the weather preferences provider, so both return the
     * same WeatherPreferences.
     */
    @JvmField val ticketCheckProvider: Provider<*> = getWeatherPreferencesProvider

    /** Geocoding (places by name and position) over the geocoding service of the service map. */
    @JvmField val getGeocodingRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        // Geocoder takes serviceMap(), which fetches or creates all ten remote services while its
        // map is built. This provider runs only once, so that happens once on its behalf.
        Geocoder(
            CoreProvidersModule.provideApilRetrofitBuilder(contextProvider), ApiKeyModule.provideGeocodingApiKey(),
            serviceMap(), CoreProvidersModule.provideConfigManager(contextProvider)
        )
    })
    /**
     * The geocoding manager wraps the same cached geocoder that the country info repository and
     * the corona detail screen's reverse geocoding read.
     */
    @JvmField val getGeocodingManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        GeocodingManager(getGeocodingRepositoryProvider.get() as GeocodingRepository)
    })

    /** The country infos of places, over the country info service and the geocoder. */
    @JvmField val getCountryInfoRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        // countryInfoDataRepositoryProvider is declared below this field. That works because the
        // lambda reads the field only when get() runs, after construction has assigned it.
        CountryInfoVHDataRepository(countryInfoDataRepositoryProvider.get() as CountryInfoDataRepository)
    })
    /** The country info service's repository, which the country info screens' view models read too. */
    @JvmField val countryInfoDataRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        // One Moshi value goes to both the DataSources object and the repository itself.
        val moshi = CoreProvidersModule.provideMoshi(contextProvider)
            CountryInfoDataRepository(
                serviceMap(),
                CoreProvidersModule.provideApplication(contextModule),
                CoreProvidersModule.provideApilRetrofitBuilder(contextProvider),
                DataSources(CoreProvidersModule.provideCouchbaseWrapper(contextProvider), moshi),
                getGeocodingRepositoryProvider.get() as GeocodingRepository,
                moshi
            )
    })

    /** The weather forecasts of places; a new repository on each call, over the service map. */
    fun createPersonalDataRepository(): WeatherRepository =
        WeatherRepository(serviceMap(), CoreProvidersModule.provideApilRetrofitBuilder(contextProvider))

    /** The app's Moshi (with the app's adapters) and preferences, for the app-wide objects below. */
    private val appMoshi by lazy { NetworkModule.provideMoshi() }
    /**
     * A getter, not a stored value: each read calls provideSharedPreferences again, so each
     * provider below receives whatever that call returns when it first runs.
     */
    private val sharedPreferences get() = CoreProvidersModule.provideSharedPreferences(contextProvider)
    /**
     * appMoshi is by lazy, so the first provider to read it builds it and every later read, here
     * and in the repositories below, gets the same instance. jsonConverterProvider is another name
     * for this provider.
     */
    @JvmField val jsonParserProvider: Provider<*> = DoubleCheck.provider(Provider { appMoshi })
    @JvmField val jsonConverterProvider: Provider<*> = jsonParserProvider

    /**
     * The settings and filter-settings repositories are each built once over the preferences
     * getter and the app's Moshi. ScalableTextView's injector reads the settings repository from
     * this provider.
     */
    @JvmField val getSettingsRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { SettingsRepository(sharedPreferences, appMoshi) })
    @JvmField val getFilterSettingRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { FilterSettingRepository(sharedPreferences, appMoshi) })
    @JvmField val getOnboardingRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { OnboardingRepository(sharedPreferences) })
    /**
     * subscriptionSyncProvider is another name for the onboarding repository provider. The
     * onboarding manager reads that one instance too.
     */
    @JvmField val subscriptionSyncProvider: Provider<*> = getOnboardingRepositoryProvider
    /**
     * provideAuthSessionProvider is declared further down as an alias of subscriptionPolicySet, so
     * onboarding uses the same AuthRepository as the login flow. The lambda reads that field only
     * at first get().
     */
    @JvmField val getOnboardingManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        OnboardingManager(
            getOnboardingRepositoryProvider.get() as OnboardingRepository,
            provideAuthSessionProvider.get() as AuthSession
        )
    })
    /**
     * Shares the ConditionManager from loginStateProvider with the coachmark manager.
     * getRatingHintManagerProvider below returns this same RatingHintManager.
     */
    @JvmField val tripCacheProvider: Provider<*> = DoubleCheck.provider(Provider {
        RatingHintManager(loginStateProvider.get() as ConditionManager, sharedPreferences, appMoshi)
    })
    @JvmField val getRatingHintManagerProvider: Provider<*> = tripCacheProvider
    @JvmField val coachmarkManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        // appClass() resolves the application and checks it for null when this provider first
        // runs, not when the graph is built.
        CoachmarkManager(appClass(), loginStateProvider.get() as ConditionManager, sharedPreferences)
    })
    /**
     * tripRepositoryProvider and coachmarkProvider are two more names for the coachmark manager
     * provider, so all three return one instance.
     */
    @JvmField val tripRepositoryProvider: Provider<*> = coachmarkManagerProvider
    @JvmField val coachmarkProvider: Provider<*> = coachmarkManagerProvider

    /** The clock the weather views read (the device's time). */
    @JvmField val timeProviderProvider: Provider<*> = DoubleCheck.provider(Provider { TimeProviderImpl() })
    /**
     * getTimeProvider and subscriptionFetchFactory hand out the same cached TimeProviderImpl as
     * timeProviderProvider.
     */
    @JvmField val getTimeProvider: Provider<*> = timeProviderProvider
    @JvmField val subscriptionFetchFactory: Provider<*> = timeProviderProvider

    /** The core's context, config store, Moshi and APIL builder, as the sign-in objects below take them. */
    private val coreContext: Context get() = CoreProvidersModule.provideApplication(contextModule)
    /**
     * These getters hold nothing: each read calls the core providers module again, so every object
     * below is built with what those calls return when its provider first runs.
     */
    private val configStore get() = CoreProvidersModule.provideConfigManager(contextProvider)
    private val coreMoshi get() = CoreProvidersModule.provideMoshi(contextProvider)
    private val apilRetrofitBuilder get() = CoreProvidersModule.provideApilRetrofitBuilder(contextProvider)

    /** Sign-in (MSAL B2C): the B2C configs of the current environment, from the app's assets. */
    @JvmField val b2cAuthControllerProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The MSAL config provider and the B2C config loader are both built over coreContext. The
        // controller itself is cached, and the b2c getter below casts that one instance.
        B2CAuthController(
            MsalConfigProvider(coreContext, ConfigFileStore(coreContext)),
            B2CConfigLoader(B2CAuthConfigListReader(coreContext, coreMoshi), configStore, MsalConfigRepository(coreContext))
        )
    })
    /**
     * Each read calls get() on the cached provider, so the scopes providers, the MSAL repository
     * and every InitializeB2CUseCase share one B2CAuthController.
     */
    private val b2c get() = b2cAuthControllerProvider.get() as B2CAuthController
    /**
     * A new ScopesProvider on each call. The MSAL repository and each ActivityAuthenticator get
     * their own, over the same controller and a new EndpointSupplier.
     */
    private fun scopes() = ScopesProvider(EndpointSupplier(configStore), b2c)

    /** The Couchbase session endpoint's client; a session that needs a login goes to the login launcher. */
    @JvmField val couchbaseSessionManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        // Five of its arguments come from getters that resolve the core's objects at that moment.
        // The launcher is the cached LoginCoordinator, which is built without resolving its auth
        // objects.
        CouchbaseSessionManager(
            coreContext, apilRetrofitBuilder, serviceMap(), coreMoshi,
            CoreApiAccessor.getCoreApi().topmostActivityDetector, loginScreenLauncherProvider.get() as LoginScreenLauncher
        )
    })
    /**
     * The current-user mediator gets the cached Couchbase session manager, which
     * CouchbaseDatabaseManager's SyncDependencies and the personal data syncer also read, so all
     * of them share one session manager.
     */
    @JvmField val msalAuthRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        MsalAuthRepository(
            CurrentUserAuthMediator(
                CurrentUserStore(CoreProvidersModule.provideCouchbaseWrapper(contextProvider), coreMoshi, coreContext),
                couchbaseSessionManagerProvider.get() as CouchbaseSessionManager,
                apilRetrofitBuilder,
                false
            ),
            scopes(),
            b2c
        )
    })

    /** The app's auth session over the MSAL repository; it starts the login system (B2C first) on first use. */
    @JvmField val subscriptionPolicySet: Provider<*> = DoubleCheck.provider(Provider {
        // The same MsalAuthRepository goes to the AuthRepository, its RepositoryDelegate and its
        // adapter, so all three act on one MSAL repository.
        val msal = msalAuthRepositoryProvider.get() as MsalAuthRepository
        val authRepository = AuthRepository(msal, RepositoryDelegate(msal), MsalAuthRepositoryAdapter(msal))
        // Set after construction because LoginSystemInitializer needs the AuthRepository itself.
        // The provider returns only once the field is set, so loginScreenLauncherProvider and
        // loginSessionControllerProvider find it filled when they read it through this provider.
        authRepository.initializeLoginSystemUseCase = LoginSystemInitializer(authRepository, InitializeB2CUseCase(b2c))
        authRepository
    })
    /**
     * provideAuthSessionProvider is the same provider. OnboardingManager and
     * CouchbaseDatabaseManager take its result as an AuthSession, and the login code takes it as
     * an AuthRepository.
     */
    @JvmField val provideAuthSessionProvider: Provider<*> = subscriptionPolicySet

    /** Signs in from an activity: B2C first, then MSAL's interactive login with the environment's scopes. */
    @JvmField val activityAuthenticatorProvider: Provider<*> = Provider {
        // Not wrapped in DoubleCheck: every get() builds a new authenticator with its own scopes
        // provider. LoginCoordinator keeps a single one through its lazy.
        ActivityAuthenticator(
            AuthenticateUseCase(coreContext, msalAuthRepositoryProvider.get() as MsalAuthRepository, scopes()),
            InitializeB2CUseCase(b2c)
        )
    }
    @JvmField val loginScreenLauncherProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The three auth dependencies are wrapped in DoubleCheck.lazy, so building the coordinator
        // resolves none of them; each is resolved and cached on its first lazy get(). Eager
        // resolution would loop during the first get() of couchbaseSessionManagerProvider: that
        // asks for this launcher, the launcher would ask subscriptionPolicySet for the
        // AuthRepository, that asks msalAuthRepositoryProvider, and the MSAL repository's mediator
        // asks couchbaseSessionManagerProvider again while it is still being built.
        LoginCoordinator(
            DoubleCheck.lazy(Provider { (subscriptionPolicySet.get() as AuthRepository).initializeLoginSystemUseCase }),
            DoubleCheck.lazy(activityAuthenticatorProvider as Provider<ActivityAuthenticator>),
            DoubleCheck.lazy(subscriptionPolicySet as Provider<AuthRepository>)
        )
    })

    /**
     * The session callbacks the core's token authenticator calls (AppClass hands it to the core);
     * once the login system is set up again after an expired session, the app clears the user's
     * data and offers the login.
     */
    @JvmField val loginSessionControllerProvider: Provider<*> = DoubleCheck.provider(Provider {
        val authRepository = subscriptionPolicySet.get() as AuthRepository
        // The cast holds because subscriptionPolicySet sets initializeLoginSystemUseCase to a
        // LoginSystemInitializer before it returns the repository. The controller and the
        // repository then refer to each other; the controller's reference is set through also,
        // after construction.
        LoginSessionController(authRepository.initializeLoginSystemUseCase as LoginSystemInitializer, Optional.of(TripsAuthSessionExpiredListener(appClass())))
            .also { it.authRepository = authRepository }
    })

    /** The user's synced databases, opened for the owner of the current session. */
    @JvmField val notificationProvider: Provider<*> = DoubleCheck.provider(Provider {
        // One auth session object goes both to SyncDependencies and to the manager directly. The
        // session manager is the cached one that the MSAL repository also uses.
        val authSession = subscriptionPolicySet.get() as AuthSession
        CouchbaseDatabaseManager(
            SyncDependencies(couchbaseSessionManagerProvider.get() as CouchbaseSessionManager, authSession, coreContext),
            authSession,
            sharedPreferences,
            CoreProvidersModule.provideCouchbaseWrapper(contextProvider)
        )
    })
    @JvmField val couchbaseDatabaseManagerProvider: Provider<*> = notificationProvider

    /** The personal data sync that PersonalDataSyncJobService runs: the user's databases pulled while a session lasts. */
    @JvmField val profileFactory: Provider<*> = DoubleCheck.provider(Provider {
        // Each syncer gets a fresh AtomicBoolean. This provider caches, so the app holds one
        // syncer and one flag.
        PersonalDataSyncer(
            CoreApiAccessor.getCoreApi(), subscriptionPolicySet.get() as AuthSession,
            couchbaseSessionManagerProvider.get() as CouchbaseSessionManager, couchbase,
            PullerWrapperFactory(CurrentUserStore(couchbase, coreMoshi, coreContext), couchbase, SessionMapper()),
            AtomicBoolean()
        )
    })

    /** The user's synced data (favorites, profiling, trips, custom POIs, tickets), each over its Couchbase data source. */
    private val couchbase get() = CoreProvidersModule.provideCouchbaseWrapper(contextProvider)
    /**
     * databaseManager returns the cached CouchbaseDatabaseManager, so the five data sources below
     * share it.
     */
    private val databaseManager get() = notificationProvider.get() as CouchbaseDatabaseManager
    /**
     * A new JsonValidator on every read, so each data source gets its own validator.
     */
    private val jsonValidator get() = JsonValidator(CoreProvidersModule.provideApplication(contextModule))
    /**
     * Favorites, profiling, trips, ticket subscriptions and custom POIs each get one cached
     * repository. The user data manager, the bookmark manager, the workers and the trips manager
     * all read them through these providers.
     */
    @JvmField val getFavoritesRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        FavoritesRepository(coreContext, FavoritesCouchbaseDataSource(couchbase, appMoshi, jsonValidator, databaseManager))
    })
    @JvmField val getProfilingRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        ProfilingRepository(coreContext, appMoshi, ProfilingCouchbaseDataSource(couchbase, appMoshi, jsonValidator, databaseManager))
    })
    /** The offline images' store (Room), shared by the trips repository and the image loader. */
    @JvmField val searchProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The Room database is requested from RoomModule here, and again by the local POI
        // repository and offlineTripDataSource(). This provider keeps only the repository built
        // over the DAO.
        OfflineImageRepository(RoomModule.providePoisDao(RoomModule.provideTripsAppDatabase(coreContext)))
    })
    @JvmField val getTripsRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        // Built over the cached profiling repository and offline image store, so the first get()
        // here also creates those two if they don't exist yet.
        TripsRepository(
            TripsCouchbaseDataSource(couchbase, appMoshi, jsonValidator, databaseManager),
            coreContext,
            getProfilingRepositoryProvider.get() as ProfilingRepository,
            searchProvider.get() as OfflineImageRepository
        )
    })
    @JvmField val getTicketSubscriptionRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        TicketSubscriptionRepository(TicketSubscriptionCouchbaseDataSource(appMoshi, jsonValidator, databaseManager, couchbase))
    })
    @JvmField val getCustomPoiRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        CustomPoiRepository(CustomPoiCouchbaseDataSource(couchbase, appMoshi, jsonValidator, databaseManager))
    })
    /**
     * Building the custom POI manager pulls in three cached repositories. The bookmark manager,
     * the user data manager and CleanupCustomPoiWorker then share them.
     */
    @JvmField val getCustomPoiCopyManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        CustomPoiManagerImpl(
            getCustomPoiRepositoryProvider.get() as CustomPoiRepository,
            getFavoritesRepositoryProvider.get() as FavoritesRepository,
            getTripsRepositoryProvider.get() as TripsRepository
        )
    })
    /** Clears and restores the user's data when the session's user changes. */
    @JvmField val accountProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The first get() here creates, through the providers it reads, the favorites, profiling,
        // trips, custom POI and ticket repositories, the offline image store, and the Couchbase
        // database manager with its auth session and session manager.
        UserDataManager(
            CoreProvidersModule.provideApplication(contextModule),
            getFavoritesRepositoryProvider.get() as FavoritesRepository,
            getProfilingRepositoryProvider.get() as ProfilingRepository,
            getTripsRepositoryProvider.get() as TripsRepository,
            getCustomPoiCopyManagerProvider.get() as CustomPoiManager,
            getTicketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository,
            databaseManager,
            sharedPreferences
        )
    })
    /**
     * Three names, one UserDataManager. DeleteUserAccountActivityBase and injectTripsBase read it
     * as accountProvider.
     */
    @JvmField val userDataManagerProvider: Provider<*> = accountProvider
    @JvmField val getUserDataManagerProvider: Provider<*> = accountProvider
    /**
     * These plain names point at the same cached repositories as the get-prefixed providers above.
     */
    @JvmField val favoritesRepositoryProvider: Provider<*> = getFavoritesRepositoryProvider
    @JvmField val tripsRepositoryProvider: Provider<*> = getTripsRepositoryProvider
    @JvmField val profilingRepositoryProvider: Provider<*> = getProfilingRepositoryProvider

    /** The app's workers, each built with its dependencies (MapWorkerFactory hands them to WorkManager). */
    @JvmField val mapStyleProvider: Provider<*> = Provider {
        { context: Context, params: WorkerParameters ->
            CleanupCustomPoiWorker(
                context, params,
                getCustomPoiRepositoryProvider.get() as CustomPoiRepository,
                getFavoritesRepositoryProvider.get() as FavoritesRepository
            )
        }
    }
    /**
     * Like mapStyleProvider, a plain Provider whose value is a worker-building function, so each
     * get() returns a new function. Each call of that function makes a new worker with a new
     * notification manager and a new weather repository, while the trips repository is the cached
     * one.
     */
    @JvmField val mapLayerProvider: Provider<*> = Provider {
        { context: Context, params: WorkerParameters ->
            TripReminderWorker(
                context, params,
                AdacNotificationManager(CoreProvidersModule.provideApplication(contextModule)),
                getTripsRepositoryProvider.get() as TripsRepository,
                createPersonalDataRepository()
            )
        }
    }
    /**
     * Each subscriptions worker gets a new UpdateAndReactivateAllSubscriptionsUseCase. Its
     * GetAllSubscriptionsUseCase and zip-code use case read
     * getTicketSubscriptionRepositoryProvider, while the reactivation use case reads
     * ticketSubscriptionRepositoryProvider, a different provider field.
     */
    @JvmField val mapCameraProvider: Provider<*> = Provider {
        { context: Context, params: WorkerParameters ->
            val subscriptions = getTicketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository
            // The zip-code use case's tariff settings repository is new per worker and reads the
            // service map through createTariffSettingsDataSource(). That cast is unchecked, so a
            // wrong value type would only fail where a value is used.
            UpdateSubscriptionsWorker(
                context, params,
                updateAndReactivateAllSubscriptionsUseCase(),
                GetAllSubscriptionsUseCase(subscriptions),
                SendZipCodeOfExistingSubscriberUseCase(TariffSettingsRepositoryImpl(createTariffSettingsDataSource(), apilRetrofitBuilder), subscriptions)
            )
        }
    }

    /** The tariff settings service's providers (the service map). */
    @Suppress("UNCHECKED_CAST")
    fun createTariffSettingsDataSource(): Map<Class<*>, ServiceProvider> = serviceMap() as Map<Class<*>, ServiceProvider>

    /** The dependencies that consents switch on: tracking, under the Piwik consent. */
    val consentDependencies: java.util.Optional<Map<String, Provider<consent.ConsentDependencyEntry>>>
        get() = java.util.Optional.of(mapOf("TrackingModule" to Provider {
            // The getter builds a new Optional, map and Provider on every read, and each get() on
            // that Provider builds a new TrackingModule over the host app details.
            // getConsentManagerProvider reads the getter once, when it first runs.
            CoreProvidersModule.provideHostAppDetails(contextProvider).let { app.tracking2.TrackingModule(app.tracking2.TrackingInitializer(coreContext, it), app.analytics.AnalyticsFacade.instance, it) }
        }))

    /** The user's consents: the consent tool, the dependencies they switch on and the layer's listeners. */
    @JvmField val getConsentManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The consent tool service, the dependency repository with its saved-consents registry and
        // the layer-closed registry are created together, once. tripImportProvider below and the
        // settings screen's injector both get this one ConsentManagerImpl.
        ConsentManagerImpl(
            CmpConsentManagerService(CmpToolLazyInitializer(coreContext), CoreProvidersModule.provideHostAppDetails(contextProvider)),
            ConsentActivatedDependenciesRepository(
                ConsentActivatedDependenciesService(ProvidersRegister(consentDependencies)),
                ConsentsSavedRegistryImpl()
            ),
            ConsentsLayerClosedRegistryImpl()
        )
    })

    /** The APIL's remote repositories and data sources, over the service map. */
    @Suppress("UNCHECKED_CAST")
    private val services get() = serviceMap() as Map<Class<*>, ServiceProvider>
    /**
     * services is a getter, so each remote repository below calls serviceMap() once, when its
     * provider first runs, and gets its own map over the same cached service objects.
     */
    @JvmField val getRemoteDefaultPoiRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { RemoteDefaultPoiRepository(services, apilRetrofitBuilder) })
    @JvmField val getRemoteOfferRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { RemoteOfferRepository(services, apilRetrofitBuilder) })
    @JvmField val getCampingPoiRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { CampingPoiRepository(services, apilRetrofitBuilder) })
    @JvmField val getAdsArticleRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { AdsArticleRepository(services, apilRetrofitBuilder) })
    @JvmField val provideSurveyRemoteDataSourceProvider: Provider<*> =
        DoubleCheck.provider(Provider { SurveyArticleRemoteDataSource(services, apilRetrofitBuilder) })
    /**
     * The notice article source gets a mutable copy made by toMutableMap, so changes it makes to
     * its map stay out of every other map.
     */
    @JvmField val provideNoticeArticleRemoteDataSourceProvider: Provider<*> =
        DoubleCheck.provider(Provider { NoticeArticleRemoteDataSource(services.toMutableMap(), apilRetrofitBuilder) })
    @JvmField val provideSurveyLocalDataSourceProvider: Provider<*> =
        DoubleCheck.provider(Provider { SurveyLocalDataSource(sharedPreferences) })
    @JvmField val provideNoticeArticleLocalDataSourceProvider: Provider<*> =
        DoubleCheck.provider(Provider { NoticeArticleLocalDataSource(sharedPreferences) })
    /**
     * settingsStoreProvider is declared further down. The lambda reads it only at its first get(),
     * after construction.
     */
    @JvmField val getAdsSettingRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        AdsSettingRepository(CoreProvidersModule.provideApplication(contextModule), settingsStoreProvider.get() as DataStore<Preferences>)
    })
    @JvmField val getFaqRepositoryProvider: Provider<*> =
        DoubleCheck.provider(Provider { FaqRepository(CoreProvidersModule.provideApplication(contextModule), appMoshi) })
    @JvmField val getGenericPoiSearchManagerProvider: Provider<*> =
        DoubleCheck.provider(Provider { GenericPoiSearchManagerImpl(appMoshi, sharedPreferences) })
    @JvmField val getSyncedSearchRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider { SyncedSearchRepository() })
    /**
     * ticketRefreshProvider is the same provider, so both return one SyncedSearchRepository.
     */
    @JvmField val ticketRefreshProvider: Provider<*> = getSyncedSearchRepositoryProvider
    @JvmField val getGpxRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        GpxRepositoryImpl(CoreProvidersModule.provideApplication(contextModule), CreateInsecureHashUseCase())
    })
    /**
     * couchbaseLinks() makes a new CouchbaseLinks per call, but this provider runs once, so the
     * offline map manager keeps the one it got. ticketProvider and offlineMapManagerProvider
     * return this same manager.
     */
    @JvmField val getOfflineMapManagerProvider: Provider<*> =
        DoubleCheck.provider(Provider { OfflineMapManager(coreContext, couchbaseLinks()) })
    @JvmField val offlineMapManagerProvider: Provider<*> = getOfflineMapManagerProvider
    /**
     * remoteDefaultPoiRepositoryProvider, remoteOfferRepositoryProvider and
     * campingPoiRepositoryProvider are plain names for the get-prefixed providers above, so each
     * pair returns one object.
     */
    @JvmField val remoteDefaultPoiRepositoryProvider: Provider<*> = getRemoteDefaultPoiRepositoryProvider
    @JvmField val remoteOfferRepositoryProvider: Provider<*> = getRemoteOfferRepositoryProvider
    @JvmField val campingPoiRepositoryProvider: Provider<*> = getCampingPoiRepositoryProvider
    /** The D-Ticket's product (from the content store) for the ticket purchase. */
    @JvmField val mobilityBoxTicketHelperProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The ticket repository is created only inside the helper, so nothing else in the graph
        // shares it. ticketReminderProvider is another name for this provider.
        MobilityBoxTicketHelper(DeutschlandTicketRepositoryImpl(couchbase, appMoshi))
    })
    @JvmField val ticketReminderProvider: Provider<*> = mobilityBoxTicketHelperProvider
    /** The POIs kept offline (Room) with their images, over the remote default and camping POIs. */
    @JvmField val getLocalPoiRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        // Reads the offline image store and the remote default and camping repositories through
        // their cached providers, so the offline trip repository below shares them with this one.
        LocalPoiRepository(
            CoreProvidersModule.provideApplication(contextModule),
            sharedPreferences,
            RoomModule.provideTripsDao(RoomModule.provideTripsAppDatabase(coreContext)),
            searchProvider.get() as OfflineImageRepository,
            getRemoteDefaultPoiRepositoryProvider.get() as RemoteDefaultPoiRepository,
            getCampingPoiRepositoryProvider.get() as CampingPoiRepository
        )
    })
    @JvmField val localPoiRepositoryProvider: Provider<*> = getLocalPoiRepositoryProvider
    /** The trips kept offline (Room segments, POIs, images, map regions) in step with the synced trips. */
    @JvmField val getOfflineTripRepositoryProvider: Provider<*> = DoubleCheck.provider(Provider {
        // Each dependency goes into a local first, so the repository and its save-segments use
        // case receive the same objects. In particular, segments is one new OfflineTripDataSource
        // shared by both.
        val remotePois = getRemoteDefaultPoiRepositoryProvider.get() as RemoteDefaultPoiRepository
        val localPois = getLocalPoiRepositoryProvider.get() as LocalPoiRepository
        val images = searchProvider.get() as OfflineImageRepository
        val offlineMaps = getOfflineMapManagerProvider.get() as OfflineMapManager
        val segments = offlineTripDataSource()
        OfflineTripRepository(
            CoreProvidersModule.provideApplication(contextModule),
            segments,
            offlineMaps,
            localPois,
            images,
            remotePois,
            getTripsRepositoryProvider.get() as TripsRepository,
            SaveOfflineTripSegmentsFromTripUseCase(
                remotePois,
                SaveCountryInfoIntoCacheForTripSegmentUseCase(getCountryInfoRepositoryProvider.get() as CountryInfoVHDataRepository),
                localPois,
                segments,
                DownloadAndSaveTripImagesUseCase(CoreProvidersModule.provideApplication(contextModule), remotePois, images),
                offlineMaps
            )
        )
    })
    @JvmField val offlineTripRepositoryProvider: Provider<*> = getOfflineTripRepositoryProvider
    /**
     * TripsManager and the bookmark manager each call offlineTripDataSource() again, so each holds
     * a different OfflineTripDataSource object from the offline trip repository's.
     */
    @JvmField val getTripsManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        TripsManager(
            getOfflineTripRepositoryProvider.get() as OfflineTripRepository,
            getTripsRepositoryProvider.get() as TripsRepository,
            getProfilingRepositoryProvider.get() as ProfilingRepository,
            offlineTripDataSource(),
            getOfflineModeManagerProvider.get() as OfflineModeManager
        )
    })
    /** Bookmarks of POIs in the user's lists and trips (custom POIs lose their last bookmark only when asked). */
    @JvmField val getBookmarkManagerProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The custom POI manager goes in as its CustomPoiManager interface. The object is the same
        // cached CustomPoiManagerImpl that the user data manager holds.
        BookmarkManagerImpl(
            getCustomPoiCopyManagerProvider.get() as CustomPoiManager,
            getFavoritesRepositoryProvider.get() as FavoritesRepository,
            getTripsRepositoryProvider.get() as TripsRepository,
            offlineTripDataSource(),
            getOfflineTripRepositoryProvider.get() as OfflineTripRepository
        )
    })
    @JvmField val bookmarkManagerProvider: Provider<*> = getBookmarkManagerProvider
    /** The POI detail screen's rows. */
    @JvmField val getPoiDetailDelegateProvider: Provider<*> = Provider {
        // A plain Provider: each get() builds a new delegate and a new use case, and nothing is
        // cached.
        PoiDetailItemsCreatorDelegateImpl(CoreProvidersModule.provideApplication(contextModule), GetDataProviderItemFromPoiDetailUseCase())
    }
    /** The core screens' view models (licenses, session, wallet, account deletion, membership), made by the view-model factory over their providers. */
    @JvmField val mapProviderBuilder: Provider<*> = Provider {
        // A plain Provider: each get() builds a new map and a new ViewModelFactory. The older
        // screens' injectors in injectorMap() call it for every activity they inject.
        val builder: InjectorMapBuilder = InjectorMap.builder(5)
        // Each entry is a Provider, so a view model's dependencies are built only when the factory
        // is asked for that class.
        builder.put(LicenseViewModel::class.java, Provider {
            LicenseViewModel(LicenseHeaderStore(LicenseHeaderParser(CoreProvidersModule.provideMoshi(contextProvider))))
        })
        builder.put(SessionViewModel::class.java, Provider { SessionViewModel() })
        // WalletViewModel and MembershipViewModel read the session through
        // sessionRepositoryProvider, the delegate that init binds. These lambdas run only after
        // construction, when it is bound.
        builder.put(WalletViewModel::class.java, Provider {
            WalletViewModel(sessionRepositoryProvider.get() as AuthSession, CoreProvidersModule.provideApplication(contextModule))
        })
        builder.put(DeleteUserViewModel::class.java, Provider {
            // The logout use case gets the cached MsalAuthRepository, the same one inside
            // subscriptionPolicySet's AuthRepository, so LogoutFunction's two arguments act on one
            // MSAL repository.
            val logout = LogoutUseCase(msalAuthRepositoryProvider.get() as MsalAuthRepository, ReplicationStopHandler(CurrentUserStore(couchbase, coreMoshi, coreContext), couchbase))
            DeleteUserViewModel(EndpointSupplier(ConnectivityChecker(coreContext)), LogoutFunction(subscriptionPolicySet.get() as AuthRepository, logout))
        })
        builder.put(MembershipViewModel::class.java, Provider { MembershipViewModel(GetUserTypeUseCase(sessionRepositoryProvider.get() as AuthSession)) })
        // The country info screens' fragments (fuel, phone numbers, speed limits, topic notes).
        val countryInfo = { countryInfoDataRepositoryProvider.get() as CountryInfoDataRepository }
        // countryInfo() returns the cached country info repository, so all four country info view
        // models share it. Only the currency model also gets a new StateHolder each time it is
        // built.
        builder.put(app.countryinfo.CurrencyInfoViewModel::class.java, Provider { app.countryinfo.CurrencyInfoViewModel(countryInfo(), currency.StateHolder(), coreContext) })
        builder.put(app.countryinfo.CountryInfoViewModel::class.java, Provider { app.countryinfo.CountryInfoViewModel(countryInfo(), coreContext) })
        builder.put(app.countryinfo.SpeedLimitsViewModel::class.java, Provider { app.countryinfo.SpeedLimitsViewModel(countryInfo()) })
        builder.put(app.countryinfo.CountryNotesViewModel::class.java, Provider { app.countryinfo.CountryNotesViewModel(countryInfo()) })
        // The older screens' view models (tutorials over the synced content's video document, the POI ratings, the rating form).
        val application = { CoreProvidersModule.provideApplication(contextModule) }
        // A new TutorialsRepository is built for each tutorials view model. The ratings and
        // rating-form models take only the application.
        builder.put(TutorialsActivityViewModel::class.java, Provider { TutorialsActivityViewModel(application(), TutorialsRepository(
            CoreProvidersModule.provideCouchbaseWrapper(contextProvider), CoreProvidersModule.provideMoshi(contextProvider))) })
        builder.put(PoiRatingsActivityViewModel::class.java, Provider { PoiRatingsActivityViewModel(application()) })
        builder.put(RatingActivityViewModel::class.java, Provider { RatingActivityViewModel(application()) })
        ViewModelFactory(builder.build())
    }
    @JvmField val mapboxRemoteDataSourceProvider: Provider<*> =
        DoubleCheck.provider(Provider { MapboxRemoteDataSource(services, apilRetrofitBuilder) })
    /** The navigation module, as the map screens' view models read it. */
    val navigationModule: NavigationModule get() = store2

    /** The login screen's token refresh (LoginViewModel's). */
    @JvmField val syncStateProvider: Provider<*> = DoubleCheck.provider(Provider { ForceRefreshTokenUseCase() })
    /** The membership screens open the login through the graph's login launcher. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val userStoreFactory: Provider<LoginScreenLauncher> = loginScreenLauncherProvider as Provider<LoginScreenLauncher>
    /**
     * One store for the app. It is a different object from the CurrentUserStore instances built
     * for the MSAL repository, the personal data syncer and the logout use case.
     */
    @JvmField val profileStoreProvider: Provider<*> = DoubleCheck.provider(Provider {
        UserCouchbaseStore(CoreProvidersModule.provideCouchbaseWrapper(contextProvider))
    })
    /** The user settings' preferences store (one per app: a second store on the same file fails). */
    @JvmField val settingsStoreProvider: Provider<*> = DoubleCheck.provider(Provider {
        // subscriber is the DataStoreModule passed to the constructor as hub. This provider calls
        // it once, and AdsSettingRepository receives the resulting store as
        // DataStore<Preferences>.
        subscriber.provideUserSettingDataStore(coreContext)
    })
    /** The map's GeoJSON marker bitmaps, kept for the app once generated. */
    @JvmField val ticketDownloadProvider: Provider<*> = DoubleCheck.provider(Provider {
        GeoJsonBitmapsGenerator(CoreProvidersModule.provideApplication(contextModule))
    })
    /**
     * createSessionHelper, childFragmentInjector and createDataSyncRepository each return a new
     * DispatchingInjector over a newly built map. The injectors share only the factory objects
     * that the map holds.
     */
    fun createSessionHelper(): DispatchingInjector = dispatchingInjector()
    /** The child fragments' injector of the dialogs on app.fragment.BaseFragment. */
    fun childFragmentInjector(): DispatchingInjector = dispatchingInjector()
    fun createDataSyncRepository(): DispatchingInjector = dispatchingInjector()

    /** The version deprecation check over the content store's announcements. */
    @JvmField val ticketReactivationProvider: Provider<*> = DoubleCheck.provider(Provider {
        DeprecationManager(AnnouncementsRepository(couchbase, coreMoshi))
    })
    /** Read by the main and offline map screens' injectors under these names. */
    @JvmField val ticketProvider: Provider<*> = getOfflineMapManagerProvider
    /**
     * These names return the same cached objects as the providers they point at: the offline trip
     * repository, the trips manager and the profiling repository.
     */
    @JvmField val tripSummaryProvider: Provider<*> = getOfflineTripRepositoryProvider
    @Suppress("UNCHECKED_CAST")
    @JvmField val tripsManagerProvider: Provider<TripsManager> = getTripsManagerProvider as Provider<TripsManager>
    @JvmField val bookmarkProvider: Provider<*> = getProfilingRepositoryProvider
    /** The country info widget's view holders (flags and warnings from the content store). */
    @JvmField val countryInfoVHRepositoryProvider: Provider<CountryInfoWidgetRepository> = DoubleCheck.provider(Provider {
        // Unlike most providers here, this one is typed with its value. The repository reads over
        // its own DataSources object.
        CountryInfoWidgetRepository(CountryInfoProviders(DataSources(couchbase, appMoshi)))
    })
    /**
     * ticketValidateProvider and tripImportProvider are other names for the country info widget
     * and consent manager providers.
     */
    @JvmField val ticketValidateProvider: Provider<*> = countryInfoVHRepositoryProvider
    @JvmField val tripImportProvider: Provider<*> = getConsentManagerProvider
    /** The enterprise build's update check over the APIL. */
    @JvmField val glideFactory: Provider<*> = DoubleCheck.provider(Provider { EnterpriseUpdateManagerImpl(apilRetrofitBuilder) })
    /** When the main screen offers updating the offline trips. */
    @JvmField val subscriptionStateProvider: Provider<*> = DoubleCheck.provider(Provider {
        // The dialog manager shares the cached offline trip repository with TripsManager and the
        // bookmark manager.
        OfflineTripUpdateDialogManager(
            CoreProvidersModule.provideApplication(contextModule),
            getOfflineTripRepositoryProvider.get() as OfflineTripRepository,
            sharedPreferences
        )
    })
    /** The B2C login screen's config list (ConfigMsalActivity's). */
    fun createLoginConfigManager(): B2CAuthConfigListReader = B2CAuthConfigListReader(coreContext, coreMoshi)

    /** Opens the login screen; a new launcher on each call (it holds nothing). */
    fun createAuthManager(): LoginLauncher = LoginLauncher()
    /**
     * loginLauncher() and createAccountManager() forward to createAuthManager(), so each call
     * returns a new LoginLauncher. injectTripsBase and DeleteUserAccountActivityBase call
     * createAuthManager() directly.
     */
    fun loginLauncher(): LoginLauncher = createAuthManager()
    fun createAccountManager(): LoginLauncher = createAuthManager()

    override fun inject(target: Any?) {
    }

    /** Hilt's flag for the fragments' getContext fix: no module disables it. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** Hilt's entry point: each activity's retained component is built on this graph. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        ActivityRetainedComponentBuilder { AppComponentImpl(this as SingletonComponentImpl) }

    /**
     * The application is resolved on every call; only the AppClass result is checked for null.
     */
    fun appClass(): AppClass {
        // Used by the coachmark manager and TripsAuthSessionExpiredListener, which take the
        // application typed as AppClass.
        val application: Application = CoreProvidersModule.provideApplication(contextModule)
        val appClass: AppClass = AppModule.provideAppClass(application)
        AppUtils.checkNotNull(appClass)
        return appClass
    }

    /**
     * Returns a fresh instance per call. Callers that need a shared instance must keep their own
     * reference.
     */
    fun couchbaseLinks(): CouchbaseLinks {
        // getOfflineMapManagerProvider calls this once, since that provider caches, while
        // injectCloudinaryGlideLoader calls it on every injection.
        return CouchbaseLinks(CoreProvidersModule.provideCouchbaseWrapper(contextProvider))
    }

    /**
     * The injector map is rebuilt on each call, so each DispatchingInjector gets its own map
     * instance.
     */
    fun dispatchingInjector(): DispatchingInjector {
        // injectorMap() puts the same factory fields in each time, so only the map object is new;
        // the injectors it yields read the graph's providers when they run.
        val injectors: InjectorMap = injectorMap()
        val emptyMap = InjectorMap.EMPTY
        return DispatchingInjector(injectors)
    }

    /**
     * Only couchbaseLinks is set; the loader receives a new instance every time this runs.
     */
    fun injectCloudinaryGlideLoader(loader: CloudinaryGlideLoader) {
        loader.couchbaseLinks = couchbaseLinks()
    }

    /**
     * Capacity is ten, matching the ten entries below. Keep the number in step when adding or
     * removing a service.
     */
    fun serviceMap(): InjectorMap {
        // The map object is new on each call. Its values come from DoubleCheck providers, so after
        // the first call every map holds the same ten service objects. Geocoder, the country info
        // and weather repositories, the session manager and each remote repository call this.
        val builder: InjectorMapBuilder = InjectorMap.builder(10)
        // Each value is resolved with get() while the map is being built, so calling serviceMap()
        // creates or fetches all ten services at once. A failure in any one of them fails the
        // whole call.
        builder.put(CouchbaseSessionEndpoint::class.java, couchbaseSessionEndpointProvider.get() as ServiceProvider)
        builder.put(LoginApi::class.java, loginApiProvider.get() as ServiceProvider)
        builder.put(GeocodingService::class.java, geocodingServiceProvider.get() as ServiceProvider)
        builder.put(CountryInfoApi::class.java, countryInfoApiProvider.get() as ServiceProvider)
        builder.put(DefaultPoiService::class.java, defaultPoiServiceProvider.get() as ServiceProvider)
        builder.put(CampingPoiService::class.java, campingPoiServiceProvider.get() as ServiceProvider)
        builder.put(MapboxApiService::class.java, mapboxApiServiceProvider.get() as ServiceProvider)
        builder.put(OfferService::class.java, offerServiceProvider.get() as ServiceProvider)
        builder.put(ArticleService::class.java, articleServiceProvider.get() as ServiceProvider)
        builder.put(TariffSettingsService::class.java, tariffSettingsServiceProvider.get() as ServiceProvider)
        return builder.build()
    }

    /**
     * Capacity is eighteen, matching the eighteen entries. Unlike serviceMap(), the values are the
     * factories themselves, so nothing is constructed until an entry is used.
     */
    fun injectorMap(): InjectorMap {
        val builder: InjectorMapBuilder = InjectorMap.builder(18)
        // Keys are the concrete target classes. An object whose class is not listed here has no
        // matching entry.
        builder.put(LicensesActivity::class.java, licensesActivityInjectorProvider)
        builder.put(CoachmarkActivity::class.java, coachmarkActivityInjectorProvider)
        builder.put(StaticContentActivity::class.java, staticContentActivityInjectorProvider)
        builder.put(ExternalLinksStaticContentActivity::class.java, externalLinksStaticContentActivityInjectorProvider)
        builder.put(StaticContentWebViewActivity::class.java, staticContentWebViewActivityInjectorProvider)
        builder.put(PersonalDataSyncJobService::class.java, personalDataSyncJobServiceInjectorProvider)
        builder.put(AzureB2CLoginActivity::class.java, azureB2CLoginActivityInjectorProvider)
        builder.put(ConfigMsalActivity::class.java, configMsalActivityInjectorProvider)
        builder.put(MembershipActivity::class.java, membershipActivityInjectorProvider)
        builder.put(ClubCardDialogFragment::class.java, membershipFragmentInjectorProvider)
        builder.put(DeleteAccountFragment::class.java, membershipDialogFragmentInjectorProvider)
        builder.put(CountryInfoActivity::class.java, countryInfoActivityInjectorProvider)
        builder.put(TripsMembershipActivity::class.java, tripsMembershipActivityInjectorProvider)
        builder.put(TravelsuiteGlideModule::class.java, travelsuiteGlideModuleInjectorProvider)
        // The older screens on the injectable base (tutorials, full-screen video, POI ratings, rating form, task and
        // rating completed): the managers its onCreate registers, and the view models that their Dagger modules
        // took from the view-model factory.
        val olderScreen = { activity: Any -> injectBreakdownBase(activity as BaseInjectableActivity) }
        // viewModels builds a new ViewModelFactory on each call. ViewModelProvider asks the
        // factory only when the activity's ViewModelStore lacks that class, so a recreated
        // activity keeps its existing view model.
        val viewModels = { activity: BaseInjectableActivity -> ViewModelProvider(activity, mapProviderBuilder.get() as ViewModelFactory) }
        // Each InjectorFactory lambda returns a new Injector. olderScreen first sets the
        // permissions and location-setting managers, then the screen's view model is read through
        // the factory.
        builder.put(TutorialsActivity::class.java, InjectorFactory { Injector { activity ->
            olderScreen(activity)
            (activity as TutorialsActivity).viewModel = viewModels(activity).get(TutorialsActivityViewModel::class.java)
        } })
        builder.put(PoiRatingsActivity::class.java, InjectorFactory { Injector { activity ->
            olderScreen(activity)
            (activity as PoiRatingsActivity).viewModel = viewModels(activity).get(PoiRatingsActivityViewModel::class.java)
        } })
        builder.put(RatingActivity::class.java, InjectorFactory { Injector { activity ->
            olderScreen(activity)
            (activity as RatingActivity).viewModel = viewModels(activity).get(RatingActivityViewModel::class.java)
        } })
        // These three screens get only what injectBreakdownBase sets; their Injector is made
        // directly from the olderScreen lambda.
        builder.put(FullscreenVideoActivity::class.java, InjectorFactory { Injector(olderScreen) })
        builder.put(TaskCompletedActivity::class.java, InjectorFactory { Injector(olderScreen) })
        builder.put(RatingCompletedActivity::class.java, InjectorFactory { Injector(olderScreen) })
        // The breakdown screens: the checklist reads the synced content, the others the core's
        // resources repository (the numbers and the store page).
        builder.put(AccidentChecklistActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as AccidentChecklistActivity).accidentChecklistManager =
                AccidentChecklistManager(CoreProvidersModule.provideCouchbaseWrapper(contextProvider))
        } })
        // The emergency numbers helper gets the activity itself and the core's resources
        // repository.
        builder.put(ActiveRequestDetailActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as ActiveRequestDetailActivity).emergencyNumbersHelper =
                EmergencyNumbersHelper(activity, breakdownResources())
        } })
        // injectBreakdownBase runs first, then the config manager and the mail builder are set.
        // emailBuilder is only stored here; when the screen calls it with manufacturer M, model N
        // and os O, the body is "M N", a line break, then "O", with address and subject from the
        // screen's string resources.
        builder.put(FeedbackSelectionActivity::class.java, InjectorFactory { Injector { activity ->
            injectBreakdownBase(activity as FeedbackSelectionActivity)
            activity.configManager = breakdownResources()
            // The feedback mail of the rating hint, with the device in its body.
            activity.emailBuilder = { manufacturer, model, os -> IntentActionPresets.actionOpenEmail(activity,
                activity.getString(StringIds.store_rating_feedback_mail), activity.getString(StringIds.store_rating_feedback_mail_subject), "$manufacturer $model\n$os") }
        } })
        // The breakdown screen: its managers over the APIL services, the request stored in the app's
        // preferences, and its fragments' listener (the activity).
        builder.put(PanneActivity::class.java, InjectorFactory { Injector { activity ->
            val panne = activity as PanneActivity
            injectBreakdownBase(panne)
            // One ServiceRequestManager goes into requests and then to both the screen and the
            // cancelling controller, so cancelling acts on the same request object as the screen.
            val requests = breakdownRequests()
            // breakdownAppData reads the package info through the activity's own context.
            panne.appData = breakdownAppData(panne)
            panne.serviceRequestManager = requests
            panne.phManager = PannenhilfeManager(apilRetrofitBuilder.create(PannenhilfeService::class.java))
            panne.cancellingController = CancellingController(requests, apilRetrofitBuilder.create(ServiceRequestService::class.java), panne)
            panne.emergencyNumbersHelper = EmergencyNumbersHelper(panne, breakdownResources())
            // Registered with recursive false, so only fragments attached directly to the
            // activity's fragment manager reach this callback, not child fragments. Both fragment
            // types get the activity as their actionsListener once attached.
            panne.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    if (f is PanneNormalFragment) f.actionsListener = panne
                    if (f is PanneActiveFragment) f.actionsListener = panne
                }
            }, false)
        } })
        // The breakdown flow's steps: location (its map and the APIL reverse geocoder), user data,
        // callback and vehicle (the APIL garage).
        builder.put(MapActivity::class.java, InjectorFactory { Injector { activity ->
            val map = activity as MapActivity
            injectBreakdownBase(map)
            map.resourcesRepository = breakdownResources()
            // Assigned before the view model is built, because the view model is given the
            // activity's reverseGeocodeManager field.
            map.reverseGeocodeManager = ReverseGeocodeManager(apilRetrofitBuilder.create(GershwinEndpoint::class.java))
            map.locationSelectionViewModel = LocationSelectionViewModel(map.reverseGeocodeManager)
            map.fragmentProvider = FragmentProvider()
        } })
        // UserDataActivity does not call injectBreakdownBase. It gets its own
        // ServiceRequestManager over the default preferences, a separate object from the breakdown
        // screen's.
        builder.put(UserDataActivity::class.java, InjectorFactory { Injector { activity ->
            val userData = activity as UserDataActivity
            userData.resourcesRepository = breakdownResources()
            userData.serviceRequestManager = breakdownRequests()
            userData.pushManager = PushManager()
            userData.userDataViewModel = UserDataViewModel()
        } })
        builder.put(CallbackActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as CallbackActivity).viewModel = CallbackViewModel(apilRetrofitBuilder.create(PannenhilfeService::class.java))
            activity.configManager = breakdownResources()
        } })
        // vehiclesManager() builds a new manager per call, so the confirm list, edit, list,
        // spinner fragment and garage sync service each hold their own, over a newly created
        // garage endpoint.
        builder.put(PannenVehicleListConfirmActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as PannenVehicleListConfirmActivity).vehiclesManager = vehiclesManager()
            activity.licensePlateAndBrandFormatter = LicensePlateAndBrandFormatter()
        } })
        builder.put(VehicleEditActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as VehicleEditActivity).vehiclesManager = vehiclesManager()
        } })
        builder.put(VehicleListActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as VehicleListActivity).vehicleListViewModel = VehicleListViewModel(vehiclesManager(), LicensePlateAndBrandFormatter())
        } })
        builder.put(VehiclesSpinnerFragment::class.java, InjectorFactory { Injector { fragment ->
            (fragment as VehiclesSpinnerFragment).vehiclesManager = vehiclesManager()
        } })
        // A service, not an activity: keys are classes, so any injectable class can have an entry.
        builder.put(GarageSyncJobService::class.java, InjectorFactory { Injector { service ->
            (service as GarageSyncJobService).syncUseCase = GarageSyncUseCase(vehiclesManager())
        } })
        builder.put(PannenhilfeTypeSelectionActivity::class.java, InjectorFactory { Injector { activity ->
            injectBreakdownBase(activity as PannenhilfeTypeSelectionActivity)
        } })
        // The first aid topics screen's list (its layout's fragment) gets its members from this map.
        builder.put(TopicsActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as TopicsActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                // onFragmentPreAttached fires before the fragment's onAttach. The list fragment's
                // topicsManager, set by the TopicsListFragment entry below through the app's
                // dispatching injector, is therefore in place before the fragment's own attach
                // code runs.
                override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                    (activity.application as AppClass).dispatchingAndroidInjector.maybeInject(f)
                }
            }, false)
        } })
        // The first aid topics list reads the synced topics document.
        builder.put(TopicsListFragment::class.java, InjectorFactory { Injector { fragment ->
            (fragment as TopicsListFragment).topicsManager = GlisTopicManager(
                CoreProvidersModule.provideCouchbaseWrapper(contextProvider), CoreProvidersModule.provideMoshi(contextProvider))
        } })
        // The topics list, the category screen and the direct content screen each get a new
        // GlisTopicManager over the core's Couchbase wrapper and Moshi.
        builder.put(TopicCategoryActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as TopicCategoryActivity).topicManager = GlisTopicManager(
                CoreProvidersModule.provideCouchbaseWrapper(contextProvider), CoreProvidersModule.provideMoshi(contextProvider))
        } })
        builder.put(DirectContentActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as DirectContentActivity).topicManager = GlisTopicManager(
                CoreProvidersModule.provideCouchbaseWrapper(contextProvider), CoreProvidersModule.provideMoshi(contextProvider))
            activity.firstAidNavigator = FirstAidNavigator(activity)
        } })
        // The corona detail asks the corona info service (apim) and the geocoder.
        builder.put(CoronaDetailActivity::class.java, InjectorFactory { Injector { activity ->
            (activity as CoronaDetailActivity).viewModel = CoronaDetailViewModel(
                ReverseGeocodingRepository(getGeocodingRepositoryProvider.get() as GeocodingRepository),
                CoronaInfoRepository(apilRetrofitBuilder, CoreProvidersModule.provideConfigManager(contextProvider), CoreProvidersModule.provideMoshi(contextProvider)))
            activity.contract = DetailContract()
        } })
        // The travel suite screens without an activity base fill what the bases (e.g.
        // TocChangeBaseActivity) fill, and the settings screen its consent manager.
        builder.put(SettingActivity::class.java, InjectorFactory { Injector { activity ->
            injectTripsBase(activity as SettingActivity)
            // Runs after injectTripsBase, so the settings screen holds the base fields plus the
            // cached ConsentManagerImpl, which tripImportProvider also returns.
            activity.consentManager = getConsentManagerProvider.get() as ConsentManager
        } })
        // WebViewActivity needs only the base fields.
        builder.put(WebViewActivity::class.java, InjectorFactory { Injector { activity -> injectTripsBase(activity as WebViewActivity) } })
        // A view, not an activity or fragment. Its entry sets the cached SettingsRepository, the
        // one getSettingsRepositoryProvider hands to every reader.
        builder.put(ScalableTextView::class.java, InjectorFactory { Injector { view ->
            (view as ScalableTextView).settingsRepository = getSettingsRepositoryProvider.get() as SettingsRepository
        } })
        return builder.build()
    }

    /** What a travel suite screen's activity base fills, for a screen that has none. */
    private fun injectTripsBase(activity: TripsAppBaseActivity<*>) {
        // Each call builds a new AppComponentImpl and ActivityComponentImpl for the activity.
        // screenTracker, the permissions manager and the login view model come from that new
        // component; the other fields come from this graph's cached providers.
        val screen = ActivityComponentImpl(this as SingletonComponentImpl, AppComponentImpl(this), activity)
        activity.screenTracker = screen.tripSupportProvider.get() as ActivityHolder
        activity.permissionsManager = screen.createLocationProvider()
        activity.locationSetting = settingsProvider.get() as ActivityResultHandler
        activity.orientationEventListenerFactory = appPreferencesProvider.get() as OrientationEventListenerFactory
        activity.locationManager = cacheProvider.get() as LocationStateManager
        activity.loginViewModel = screen.createDataBridge()
        // A new LoginLauncher per screen, as in DeleteUserAccountActivityBase.inject, which fills
        // these nine fields from the same providers and adds the shared preferences.
        activity.loginLauncher = createAuthManager()
        activity.userDataManager = accountProvider.get() as UserDataManager
        activity.couchbaseDatabaseManager = notificationProvider.get() as CouchbaseDatabaseManager
    }

    /** The user's vehicles in the APIL garage. */
    private fun vehiclesManager() = VehiclesManager(apilRetrofitBuilder.create(GarageEndpoint::class.java))

    /** The active breakdown request, kept in the app's default preferences. */
    private fun breakdownRequests() = ServiceRequestManager(
        PreferenceManager.getDefaultSharedPreferences(coreContext), CoreProvidersModule.provideMoshi(contextProvider))

    /** The app's version and name, which the breakdown steps hand on under EXTRA_APP_DATA. */
    private fun breakdownAppData(context: Context): AppDataParcel {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val name = context.applicationInfo.loadLabel(context.packageManager).toString()
        // A null versionName becomes an empty string, and the app label goes to both name
        // arguments.
        return AppDataParcel(info.versionName ?: "", info.versionCode, name, name)
    }

    /** The core's resources repository (the breakdown screens' ConfigManager). */
    private fun breakdownResources() = (CoreApiProvider.INSTANCE as CoreApiProvider).resourcesRepository

    /** The managers that the injectable base's onCreate registers, for the activity itself. */
    private fun injectBreakdownBase(activity: BaseInjectableActivity) {
        // New managers per activity, each given the activity itself.
        activity.permissionsManager = PermissionsManager(activity)
        activity.locationSetting = LocationSettingManager(activity)
    }

    /**
     * The database and DAO are requested from RoomModule on every call and are not held by this
     * component. Each step is checked for null before the next one uses it.
     */
    fun offlineTripDataSource(): OfflineTripDataSource {
        // getOfflineTripRepositoryProvider, getTripsManagerProvider and getBookmarkManagerProvider
        // each call this, so the three hold separate data source objects. RoomModule is used as an
        // object, so module is its single instance.
        val context: Context = CoreProvidersModule.provideApplication(contextModule)
        AppUtils.checkNotNull(context)
        val module = RoomModule
        val database: TripsAppDatabase = module.provideTripsAppDatabase(context)
        AppUtils.checkNotNull(database)
        val dao: OfflineTripSegmentDao = module.provideOfflineTripSegmentDao(database)
        AppUtils.checkNotNull(dao)
        return OfflineTripDataSource(dao)
    }

    /**
     * Every argument that needs the ticket subscription repository gets it from its own get() call
     * (seven calls in total). Whether they share one instance depends on how
     * ticketSubscriptionRepositoryProvider is built.
     */
    fun updateAndReactivateAllSubscriptionsUseCase(): UpdateAndReactivateAllSubscriptionsUseCase {
        // FetchAndAddTicketToSubscriptionUseCase is constructed twice: once inside the
        // reactivation use case and once passed directly. The two are separate objects.
        return UpdateAndReactivateAllSubscriptionsUseCase(
            sessionRepositoryProvider.get() as AuthSession,
            CoreProvidersModule.provideApplication(contextModule),
            ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository,
            UpdateCouchbaseSubscriptionIfOutdatedUseCase(ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository),
            ReactivateSubscriptionNextTicketIfRequiredUseCase(
                SaveUnfetchedReactivatedTicketCodeUseCase(ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository),
                FetchAndAddTicketToSubscriptionUseCase(ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository)
            ),
            FetchAndAddTicketToSubscriptionUseCase(ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository),
            FixTicketRestoredStateUseCase(ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository),
            CleanUpInvalidTicketSubscriptionsUseCase(ticketSubscriptionRepositoryProvider.get() as TicketSubscriptionRepository)
        )
    }
}
