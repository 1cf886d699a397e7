/*
 * Finishes an OkHttpClient from a builder supplied by another provider, adding a disk cache,
 * optional certificate pins, auth handling, network logging and, depending on the host app's
 * settings, a certificate transparency network interceptor. Every input is read from its provider
 * at the start of get, and each call builds a new client. As a side effect it replaces the global
 * NetworkLog writer. The networkModule field is not read.
 */
package app.di

import android.content.Context
import app.config.storage.ConfigStore
import app.datastore.AppHelper
import hostapp.HostAppDetails
import app.logging.logMessage
import app.network.AuthInterceptor
import app.network.TokenAuthenticator
import app.session3.FileLogRotator
import app.session3.NetworkLog
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import java.io.File
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import app.config.impl.CertificateTransparency

class OkHttpClientFactory(
    val networkModule: AppHelper,
    val clientBuilderProvider: Provider<Any>,
    val configProvider: Provider<Any>,
    val pinnerBuilderProvider: Provider<Any>,
    val authInterceptorProvider: Provider<Any>,
    val authTokenRefresherProvider: Provider<Any>,
    val contextProvider: Provider<Any>,
    hostAppDetailsProvider: InstanceFactory<Any>,
) : Factory<OkHttpClient> {

    val hostAppDetailsProvider: Provider<Any> = hostAppDetailsProvider

    override fun get(): OkHttpClient {
        val okHttpClientBuilder = clientBuilderProvider.get() as OkHttpClient.Builder
        val config = configProvider.get() as ConfigStore
        val certificatePinnerBuilder = pinnerBuilderProvider.get() as CertificatePinner.Builder
        val authInterceptor = authInterceptorProvider.get() as AuthInterceptor
        val authTokenRefresher = authTokenRefresherProvider.get() as TokenAuthenticator
        val ctx = contextProvider.get() as Context
        val hostAppDetails = hostAppDetailsProvider.get() as HostAppDetails

        // endpointsConfig must be set or the !! throws before the builder is changed.
        val certificatePinningList = config.endpointsConfig!!.certificatePinningList
        // 50 MiB HTTP cache
        okHttpClientBuilder.cache(Cache(ctx.cacheDir, 52428800L))
        // An empty pin list leaves the builder's pinner as it was; otherwise each pin is added
        // under the apil URL and the built pinner replaces it.
        if (certificatePinningList.isNotEmpty()) {
            for (pin in certificatePinningList) {
                certificatePinnerBuilder.add(config.endpointsConfig!!.apilUrl, pin)
            }
            okHttpClientBuilder.certificatePinner(certificatePinnerBuilder.build())
        }

        // Set on every build, so the client built last decides where network logs are written.
        NetworkLog.logWriter = FileLogRotator(File(ctx.filesDir, "log"))
        okHttpClientBuilder.addInterceptor(authInterceptor)
        // OkHttp calls the authenticator after a 401 response, whereas the interceptor sees every
        // request.
        okHttpClientBuilder.authenticator(authTokenRefresher)
        okHttpClientBuilder.addInterceptor(NetworkLog.interceptor)

        val certificateTransparency = hostAppDetails.certificateTransparency
        // Any value other than these two adds no interceptor and logs nothing.
        if (certificateTransparency == CertificateTransparency.ALL_DOMAINS) {
            logMessage(okHttpClientBuilder, "Certificate Transparency: all domains")
            val ctBuilder = y4.a_2()
            y4.b_2.c.invoke(ctBuilder)
            okHttpClientBuilder.addNetworkInterceptor(
                f5.e_2(ctBuilder.a.toSet(), ctBuilder.b.toSet(), null, ctBuilder.c)
            )
        } else if (certificateTransparency == CertificateTransparency.TURNED_OFF) {
            logMessage(okHttpClientBuilder, "Certificate Transparency: turned off")
        }
        return okHttpClientBuilder.build()
    }
}
