package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import dagger.hilt.android.internal.modules.ApplicationContextModule
import app.di.EmptyBytesHolderA
import de.renmeno.mobile.travelsuite.di.modules.app.DataStoreModule
import de.renmeno.mobile.travelsuite.di.modules.app.NavigationModule
import tags.WeatherLogTag

/**
 * The app graph as the application builds it (LegalDocumentStorage.createAppModules) and as the
 * retained, activity, fragment and view-model components and the screens' injectors hold it. Its
 * members are AppComponentBase's.
 */
class SingletonComponentImpl(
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
) : AppComponentBase(
    sessionHolder, provider, networkProvider, schedulerProvider, fileUtil, contextFactory,
    contextHolder2, sessionManager, accessToken, hub, schedulerMapper
)
