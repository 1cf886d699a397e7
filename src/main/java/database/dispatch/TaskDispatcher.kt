/*
 * Packs many small callbacks into one class whose constructor argument kind picks the branch each
 * interface method runs. The two-argument apply builds or compares values, the one-argument apply
 * reads SQLite cursors or throws timeout errors, accept releases native database and fleece
 * handles, and create builds objects from a dependency container. The same kind number means
 * different things in different methods, so a dispatcher is only meaningful for the interface its
 * creator passes it as. Kind 15 creates a kind-19 dispatcher internally to turn its query cursor
 * into objects.
 */
package database.dispatch

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import binding.BindingDialogFragment
import binding.Qualifier
import optional.CardData
import com.couchbase.lite.Blob
import com.couchbase.lite.internal.core.C4Database
import com.couchbase.lite.internal.fleece.FLArrayIterator
import com.couchbase.lite.internal.fleece.FLDictIterator
import com.couchbase.lite.internal.fleece.FLEncoder
import com.couchbase.lite.internal.fleece.FLSliceResult
import com.couchbase.lite.internal.fleece.MDict
import com.couchbase.lite.internal.utils.Fn
import com.couchbase.lite.internal.utils.PlatformUtils
import com.couchbase.lite.internal.utils.PlatformUtilsDelegate
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import app.diff.ItemDiffCallback
import tls.handshake.PendingEvent
import eventstore.Cacheable
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import io.reactivex.functions.BiFunction as BinaryFunction
import handlers.ClickHandler
import mapping.ComponentFactory
import mapping.DependencyContainer
import mapping.OfflineModelListener
import app.login.MembershipCardData
import options.AppOptions
import persistence.DatabaseTimeoutException
import priority.PriorityMapper
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ComponentMarker
import registry.Dependency
import registry.InstallationIdResolver
import registry.Provider
import tasks.TaskListener
import app.forecast.DetailedWeatherInfo

/** Bundles several small callbacks; [kind] selects which one runs. */
class TaskDispatcher(@JvmField val kind: Int) : BinaryFunction<Any?, Any?, Any?>,
    Fn.ConsumerThrows<Any?, Exception>,
    Fn.Predicate<Any?>,
    PlatformUtils.Base64Decoder,
    PlatformUtils.Base64Encoder,
    Cacheable,
    ClickHandler,
    ComponentMarker,
    ComponentFactory,
    OfflineModelListener,
    TaskListener {

    /**
     * Kinds 0 to 9 are handled explicitly; every other kind falls to the weather comparison.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val barBlob = first as Blob
                val matrixBlob = second as Blob
                // Wraps the two blobs into one card and returns it in an optional-style CardData.
                return CardData.of(MembershipCardData(barBlob, matrixBlob))
            }
            // Returns the first argument unchanged; the second is ignored.
            1 -> return first as String
            2 -> return (first as ItemDiffCallback).areItemsTheSame(second as ItemDiffCallback)
            3 -> return (first as ItemDiffCallback).areContentsTheSame(second as ItemDiffCallback)
            4 -> return OfflineTripRepository.mergeTrips(
                first as List<Nothing>,
                second as List<Nothing>,
            )
            // Kinds 5, 7 and 9 compare by identity, while 6 and 8 use equals.
            5 -> return first === second
            6 -> return first == second
            7 -> return first === second
            8 -> return first == second
            9 -> return first === second
            else -> {
                val firstInfo = first as DetailedWeatherInfo
                val secondInfo = second as DetailedWeatherInfo
                // Equal only when both title and details match; other fields are not compared.
                return firstInfo.title == secondInfo.title && firstInfo.details == secondInfo.details
            }
        }
    }

    /**
     * Kinds not listed here, 0 to 14 and 23 upward, take the else branch that reads an optional
     * long.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            15 -> {
                val database = input as SQLiteDatabase
                // The query's cursor goes to a kind-19 dispatcher, and the list it builds becomes
                // this result.
                return SQLiteEventStore.tryWithCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>(),
                    ),
                    TaskDispatcher(19),
                ) as List<*>
            }
            // Wraps the given cause so the caller sees a DatabaseTimeoutException instead.
            16 -> throw DatabaseTimeoutException("Timed out while trying to open db.", input as Throwable)
            17 -> {
                val cursor = input as Cursor
                // An empty cursor yields 0L here, whereas the else branch yields null for the same
                // case.
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            18 -> throw DatabaseTimeoutException("Timed out while trying to acquire the lock.", input as Throwable)
            19 -> {
                val cursor = input as Cursor
                val contexts = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    // Column 0, the _id, is read by nothing; only columns 1 to 3 feed the builder.
                    val builder = PendingEvent.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapper.fromValue(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // A null extras column stays null; otherwise it is Base64-decoded with flag 0,
                    // the default alphabet.
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    contexts.add(builder.build())
                }
                return contexts
            }
            20 -> return (input as Cursor).count > 0
            21 -> return (input as Cursor).moveToNext()
            22 -> {
                // Concatenates the blobs of all rows into one array.
                val cursor = input as Cursor
                // Two passes: first collect chunks and sum their sizes, then copy, so the result
                // is allocated once at the exact length.
                val chunks = ArrayList<ByteArray>()
                var totalLength = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    chunks.add(blob)
                    totalLength += blob.size
                }
                // Example: blobs of 3 and 5 bytes give an 8-byte array, with the second copied at
                // offset 3.
                val result = ByteArray(totalLength)
                var offset = 0
                for (index in 0 until chunks.size) {
                    val chunk = chunks[index]
                    System.arraycopy(chunk, 0, result, offset, chunk.size)
                    offset += chunk.size
                }
                return result
            }
            else -> {
                val cursor = input as Cursor
                // Reads only the first row; further rows are left unread.
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            }
        }
    }

    /**
     * Kinds 4 to 8 each release one kind of handle; every other kind treats target as a Long slice
     * handle and frees it.
     */
    override fun accept(target: Any?) {
        when (kind) {
            // Kinds 4 and 5 act on a C4Database object rather than a raw Long handle.
            4 -> (target as C4Database).closeDb()
            5 -> (target as C4Database).deleteDb()
            6 -> FLArrayIterator.free(target as Long)
            7 -> FLDictIterator.c(target as Long)
            8 -> FLEncoder.free(target as Long)
            else -> FLSliceResult.free(target as Long)
        }
    }

    /**
     * Returns the registrar's component list unchanged, whatever the kind.
     */
    override fun process(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    /**
     * Kind 0 builds the dialog fragment, 1 delegates to the installations registrar, and any other
     * kind builds a Dependency.
     */
    override fun create(container: DependencyContainer): Any {
        when (kind) {
            0 -> {
                val context = container.get(Context::class.java) as Context
                val key = (container.get(AppOptions::class.java) as AppOptions).getKey()
                val qualifiers = container.getAll(Qualifier::class.java)
                val provider = container.getProvider(Dependency::class.java)
                // Pulls the Context, the app key, all Qualifier instances and a lazy Dependency
                // provider from the container.
                return BindingDialogFragment(context, key, qualifiers, provider)
            }
            1 -> return FirebaseInstallationsRegistrar.a(container)
            else -> {
                val providers = container.getAll(Provider::class.java)
                // Lazily creates the shared instance with double-checked locking.
                var registrar = InstallationIdResolver.instance
                if (registrar == null) {
                    synchronized(InstallationIdResolver::class.java) {
                        // Re-read under the lock so a resolver stored by another thread is reused
                        // rather than replaced.
                        registrar = InstallationIdResolver.instance
                        if (registrar == null) {
                            registrar = InstallationIdResolver(0)
                            InstallationIdResolver.instance = registrar
                        }
                    }
                }
                // Each call returns a new Dependency, but all of them share the one stored
                // resolver.
                return Dependency(providers, registrar)
            }
        }
    }

    /**
     * Both Base64 directions delegate to PlatformUtilsDelegate and ignore kind.
     */
    override fun decodeString(encoded: String?): ByteArray? = PlatformUtilsDelegate.b(encoded)
    override fun encodeToString(data: ByteArray?): String? = PlatformUtilsDelegate.a(data)
    /**
     * Casts to MDict and reports whether it is mutable; any other type throws ClassCastException.
     */
    override fun test(value: Any?): Boolean = (value as MDict).isMutable()
}
