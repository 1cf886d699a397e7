/*
 * Application base class that owns the app-wide dependency graph and copies services from it into
 * the application's fields at startup. The constructor only hands Hilt's
 * ApplicationComponentManager a supplier for SingletonComponentImpl; the component is reached
 * through generatedComponent. onCreate calls hiltInternalInject before the superclass's onCreate,
 * so the core API, repositories, managers, worker factory and dispatching injector are set by the
 * time that runs. A flag limits injection to once per instance, and the fields it fills are
 * declared on AppClass, which the concrete application must be.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import android.content.Context;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;

import de.renmeno.mobile.core.CoreApiProvider;
import de.renmeno.mobile.travelsuite.data.condition.ConditionManager;
import de.renmeno.mobile.travelsuite.data.notification.AdacNotificationManager;
import de.renmeno.mobile.travelsuite.data.offlineMode.OfflineModeManager;
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager;
import de.renmeno.mobile.travelsuite.data.user.UserDataManager;

import java.util.AbstractMap;
import java.util.Map;

import alert.DialogApplication;

import app.auth2.AuthSession;

import dagger.hilt.internal.GeneratedComponentManager;

import consent.ConsentManager;

import app.config4.CoreApiAccessor;

import maps.EmptyInjectorFactory;

import app.di.EmptyBytesHolderA;

import app.setup.CoreProvidersModule;
import providers.MapWorkerFactory;

import javax.inject.Provider;


import app.security.AppUtils;

import workers.WorkerRegistry;

public abstract class TravelsuiteBaseApplication extends DialogApplication implements GeneratedComponentManager<Object> {
    /**
     * generatedComponent delegates to this manager, which holds the supplier passed in the
     * constructor.
     */
    private final ApplicationComponentManager componentManager;
    /**
     * Set before any field is filled, so an exception partway through hiltInternalInject is not
     * retried on a later call.
     */
    private boolean injected;

    public TravelsuiteBaseApplication() {
        // The app graph with its modules (the stateless ones as plain objects).
        this.componentManager = new ApplicationComponentManager(() -> new SingletonComponentImpl(
                new Object(), new app.di.EmptyBytesHolderA(), new Object(), new Object(), new Object(),
                new tags.WeatherLogTag(16), new Object(), new Object(),
                new dagger.hilt.android.internal.modules.ApplicationContextModule(this),
                new de.renmeno.mobile.travelsuite.di.modules.app.DataStoreModule(),
                new de.renmeno.mobile.travelsuite.di.modules.app.NavigationModule()));
        this.injected = false;
    }

    public final ApplicationComponentManager componentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        // Second and later calls return at once.
        if (!this.injected) {
            this.injected = true;
            // This fails with a ClassCastException unless the generated component is an
            // AppComponentBase.
            AppComponentBase appComponent2 = (AppComponentBase) generatedComponent();
            // The concrete application must be an AppClass; otherwise this cast throws
            // ClassCastException.
            AppClass application = (AppClass) this;
            EmptyBytesHolderA appModule = appComponent2.contextProvider;
            // These getClass() calls, here and on the next line, only raise NullPointerException
            // when the reference is null; their results are unused.
            appModule.getClass();
            CoreApiProvider.Companion.getClass();
            // The core API comes from a static accessor rather than from the component, and
            // checkProvidesNotNull runs on it before it is stored.
            app.config4.CoreApi coreApi = CoreApiAccessor.getCoreApi();
            AppUtils.checkProvidesNotNull(coreApi);
            application.coreApi = coreApi;
            application.authRepository = (AuthSession) appComponent2.subscriptionPolicySet.get();
            // Shared preferences are derived from the same contextProvider object read above.
            application.sharedPreferences = CoreProvidersModule.provideSharedPreferences(appModule);
            application.userDataManager = (UserDataManager) appComponent2.accountProvider.get();
            // Same Context source as the ConfigMsalActivity branch of ActivityMembersInjector.
            Context context = CoreProvidersModule.provideApplication(appComponent2.contextModule);
            AppUtils.checkProvidesNotNull(context);
            application.adacNotificationManager = new AdacNotificationManager(context);
            application.couchbaseDatabaseManager = (CouchbaseDatabaseManager) appComponent2.notificationProvider.get();
            application.conditionManager = (ConditionManager) appComponent2.loginStateProvider.get();
            application.offlineModeManager = (OfflineModeManager) appComponent2.logoutProvider.get();
            application.loginLauncher = appComponent2.createAuthManager();
            Provider cleanupCustomPoiWorkerProvider = appComponent2.mapStyleProvider;
            Provider tripReminderWorkerProvider = appComponent2.mapLayerProvider;
            Provider updateSubscriptionsWorkerProvider = appComponent2.mapCameraProvider;
            // Worker class names mapped to the providers of their factories
            Map.Entry[] entries = new Map.Entry[3];
            WorkerRegistry.register("de.renmeno.mobile.travelsuite.data.custompoi.CleanupCustomPoiWorker", cleanupCustomPoiWorkerProvider);
            entries[0] = new AbstractMap.SimpleImmutableEntry<>("de.renmeno.mobile.travelsuite.data.custompoi.CleanupCustomPoiWorker", cleanupCustomPoiWorkerProvider);
            WorkerRegistry.register("de.renmeno.mobile.travelsuite.data.trips.TripReminderWorker", tripReminderWorkerProvider);
            entries[1] = new AbstractMap.SimpleImmutableEntry<>("de.renmeno.mobile.travelsuite.data.trips.TripReminderWorker", tripReminderWorkerProvider);
            WorkerRegistry.register("de.renmeno.mobile.travelsuite.data.trips.UpdateSubscriptionsWorker", updateSubscriptionsWorkerProvider);
            entries[2] = new AbstractMap.SimpleImmutableEntry<>("de.renmeno.mobile.travelsuite.data.trips.UpdateSubscriptionsWorker", updateSubscriptionsWorkerProvider);
            // The 3 equals the number of entries filled above; a worker added later goes into the
            // registration, the array and this count together.
            application.workerFactory = new MapWorkerFactory(EmptyInjectorFactory.create(3, entries));
            application.consentManager = (ConsentManager) appComponent2.getConsentManagerProvider.get();
            application.updateAndReactivateAllSubscriptionsUseCase = appComponent2.updateAndReactivateAllSubscriptionsUseCase();
            application.dispatchingAndroidInjector = appComponent2.dispatchingInjector();
        }
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate so the superclass's startup already sees every field set by
        // the injection.
        hiltInternalInject();
        super.onCreate();
    }
}
