package app.auth2

import app.adapter.CallbackAdapter
import callables.SourceCallable
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import completable.CompletableComplete
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import app.login.MsalConfigProvider
import reactive.BindingSource
import io.reactivex.rxjava3.schedulers.Schedulers as SchedulerHolder
import single.DoOnSuccessSingle
import single.FromCallable
import single.MappedSingle
import app.storage.BackgroundTask
import app.login2.B2CConfigLoader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the MSAL config and scopes, then creates the B2C application. Each step is skipped once
 * its flag is set.
 */
class B2CAuthController(
    val b2CApplicationFactory: MsalConfigProvider,
    val getMsalConfigAndScopesFromAssetsUseCase: B2CConfigLoader,
) {
    /**
     * While either flag is false, the matching lateinit field may be unassigned.
     */
    val configLoaded = AtomicBoolean(false)
    val applicationCreated = AtomicBoolean(false)
    
    lateinit var b2cApplication: IMultipleAccountPublicClientApplication
    lateinit var b2cConfig: B2CAuthConfig
    var scopes: ArrayList<*>? = null
    var loginQueryParameters: LoginQueryParameters? = null
    
    fun initializeB2CApplication(config: B2CAuthConfig): BindingSource {
        // If the application already exists, completes at once without reading the config file.
        return if (applicationCreated.get()) {
            CompletableComplete.INSTANCE
        } else {
            // Reading the config file and creating the application are subscribed on the io
            // scheduler.
            val configFileSource = FromCallable(
                BackgroundTask(2, b2CApplicationFactory.getMsalConfigFileUseCase, config),
                1
            )
            DoOnSuccessSingle(
                DoOnSuccessSingle(
                    MappedSingle(configFileSource, CallbackAdapter(b2CApplicationFactory, 26), 0)
                        .subscribeOn(SchedulerHolder.io()),
                    B2CInitCallback(this, 0),
                    3
                ),
                B2CInitCallback(
                    this, 1
                ),
                1
            ).ignoreElement()
        }
    }
    
    fun loadMsalConfigAndScopes(): BindingSource {
        // Once the config is loaded, completes without reading the assets again.
        return if (configLoaded.get()) {
            CompletableComplete.INSTANCE
        } else {
            val configLoader = getMsalConfigAndScopesFromAssetsUseCase
            DoOnSuccessSingle(
                DoOnSuccessSingle(
                    FromCallable(SourceCallable(configLoader, 3), 1),
                    B2CInitCallback(
                        this, 2
                    ),
                    1
                ),
                B2CInitCallback(this, 3),
                3
            ).ignoreElement()
        }
    }
    
    /**
     * Synchronized so that concurrent callers cannot both load the config or both create the
     * application.
     */
    @Synchronized
    fun initialize() {
        // The config must load first, because the next step reads b2cConfig, which stays
        // unassigned until loading succeeds.
        loadMsalConfigAndScopes().blockingGetError()?.let {
            // The error is rethrown to the caller, and application creation is not attempted.
            throw it
        }
        
        this.initializeB2CApplication(this.b2cConfig).blockingGetError()?.let {
            throw it
        }
    }
}
