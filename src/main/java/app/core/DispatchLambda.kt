/*
 * Packs thirteen unrelated zero-argument tasks into one function class, choosing the task by the
 * integer in active and reading its two inputs from param and app. Because all three fields are
 * fixed at construction, an instance always repeats the same task. Each case casts param and app
 * to the types it expects, so the caller must pair the active value with matching arguments or
 * invoke fails with a ClassCastException. Most cases build and return an object (preferences, a
 * DataStore file, view model creation extras, a certificate chain cleaner, API clients, a serial
 * descriptor). Cases 5, 6 and 9 instead run a side effect through runAction and return Unit.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import api.countryinfo.CountryInfoApi
import api.countryinfo.CountryInfoRepository
import app.countryinfo.CountryInfoLocationItem
import app.countryinfo.CountryInfoMapper
import app.countryinfo.CountryInfoPhoneItem
import app.countryinfo.ListResultConsumer
import app.datastore.PreferenceDataStoreDelegate
import app.disposables.SubscriptionHandle
import app.sync2.CouchbaseSessionManager
import app.util.Preconditions2
import app.web.LicensesListFragment
import consent.ConsentActivatedDependenciesRepository
import countryinfo.CountryInfoPhoneNumbersFragment
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import de.renmeno.mobile.geocodingcomponent.business.GeocodingService
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import geocoding.Geocoder
import java.io.File
import java.security.KeyStore
import reactive.CountryInfoObserver
import reactive.MappedSource
import serialbuild.DescriptorBuilders
import serialdesc.CommonDefaults
import serialdesc.MappedFunction
import kotlinx.serialization.descriptors.SerialDescriptor
import serialization.internal.RequestBuilder
import weather.LoginApi
import weather.WeatherRepository
import kotlin.jvm.internal.Lambda
import javax.net.ssl.X509TrustManager
import javax.net.ssl.TrustManagerFactory
import com.appmattus.certificatetransparency.chaincleaner.CertificateChainCleaner

/** Shared lambda whose work is chosen by [active]. */
class DispatchLambda(
    @JvmField val active: Int,
    @JvmField val param: Any?,
    @JvmField val app: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (active) {
            // Mode 0 is Context.MODE_PRIVATE, and app supplies the preferences file name.
            1 -> return (param as Context).getSharedPreferences(app as String, 0)
            2 -> {
                val c = param as Context
                val file = app as PreferenceDataStoreDelegate
                val ctx = c.applicationContext
                // For a delegate named settings, this gives
                // <filesDir>/datastore/settings.preferences_pb.
                val name = file.name + ".preferences_pb"
                return File(ctx.filesDir, "datastore/$name")
            }
            // The activity's default extras are used both when no function is given and when the
            // given function returns null.
            3 -> { val f = param as Function0<CreationExtras?>?; return f?.invoke() ?: (app as ComponentActivity).defaultViewModelCreationExtras }
            4 -> {
                var trustManager = param as X509TrustManager?
                if (trustManager == null) {
                    // fall back to the platform's default X509 trust manager
                    val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    // A null KeyStore makes the factory use the platform's default set of trusted
                    // certificates.
                    tmf.init(null as KeyStore?)
                    // first throws NoSuchElementException if the factory returns no X509 manager.
                    trustManager = tmf.getTrustManagers().first { it is X509TrustManager } as X509TrustManager
                }
                return CertificateChainCleaner.Companion.get(trustManager)
            }

            // Cases 5, 6 and 9 do their work in runAction and only report Unit here.
            5 -> { runAction(); return kotlin.Unit }
            6 -> { runAction(); return kotlin.Unit }

            7 -> {
                // The interface class and the repository's serviceMap are passed together to
                // create the CountryInfoApi client.
                return (param as ApilRetrofitBuilder).create(CountryInfoApi::class.java, (app as CountryInfoRepository).serviceMap)
            }

            8 -> {
                val ctx = (param as CountryInfoPhoneNumbersFragment).activity
                if (ctx != null) {
                    // All whitespace is removed, so a number stored as "0 12 34" is dialled as
                    // tel:01234.
                    val num = Regex("\\s").replace((app as CountryInfoPhoneItem).number, "")
                    val phoneIntent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$num") }
                    try {
                        // If no app can dial, the exception is swallowed and this case still
                        // returns Unit.
                        ctx.startActivityForResult(phoneIntent, 2570)
                    } catch (e: ActivityNotFoundException) {
                        // no app can handle the dial request
                    }
                    return kotlin.Unit
                }
                // A fragment that is not attached to an activity gets null back, and nothing is
                // dialled.
                return null
            }

            9 -> { runAction(); return kotlin.Unit }

            10 -> {
                val geocoder = param as Geocoder
                // Here app itself is the map handed to create, not a repository's serviceMap.
                return geocoder.retrofitBuilder.create(GeocodingService::class.java, app as Map<*, *>)
            }

            11 -> {
                val couchbaseSessionManager = param as CouchbaseSessionManager
                return couchbaseSessionManager.retrofitBuilder.create(CouchbaseSessionEndpoint::class.java, app as Map<*, *>)
            }

            // This follows the same pattern as case 7, but creates LoginApi from the
            // WeatherRepository's serviceMap.
            12 -> return (param as ApilRetrofitBuilder).create(LoginApi::class.java, (app as WeatherRepository).serviceMap)
            else -> return DescriptorBuilders.buildDescriptor(param as String, CommonDefaults.defaultKind, emptyArray<SerialDescriptor>(), MappedFunction((app as RequestBuilder), 1))
        }
    }

    /** Work of the variants that return nothing. */
    fun runAction() {
        // Cases 5 and 6 have their own branches; 9, and any other value when this is called
        // directly, take the else branch.
        when (active) {
            5 -> {
                val fragment = param as LicensesListFragment
                fragment.viewModel.selectedHeader.update(app as LicenseHeaderData)
            }
            6 -> {
                val consentActivatedDependenciesRepository = param as ConsentActivatedDependenciesRepository
                consentActivatedDependenciesRepository.consentActivatedDependenciesService.activateDependencies(app as consent.HasConsentReference)
            }
            else -> {
                param as CountryInfoPhoneNumbersFragment
                app as CountryInfoLocationItem
                val latLon = app.latLon
                val latitude = latLon.latitude
                val longitude = latLon.longitude
                val phoneNumbersViewModel = param.phoneNumbersViewModel
                (phoneNumbersViewModel.disposable as SubscriptionHandle).dispose()
                // The lookup starts from the country at the item's coordinates and is mapped,
                // scheduled and then observed by a pair of success and error consumers.
                val serviceMap = phoneNumbersViewModel.countryInfoManager.countryAt(latitude, longitude)
                val mapper = CountryInfoMapper(phoneNumbersViewModel, 1)
                val singleObservable = MappedSource(serviceMap, mapper, 1)
                val scheduler = Preconditions2.schedule(singleObservable)
                val onSuccess = ListResultConsumer(phoneNumbersViewModel, 2)
                val onError = ListResultConsumer(phoneNumbersViewModel, 3)
                val observer = CountryInfoObserver(onSuccess, onError)
                scheduler.observe(observer)
                // The observer is stored so that the next call can dispose this lookup at its
                // start.
                phoneNumbersViewModel.disposable = observer
            }
        }
    }
}
