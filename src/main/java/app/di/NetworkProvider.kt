/*
 * Builds one of three network objects chosen by index: an OkHttpClient.Builder with interceptors
 * and a certificate pinner, a Retrofit instance, or a CouchbaseStore. The three provider fields
 * change meaning with the index, so their names fit only the Retrofit branch, and for index 2 the
 * module field is itself read as a provider. The secondary constructor fixes the index at 2 and
 * puts its last argument into the module slot, as that branch expects.
 */
package app.di

import android.content.Context
import app.auth.CouchbaseStore
import app.auth.DatabaseMigrationSetup
import backup.CredentialsJsonStore
import app.config.storage.ConfigStore
import app.network.AuthInterceptor
import app.network.Credentials
import app.network2.HttpErrorInterceptor
import com.squareup.moshi.Moshi
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import javax.inject.Provider
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkModule_ProvideRetrofitFactory(
    val module: Any,
    val clientBuilderProvider: Provider<Any>,
    val configProvider: Provider<Any>,
    val moshiProvider: Provider<Any>,
    val index: Int,
) : Factory<Any> {

    constructor(
        clientBuilderProvider: Provider<Any>,
        configProvider: Provider<Any>,
        moshiProvider: InstanceFactory<Any>,
        module: Provider<Any>,
    ) : this(module, clientBuilderProvider, configProvider, moshiProvider, 2)

    override fun get(): Any {
        when (index) {
            0 -> { // OkHttpClient.Builder
                // Index 0 reads an auth interceptor, a pinner builder and an error interceptor
                // from the three providers, and the auth interceptor is added first so it runs
                // before the error interceptor.
                val authInterceptor = clientBuilderProvider.get() as AuthInterceptor
                val certificatePinner = configProvider.get() as CertificatePinner.Builder
                val loggingInterceptor = moshiProvider.get() as HttpErrorInterceptor
                return OkHttpClient.Builder()
                    .addInterceptor(authInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .certificatePinner(certificatePinner.build())
            }
            1 -> { // Retrofit
                // The client provider must yield a built OkHttpClient here, not a builder, or the
                // cast below fails.
                val okHttpClient = DoubleCheck.lazy(clientBuilderProvider)
                val config = configProvider.get() as ConfigStore
                val moshi = moshiProvider.get() as Moshi
                // The config's endpoints must be loaded or the !! throws; Retrofit consults call
                // adapter factories in the order added, so RxJava 3 gets first pick of each return
                // type.
                return Retrofit.Builder()
                    .client(okHttpClient.get() as OkHttpClient)
                    .baseUrl(config.endpoints!!.apilUrl)
                    .addConverterFactory(MoshiConverterFactory.create(moshi))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    // The breakdown and car data services answer with RxJava 2 types.
                    .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                    .build()
            }
            else -> { // CouchbaseStore; the module slot holds the store provider here
                val context = clientBuilderProvider.get() as Context
                val migrationSetup = configProvider.get() as DatabaseMigrationSetup
                val credentials = moshiProvider.get() as Credentials
                val credentialsStore = (module as Provider<*>).get() as CredentialsJsonStore
                return CouchbaseStore(context, migrationSetup, credentials, credentialsStore)
            }
        }
    }
}
