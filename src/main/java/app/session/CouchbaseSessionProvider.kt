/*
 * Builds a Retrofit client for the user-session endpoint from the caller's OkHttpClient, with
 * Moshi JSON conversion and RxJava 3 call adapters, and returns the generated endpoint proxy typed
 * as Any.
 */
package app.session

import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import app.config.storage.DatabaseNames
import app.di2.ServiceProvider
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class CouchbaseSessionProvider(
    private val moshi: Moshi,
) : ServiceProvider {

    override fun provideService(okHttpClient: OkHttpClient): Any =
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(synchronized(DatabaseNames) { DatabaseNames.CB_USER_SESSION_URL })
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(CouchbaseSessionEndpoint::class.java)

}
