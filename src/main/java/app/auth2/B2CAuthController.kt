/*
 * Sets up the MSAL multiple-account client in two steps. loadMsalConfigAndScopes runs the config
 * loader, and B2CInitCallback stores the config, scopes and query parameters.
 * initializeB2CApplication encodes a config as JSON, writes it through the config store and builds
 * the client from the written file. Each step is skipped once its flag is set by a success
 * callback; failures are logged and reported and leave the flag false, so a later call retries.
 * initialize runs both steps in order, blocking.
 */
package app.auth2

import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.squareup.moshi.Moshi
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.B2CScope
import app.login.MsalConfigProvider
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.login2.B2CConfigLoader
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class B2CAuthController(
    val b2CApplicationFactory: MsalConfigProvider,
    val getMsalConfigAndScopesFromAssetsUseCase: B2CConfigLoader,
) {
    /**
     * Set only by the success callback of loadMsalConfigAndScopes.
     */
    val configLoaded = AtomicBoolean(false)
    val applicationCreated = AtomicBoolean(false)
    
    /**
     * Assigned by the success callback of initializeB2CApplication; reading it earlier throws.
     */
    lateinit var b2cApplication: IMultipleAccountPublicClientApplication
    lateinit var b2cConfig: B2CAuthConfig
    var scopes: ArrayList<B2CScope>? = null
    var loginQueryParameters: LoginQueryParameters? = null
    
    /**
     * The flag is checked when the Completable is built, not when it is subscribed, so
     * Completables built before the first creation succeeds each create a client.
     */
    fun initializeB2CApplication(config: B2CAuthConfig): Completable {
        return if (applicationCreated.get()) {
            Completable.complete()
        } else {
            // Writing the config file and creating the application are subscribed on the io
            // scheduler.
            Single.fromCallable { writeConfigFile(config) }
                .map { file ->
                    PublicClientApplication.createMultipleAccountPublicClientApplication(
                        b2CApplicationFactory.context,
                        file
                    )
                }
                .subscribeOn(Schedulers.io())
                .doOnSuccess(B2CInitCallback(this, 0))
                .doOnError(B2CInitCallback(this, 1))
                .ignoreElement()
        }
    }

    /** The MSAL config file holds the given config, as MSAL reads it. */
    private fun writeConfigFile(config: B2CAuthConfig): File {
        val store = b2CApplicationFactory.getMsalConfigFileUseCase
        // The config is encoded with a newly built Moshi adapter for B2CAuthConfig before it is
        // written.
        store.writeConfig(Moshi.Builder().build().adapter(B2CAuthConfig::class.java).toJson(config))
        return store.configFile.value
    }
    
    fun loadMsalConfigAndScopes(): Completable {
        return if (configLoaded.get()) {
            Completable.complete()
        } else {
            val configLoader = getMsalConfigAndScopesFromAssetsUseCase
            // The loader's result is the ConfigAndScopes that the success callback unpacks into
            // this controller.
            Single.fromCallable { configLoader() }
                .doOnError(B2CInitCallback(this, 2))
                .doOnSuccess(B2CInitCallback(this, 3))
                .ignoreElement()
        }
    }
    
    /**
     * Synchronized so that a second caller waits, then finds both flags set and gets Completables
     * that complete at once.
     */
    @Synchronized
    fun initialize() {
        // The config must load first, because the next step reads b2cConfig, which stays
        // unassigned until loading succeeds.
        // An error is rethrown to the caller, and application creation is not attempted.
        loadMsalConfigAndScopes().blockingAwait()

        this.initializeB2CApplication(this.b2cConfig).blockingAwait()
    }
}
