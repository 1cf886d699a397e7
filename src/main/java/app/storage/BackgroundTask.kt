/*
 * Runs one of four blocking jobs chosen by taskId and reads that job's two untyped inputs from
 * first and second, so it can run wherever a Callable is accepted. The caller must pass the inputs
 * in the order that each job destructures them from unpack. The jobs load parsed license headers
 * into a store's LiveData, fetch country info through a one-day preference cache, keep the MSAL
 * config file on disk equal to the given B2C config, and obtain an access token silently.
 */
package app.storage

import api.countryinfo.CountryInfoApi
import api.countryinfo.CountryInfoRepository
import app.auth.DocumentSource
import app.auth2.ConfigFileStore
import app.auth2.MsalAuthRepository
import app.logging.TimberEx
import com.microsoft.identity.client.AcquireTokenSilentParameters
import de.renmeno.mobile.countryinfocomponent.CountryCodeDocument
import de.renmeno.mobile.countryinfocomponent.api.CountryCacheEntry
import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo
import de.renmeno.mobile.logincomponent.data.model.AccountWithAuthority
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.MSALToken
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * [taskId] selects the job to run; [first] and [second] are its inputs.
 */
class BackgroundTask(
    private val taskId: Int,
    private val first: Any?,
    private val second: Any?
) : Callable<Any?> {
    override fun call(): Any? {
        // Any id other than 0, 1 or 2, including negative ones, falls through to the silent token
        // job.
        return when (taskId) {
            0 -> processLicenseHeadersStore()
            1 -> getSimpleCountryInfo()
            2 -> getBackendConfig()
            else -> getSilentAccessToken()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <K, V> unpack(): Pair<K, V> {
        return Pair(first as K, second as V)
    }

    private fun getSilentAccessToken(): MSALToken.AccessToken {
        val (accountWithAuthority, repository) = unpack<AccountWithAuthority, MsalAuthRepository>()

        val silentAuthParamsFactory = repository.silentAuthParamsFactory
        TimberEx.logDebug(
            silentAuthParamsFactory,
            "Account: ${accountWithAuthority.account.id}, authority ${accountWithAuthority.authority}"
        )
        val silentAuthParams = AcquireTokenSilentParameters.Builder()
            .fromAuthority(accountWithAuthority.authority)
            .withScopes(silentAuthParamsFactory.scopesProvider.scopes())
            .forAccount(accountWithAuthority.account)
            .forceRefresh(true)
            .build()
        // This overload receives the scopes, account and authority directly and returns the result
        // to this thread.
        val msal = repository.getB2cApp().acquireTokenSilent(
            silentAuthParams.scopes.toTypedArray(),
            accountWithAuthority.account,
            accountWithAuthority.authority
        )
        return MSALToken.AccessToken(msal.accessToken)
    }

    /**
     * Rewrites the config file when it is missing, fails to parse or differs from b2CAuthConfig.
     * Then it returns the file only if it exists, and otherwise throws an IOException.
     */
    private fun getBackendConfig(): File {
        val (configStore, b2CAuthConfig) = unpack<ConfigFileStore, B2CAuthConfig>()

        val configFile = configStore.fileStore.configFile.value.takeIf(File::exists)
        if (configFile == null) {
            configStore.fileStore.writeConfig(configStore.configAdapter.adapter.toJson(b2CAuthConfig))
        } else {
            val msalConfig = try {
                configStore.configAdapter.readConfig(configFile)
            } catch (e: Exception) {
                TimberEx.logError(e, configStore, "Exception while parsing auth config file")
                // A parse failure yields null, which never equals b2CAuthConfig, so the file is
                // rewritten below.
                null
            }

            if (msalConfig != b2CAuthConfig) {
                configStore.fileStore.writeConfig(configStore.configAdapter.adapter.toJson(b2CAuthConfig))
            }
        }

        // The file is looked up again because the writes above may have just created it.
        return configStore.fileStore.configFile.value.takeIf(File::exists)
            ?: throw IOException("No MSAL config was retrieved")
    }

    private fun processLicenseHeadersStore() {
        val (store, stream) = unpack<LicenseHeaderStore, InputStream>()
        // postValue lets this job publish from a background thread; the parser closes the stream.
        store.mutableLiveData.postValue(store.parser.parse(stream))
    }

    private fun getSimpleCountryInfo(): SimpleCountryInfo? {
        val (repository, iso2Code) = unpack<CountryInfoRepository, String>()

        var importantInfo: SimpleCountryInfo? = null
        val cacheJson = repository.cachePrefs.getString(iso2Code, null)
        if (cacheJson != null) {
            val cacheEntry = repository.entryAdapter.fromJson(cacheJson)
            val instant = cacheEntry?.instant
            if (cacheEntry != null && instant != null) {
                // cached entries stay valid for one day
                val expiryDate = Instant.now().plus(-1, ChronoUnit.DAYS)
                // The cutoff is the current time minus one day: an entry stored 20 hours ago is
                // newer and is used, while one stored 25 hours ago is ignored and fetched again.
                if (instant > expiryDate) {
                    importantInfo = cacheEntry.countryInfo
                }
            }
        }
        if (importantInfo == null) {
            val countryCodesManager = repository.countryCodesManager
            val document = countryCodesManager.documentStore.getDocument(DocumentSource, "country_codes")
            val mapDocument = countryCodesManager.moshi.adapter(CountryCodeDocument::class.java)
                .fromJsonValue(document?.data)
            val countryList = mapDocument?.countryCodes ?: emptyList()
            // Matching on iso2 is case-sensitive; if no entry matches or its internal code is
            // null, the !! throws a NullPointerException out of call().
            val countryCode = countryList.firstOrNull {
                it.iso2.equals(iso2Code)
            }
            // blockingGet waits for the API result. The flag and iso2 are then taken from the
            // document entry and the requested code.
            importantInfo = (repository.retrofitService.value as CountryInfoApi).getCountryInfo(
                countryCode!!.adacInternalCode!!.trim()
            ).blockingGet().copy(flag = countryCode.flag, iso2 = iso2Code)
            if (importantInfo != null) {
                // Storing the current time starts a new one-day validity window; apply writes the
                // preferences asynchronously.
                repository.cachePrefs.edit()
                    .putString(
                        iso2Code,
                        repository.entryAdapter.toJson(
                            CountryCacheEntry(
                                importantInfo,
                                Instant.now()
                            )
                        )
                    )
                    .apply()
            }
        }
        return importantInfo
    }
}
