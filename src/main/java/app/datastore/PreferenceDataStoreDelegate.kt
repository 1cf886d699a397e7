/*
 * Lazily creates one DataStoreImpl per delegate the first time a Context property reads it, then
 * returns that same store on every later read. Creation uses double-checked locking: the volatile
 * field gives a lock-free fast path, and the lock ensures that concurrent first reads build only
 * one store.
 */
package app.datastore

import android.content.Context
import app.core.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import preferences.DataStoreImpl
import preferences.FileProducer
import store.DataStoreBuilder
import store.MigrationSpec
import tls.SocketAdapterProvider

class PreferenceDataStoreDelegate(
    val name: String,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStoreImpl> {

    /**
     * Volatile so that a store published inside the lock is seen by threads taking the unlocked
     * fast path.
     */
    @Volatile
    var dataStore: DataStoreImpl? = null

    val lock = Any()


    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStoreImpl {
        return (this.dataStore ?: synchronized(lock) {
            if (this.dataStore == null) {
                // The store is built from the application context, not the Context the property is
                // read on; produceMigrations runs only on first creation.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                val i_redirector_callback = DispatchLambda(2, applicationContext, this)
                val i_corruption_file_supplier = FileProducer(i_redirector_callback, 0)
                val MAIN_SINGLE_PROCESS = SocketAdapterProvider()
                val initializers = listOf(MigrationSpec(migrations, null))
                val dataStoreBuilder =
                    DataStoreBuilder(
                        i_corruption_file_supplier,
                        initializers,
                        MAIN_SINGLE_PROCESS,
                        scope
                    )
                this.dataStore = DataStoreImpl(dataStoreBuilder)
            }
            this.dataStore!!
        })
    }
}
