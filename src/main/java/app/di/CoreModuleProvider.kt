/*
 * Picks one of eleven branches by the index fixed at construction, each supplying one dependency.
 * Most branches take an object from the single provider, cast it to the expected type and return
 * it, throwing if it is null. The rest derive a value from what the provider yields: a context
 * wrapper, a configured Moshi instance, or a context's asset manager or files directory. The
 * module field is stored but not read by get, and this class keeps no value between calls.
 */
package app.di

import android.content.ContentProvider
import android.content.Context
import android.content.res.AssetManager
import backup.UpdateTimeRepository
import app.config.storage.ConfigDatabaseReader
import app.moshi.MoshiAdapterFactoryInjector
import app.network.AuthInterceptor
import app.network.TokenAuthenticator
import app.network2.HttpErrorInterceptor
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.DateAdapter
import de.renmeno.mobile.core.InstantCetAdapter
import de.renmeno.mobile.core.InstantZonedAdapter
import de.renmeno.mobile.core.apil.ApilReaderStringAdapter
import de.renmeno.mobile.core.apil.poi.PoiEntryAdaper
import de.renmeno.mobile.core.apil.poi.PoiManagerImpl
import de.renmeno.mobile.core.moshi.InstantAdapter
import de.renmeno.mobile.core.moshi.IsoInstantFormatInstantAdapter
import java.io.File
import javax.inject.Provider
import dagger.internal.Preconditions

class CoreModuleProvider(
    val module: EmptyBytesHolderC,
    val provider: Provider<Any>,
    val index: Int,
) : Factory<Any> {

    override fun get(): Any {
        when (index) {
            0 -> { // UpdateTimeRepository
                // The cast to a nullable type lets a null from the provider reach the explicit
                // throw, while an object of the wrong type still fails with a ClassCastException.
                val impl = provider.get() as UpdateTimeRepository?
                return impl ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            1 -> { // UpdateTimeRepository
                // Handled exactly like index 0; the two differ only in the provider passed in.
                val impl = provider.get() as UpdateTimeRepository?
                return impl ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            2 -> { // AuthInterceptor
                val interceptor = provider.get() as AuthInterceptor?
                return interceptor ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            3 -> { // TokenAuthenticator
                val interceptor = provider.get() as TokenAuthenticator?
                return interceptor ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            4 -> { // ConfigDatabaseReader
                val configDatabaseCouchbaseReader = provider.get() as ConfigDatabaseReader?
                return configDatabaseCouchbaseReader
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            5 -> { // application Context
                // The provider must yield a CoreApiProvider here, and the !! throws if that
                // content provider has no context attached yet.
                val contentProvider: ContentProvider = provider.get() as CoreApiProvider
                return AppContextWrapper(contentProvider.context!!)
            }
            6 -> { // HttpErrorInterceptor
                val interceptor = provider.get() as HttpErrorInterceptor?
                return interceptor ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            7 -> { // Moshi
                val moshiAdapterFactoryInjector = provider.get() as MoshiAdapterFactoryInjector
                // Moshi gives precedence to adapters added first, so these win over anything the
                // injector registers afterwards for the same types. The String adapter is wrapped
                // with nullSafe so JSON nulls never reach it.
                return Moshi.Builder()
                    .add(PoiEntryAdaper())
                    .add(DateAdapter())
                    .add(InstantAdapter())
                    .add(String::class.java, ApilReaderStringAdapter().nullSafe())
                    .add(InstantCetAdapter())
                    .add(IsoInstantFormatInstantAdapter())
                    .add(InstantZonedAdapter())
                    .apply { moshiAdapterFactoryInjector.inject(this) }
                    .build()
            }
            8 -> { // PoiManager
                val manager = provider.get() as PoiManagerImpl?
                return manager ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
            9 -> { // AssetManager
                val context = provider.get() as Context
                val assets: AssetManager = context.assets
                Preconditions.checkNotNullFromProvides(assets)
                return assets
            }
            else -> { // files directory
                // Any index above 9, or below 0, lands here.
                val context = provider.get() as Context
                val filesDir: File = context.filesDir
                Preconditions.checkNotNullFromProvides(filesDir)
                return filesDir
            }
        }
    }
}
