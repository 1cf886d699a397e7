/*
 * Fills the injected fields of one of five classes, AzureB2CLoginActivity, CoachmarkActivity,
 * ConfigMsalActivity, PersonalDataSyncJobService or TravelsuiteGlideModule, from the shared
 * AppComponentBase. The id chosen through the constructor overloads decides, at each inject call,
 * which cast and which set of assignments runs. The three activity branches first pass the
 * activity and the component's dispatching injector to InjectionHelper, then set
 * supportFragmentInjector to a DispatchingInjector over the component's injector map. The service
 * branch sets one field from a component provider, and the Glide module branch builds an offline
 * image loading chain.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import android.content.Context;
import app.setup.CoreProvidersModule;


import de.renmeno.coreui.coachmarks.CoachmarkActivity;
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService;
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity;
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity;
import de.renmeno.mobile.travelsuite.data.offlineImage.local.OfflineImageRepository;
import de.renmeno.mobile.travelsuite.util.glide.TravelsuiteGlideModule;
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageDataFetcher;
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageLoader;
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageLoaderFactory;

import app.login2.ActivityAuthenticator;

import app.tracking.TrackingStrings;

import injection.DispatchingInjector;
import injection.Injector;

import ui.base.InjectingLayoutActivity;

import maps.EmptyInjectorFactory;
import injection.InjectorMap;

import app.msal.MsalConfigRepository;

import app.inject.InjectionHelper;

import app.sync2.PersonalDataSyncer;

import app.security.AppUtils;

public final class ActivityMembersInjector implements Injector {
    /**
     * Source of every provider and helper read in inject.
     */
    public final AppComponentBase component;
    /**
     * Public and non-final; inject reads it on every call, so a later write changes the branch
     * taken.
     */
    public int switchingId;

    /**
     * Selects id 4 (PersonalDataSyncJobService).
     */
    public ActivityMembersInjector(AppComponentBase component, AppComponentSlotF tag) {
        this(component, 4, 0);
    }

    // The marker-typed overloads each select one binding id
    public ActivityMembersInjector(AppComponentBase component, int switchingId, int ignored) {
        // The third argument is not read; only switchingId selects the branch.
        this.switchingId = switchingId;
        this.component = component;
    }

    /**
     * Selects id 5, handled by the default branch (TravelsuiteGlideModule).
     */
    public ActivityMembersInjector(AppComponentBase component, AppComponentSlotC appComponentSlotC) {
        this(component, 5, 0);
    }

    /**
     * The int value is not read; any int selects id 2 (CoachmarkActivity).
     */
    public ActivityMembersInjector(AppComponentBase component, int ignored) {
        this(component, 2, 0);
    }

    /**
     * Selects id 1 (AzureB2CLoginActivity).
     */
    public ActivityMembersInjector(AppComponentBase component) {
        this(component, 1, 0);
    }

    /**
     * Selects id 3 (ConfigMsalActivity); the tag is not stored.
     */
    public ActivityMembersInjector(AppComponentBase component, Object tag) {
        this(component, 3, 0);
    }

    @Override
    public final void inject(Object activity) {
        AppComponentBase appComponent = this.component;
        switch (this.switchingId) {
            case 0:
                TrackingStrings.INSTANCE.throwIfNotNull(activity);
                appComponent.dispatchingInjector();
                throw null;
            case 1:
                AzureB2CLoginActivity azureB2CLoginActivity = (AzureB2CLoginActivity) activity;
                // InjectionHelper receives the activity before any of this branch's own fields are
                // assigned.
                InjectionHelper.inject(azureB2CLoginActivity, appComponent.dispatchingInjector());
                InjectorMap azureInjectors = appComponent.injectorMap();
                EmptyInjectorFactory azureEmpty = EmptyInjectorFactory.instance;
                azureB2CLoginActivity.supportFragmentInjector = new DispatchingInjector(azureInjectors);
                // The provider result is cast to ActivityAuthenticator; a provider yielding
                // another type fails here.
                azureB2CLoginActivity.initializeAndAuthenticate = (ActivityAuthenticator) appComponent.activityAuthenticatorProvider.get();
                appComponent.createAccountManager();
                break;
            case 2:
                CoachmarkActivity coachmarkActivity = (CoachmarkActivity) activity;
                // The cast fixes at compile time that the call binds to the InjectionHelper.inject
                // overload for InjectingLayoutActivity.
                InjectionHelper.inject((InjectingLayoutActivity) coachmarkActivity, appComponent.dispatchingInjector());
                InjectorMap coachmarkInjectors = appComponent.injectorMap();
                EmptyInjectorFactory coachmarkEmpty = EmptyInjectorFactory.instance;
                coachmarkActivity.supportFragmentInjector = new DispatchingInjector(coachmarkInjectors);
                break;
            case 3:
                ConfigMsalActivity configMsalActivity = (ConfigMsalActivity) activity;
                InjectionHelper.inject(configMsalActivity, appComponent.dispatchingInjector());
                InjectorMap configInjectors = appComponent.injectorMap();
                EmptyInjectorFactory configEmpty = EmptyInjectorFactory.instance;
                configMsalActivity.supportFragmentInjector = new DispatchingInjector(configInjectors);
                configMsalActivity.b2CAuthConfigListReader = appComponent.createLoginConfigManager();
                // The Context comes from the component's contextModule, the same source
                // TravelsuiteBaseApplication uses for AdacNotificationManager;
                // checkProvidesNotNull runs on it before it reaches the repository.
                Context context = CoreProvidersModule.provideApplication(appComponent.contextModule);
                AppUtils.checkProvidesNotNull(context);
                configMsalActivity.msalConfigRepository = new MsalConfigRepository(context);
                break;
            case 4:
                ((PersonalDataSyncJobService) activity).personalDataReplicator = (PersonalDataSyncer) appComponent.profileFactory.get();
                break;
            // Reached by id 5 and by any id not matched above, which then expects a
            // TravelsuiteGlideModule.
            default:
                TravelsuiteGlideModule travelsuiteGlideModule = (TravelsuiteGlideModule) activity;
                OfflineImageRepository repository = (OfflineImageRepository) appComponent.searchProvider.get();
                // Built inside out: the repository feeds OfflineImageDataFetcher, which feeds
                // OfflineImageLoader, wrapped by OfflineImageLoaderFactory; a new chain is created
                // on each inject call.
                travelsuiteGlideModule.offlineImageLoaderFactory = new OfflineImageLoaderFactory(new OfflineImageLoader(new OfflineImageDataFetcher(repository)));
                break;
        }
    }
}
