/*
 * Packs many small zero-argument actions into one class. The integer kind picks which action runs,
 * and target is the object that action casts and works on. invoke() switches on kind, and many
 * kinds route to helper methods (openEncryptedDB, loadAdapter, create, configFileDestination,
 * runAction, createResourceProvider) that switch on kind again, so a kind's meaning is split
 * across both switches. Actions include opening Couchbase databases, building a pull replicator,
 * deriving a 32-byte key, building Retrofit services and Moshi adapters, and rebuilding a
 * NavController with its saved state. Kind 2, negative kinds and kinds above 28 all fall through
 * to the CardViewHolder branch of createResourceProvider.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.a1_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment

import app.announcements.DatabaseModule

import com.couchbase.lite.AbstractReplicator
import com.couchbase.lite.AbstractReplicatorConfiguration
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.URLEndpoint

import de.renmeno.coreui.webview.WebViewActivity
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfigurationsList
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity

import crashreport.ErrorReporter

import app.config.storage.SyncGatewayConfig

import app.state.AuthConfigParser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import org.bouncycastle.crypto.params.KeyParameter

import membership.MembershipFragment

import app.units.ResourceProvider

import persistence.q_2

import java.io.File
import java.net.MalformedURLException
import java.net.URI
import java.util.zip.ZipInputStream

import tls.handshake.ApilServiceModule

import kotlin.collections.ArrayDeque
import kotlin.text.Charsets

import app.auth.CouchbaseDatabaseProvider
import app.auth.MainDatabaseType
import app.auth.ReplicatorStatusListener
import app.auth.SyncReplicatorFactory

import app.login.ApilService

import app.ui.binding2.CardViewHolder
import app.ui.binding2.HumidityViewHolder
import app.ui.binding2.RowViewHolder

import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavInflater
import androidx.navigation.NavControllerViewModel

import backup.PasswordSource

import weather.longterm.ui.OverviewFragment

import app.base.HostActivity

import app.holder.ApilServiceRepository
import app.holder.AuthConfigurationsParser
import app.holder.LoginParametersParser

import androidx.datastore.core.SingleProcessDataStore

import app.adapter.DocumentReplicationCallback

import app.auth2.HeaderSource
import app.auth2.MsalConfigCache

import androidx.room.RoomDatabase

import androidx.core.os.bundleOf

/**
 * target must be exactly the type that kind's branch casts to; a mismatch is not noticed at
 * construction and only fails with ClassCastException when invoke runs.
 */
class TaskLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    /**
     * The result type depends on kind: a Database, a Replicator, a ByteArray key, an ApilService,
     * a JsonAdapter, a File, a Map, a String, a NavController, a compiled statement, an open
     * helper, a zip entry, a ResourceProvider, or Unit or null for side-effect kinds.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 10 and 11 both enter openEncryptedDB, which tells them apart by checking kind
            // again.
            10 -> openEncryptedDB()
            11 -> openEncryptedDB()
            12 -> {
                val factory = target as SyncReplicatorFactory
                val credentials = factory.credentials
                // The gateway URL is read while holding the SyncGatewayConfig monitor. The
                // database name is then appended by plain concatenation with no separator added,
                // so the base must already end the way the path needs.
                val baseUrl = synchronized(SyncGatewayConfig) { SyncGatewayConfig.SYNC_GATEWAY_URL }
                val url = baseUrl + SyncGatewayConfig.databaseName()
                try {
                    val database = factory.databaseSource.database.value
                    val uri = URI(url)
                    val endpoint = URLEndpoint(uri)
                    val configuration = ReplicatorConfiguration(database, endpoint)
                    // PULL combined with continuous means the replicator only downloads changes
                    // and keeps listening after it catches up, instead of stopping.
                    configuration.setReplicatorType(AbstractReplicatorConfiguration.ReplicatorType.PULL)
                    configuration.setContinuous(true)
                    val user = credentials.provideSyncgatewayConnectionUser()
                    // BasicAuthenticator takes the password as a CharArray, so the provided String
                    // is converted here.
                    val password = credentials.provideSyncgatewayConnectionPassword().toCharArray()
                    configuration.setAuthenticator(BasicAuthenticator(user, password))
                    // The factory's conflict resolver decides the outcome when a pulled revision
                    // conflicts with a local one.
                    configuration.setConflictResolver(factory.conflictResolver)
                    // Nothing in this branch starts the replicator. Both listeners are attached
                    // before it is returned, so the caller gets a fully wired instance to start.
                    val replicator: AbstractReplicator = Replicator(configuration)
                    replicator.addChangeListener(ReplicatorStatusListener(factory))
                    replicator.addDocumentReplicationListener(DocumentReplicationCallback(factory, 23))
                    replicator
                } catch (e: MalformedURLException) {
                    // Only MalformedURLException is caught. It is rethrown with the full URL so
                    // the bad value appears in the message, but the original exception is not
                    // attached as its cause.
                    throw MalformedURLException("Wrong URL " + url)
                }
            }
            13 -> {
                // PBKDF2 with an HMAC over ip.b_2: 64000 iterations, 32-byte key
                val word: String = (target as PasswordSource).password
                val md1 = ip.b_2()
                md1.l = IntArray(64)
                md1.k()
                val pbkdf2 = org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator()
                // digest holds the HMAC state: the block size b is 64, e is a 64-byte buffer for
                // the padded key, and f is 96 bytes, so the 64-byte outer pad fits with room after
                // it.
                val digest = jp.a_2()
                digest.a = md1
                digest.b = 64
                val digest_pbkdf2 = ByteArray(64)
                digest.e = digest_pbkdf2
                digest.f = ByteArray(96)
                // pbkdf2.e is the 32-byte output buffer. Each HMAC call below writes its result
                // into it, and the next iteration reads that result back as its input.
                pbkdf2.e = ByteArray(32)
                val password = word.toByteArray(Charsets.UTF_8)
                val salt = "Salty McNaCl".toByteArray(Charsets.UTF_8)
                pbkdf2.c = salt
                pbkdf2.a = 64000
                // C is a 4-byte big-endian block counter. U accumulates the XOR of every
                // iteration's output and becomes the key.
                val C = ByteArray(4)
                val U = ByteArray(32)
                val pass = KeyParameter(password, password.size).key
                var len = pass.size
                md1.k()
                // This follows the HMAC key rule. A password longer than the 64-byte block is
                // first run through md1 and replaced by its 32-byte result, while a shorter one is
                // copied as is. For example, a 10-byte password is copied and bytes 10 to 63 are
                // then zeroed.
                if (len > 64) {
                    md1.c(0, pass, len)
                    md1.i(0, digest_pbkdf2)
                    len = 32
                } else {
                    System.arraycopy(pass, 0, digest_pbkdf2, 0, len)
                }
                while (len < 64) {
                    digest_pbkdf2[len] = 0
                    len++
                }
                // pad keeps an untouched copy of the zero-padded key for the outer pad, made
                // before digest_pbkdf2 is XORed in place into the inner pad.
                val pad: ByteArray = digest.f
                System.arraycopy(digest_pbkdf2, 0, pad, 0, 64)
                var i: Int
                i = 0
                while (i < 64) {
                    // 0x36 is the standard HMAC inner-pad byte and 0x5c the outer-pad byte.
                    digest_pbkdf2[i] = (digest_pbkdf2[i].toInt() xor 0x36).toByte()
                    i++
                }
                i = 0
                while (i < 64) {
                    pad[i] = (pad[i].toInt() xor 0x5c).toByte()
                    i++
                }
                // The outer pad goes into the copy kept as digest.d, and the inner pad goes into
                // md1, whose copy is kept as digest.c. Both prepared states are set up once,
                // before the iteration loop.
                val tempDigest = ip.b_2(md1)
                tempDigest.l = IntArray(64)
                tempDigest.h(md1)
                digest.d = tempDigest
                tempDigest.c(0, pad, 64)
                md1.c(0, digest_pbkdf2, digest_pbkdf2.size)
                val tempDigest2 = ip.b_2(md1)
                tempDigest2.l = IntArray(64)
                tempDigest2.h(md1)
                digest.c = tempDigest2
                // Increments C as a big-endian counter with carry. Starting from all zeros, it
                // becomes 00 00 00 01, which is block index 1. Only this one block is computed,
                // which is enough for the 32-byte key.
                var byteIndex = 3
                while (true) {
                    C[byteIndex]++
                    if (C[byteIndex] != 0.toByte()) {
                        break
                    }
                    byteIndex--
                }
                val useSalt = pbkdf2.c as ByteArray?
                val iterations = pbkdf2.a
                // With 64000 iterations set above, this check cannot fire on this path.
                if (iterations == 0) {
                    throw IllegalArgumentException("iteration count must be at least 1.")
                }
                // First iteration: the salt and then the counter are fed in, and digest.a writes
                // the HMAC result into pbkdf2.e. That result seeds U.
                if (useSalt != null) {
                    (digest.a as ip.a_2).c(0, useSalt, useSalt.size)
                }
                (digest.a as ip.a_2).c(0, C, 4)
                digest.a(pbkdf2.e as ByteArray)
                val firstBlock = pbkdf2.e as ByteArray
                System.arraycopy(firstBlock, 0, U, 0, firstBlock.size)
                i = 1
                // Each later iteration HMACs the previous output and XORs the new output into U,
                // so U ends as U1 xor U2 xor … xor U64000.
                while (i < iterations) {
                    val previous = pbkdf2.e as ByteArray
                    (digest.a as ip.a_2).c(0, previous, previous.size)
                    digest.a(pbkdf2.e as ByteArray)
                    var k = 0
                    while (true) {
                        val block = pbkdf2.e as ByteArray
                        if (k == block.size) {
                            break
                        }
                        U[k] = (block[k].toInt() xor U[k].toInt()).toByte()
                        k++
                    }
                    i++
                }
                // Copies the first 32 bytes of U. The array exposed by KeyParameter.key is the
                // value that invoke returns for kind 13.
                val DK = ByteArray(32)
                System.arraycopy(U, 0, DK, 0, 32)
                val cipher = KeyParameter(DK, 32)
                val hash = cipher.key
                return hash
            }
            // Kinds 14 and 15 both enter create, which picks the holder by kind.
            14 -> create()
            15 -> create()
            // Kinds 16, 17 and 18 enter loadAdapter. Kind 18 lands in its else branch.
            16 -> loadAdapter()
            17 -> loadAdapter()
            18 -> loadAdapter()
            // Kind 19 reaches the MSAL cache branch of configFileDestination, while kind 3 below
            // takes the DataStore branch.
            19 -> configFileDestination()
            20 -> {
                // Builds a one-entry map on each call. valueProvider.provide() runs every time
                // this kind is invoked, so the value is fetched at call time rather than at
                // construction.
                mapOf(((target as HeaderSource).key to target.valueProvider.provide()))
            }
            21 -> (target as ConfigMsalActivity).getString(app.resources5.R.string.login_config_manual_label)
            22 -> {
                val kt = target as MembershipFragment
                var result: Unit? = null

                // endpointsConfig must be non-null, or !! throws NullPointerException. A missing
                // membership_url entry only yields null, and then nothing is launched.
                val url = kt.configManager.endpointsConfig!!.getUrls().get("membership_url") as String?
                if (url != null) {
                    val args = arrayOf<Pair<String, Any>>(
                        "WEBVIEW_URL" to url,
                        "enable_javascript" to true
                    )
                    // getActivity() is null when the fragment is not attached. In that case no
                    // activity starts and result stays null, so Unit comes back only when
                    // WebViewActivity was actually started.
                    val activity: Context? = kt.getActivity()
                    if (activity != null) {
                        val intent = Intent(kt.getActivity(), WebViewActivity::class.java)
                        // bundleOf turns the two pairs into the intent's extras, one String and
                        // one Boolean.
                        intent.putExtras(bundleOf(*args))
                        activity.startActivity(intent)
                        result = Unit
                    }
                }
                result
            }
            3 -> configFileDestination()
            5 -> {
                val navController = (target as NavController)
                NavInflater(navController.a, navController.u_3)
            }
            4 -> {
                val previous = (target as ViewModelStoreOwner)
                a1_2.e(previous)
            }
            6 -> {
                // Builds the fragment's NavHostController and restores its saved navigation state
                val navHostFragment = (target as NavHostFragment)
                // context is null until the fragment is attached, so this kind must run after
                // attach; otherwise it throws IllegalStateException.
                val context = navHostFragment.context
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")

                val w: NavController = NavHostController(context)

                // This block runs only when the fragment is not already stored in w.n. The
                // previous w.n may be null, and the ?. chain then skips it.
                if (navHostFragment != w.n) {
                    w.n?.lifecycle?.b(w.r)
                    w.n = navHostFragment
                    navHostFragment.lifecycle.a(w.r)
                }

                val owner = navHostFragment
                val viewModelStore: ViewModelStore = owner.viewModelStore
                // The NavControllerViewModel is looked up in the fragment's ViewModelStore and is
                // replaced only when it differs. Replacing it requires w.g to be empty, otherwise
                // check throws IllegalStateException with the message shown.
                if (w.o != (aq.a_2(viewModelStore, NavControllerViewModel.d, 0)
                        .t(NavControllerViewModel::class.java)) as NavControllerViewModel
                ) {
                    check(w.g.isEmpty()) { "ViewModelStore should be set before setGraph call" }

                    w.o = aq.a_2(viewModelStore, NavControllerViewModel.d, 0)
                        .t(NavControllerViewModel::class.java) as NavControllerViewModel
                }
                w.u_3.a(
                    t2.d_2(
                        navHostFragment.requireContext(),
                        navHostFragment.childFragmentManager
                    )
                )

                w.u_3.a(
                    t2.k_2(
                        navHostFragment.requireContext(),
                        navHostFragment.getChildFragmentManager(),
                        navHostFragment.getId().let { if (it == 0 || it == View.NO_ID) t2.R.id.nav_host_fragment_container else it }
                    )
                )

                // This state exists only if it was saved earlier. On a first creation it is null,
                // and the whole restore block is skipped.
                val savedNavState =
                    navHostFragment.getSavedStateRegistry()
                        .a("android-support-nav:fragment:navControllerState")
                if (savedNavState != null) {
                    // Setting the class loader before reading parcelables lets the stored back
                    // stack entries be unmarshalled with the app's own classes.
                    savedNavState.setClassLoader(context.getClassLoader())

                    w.d = savedNavState.getBundle("android-support-nav:controller:navigatorState")
                    w.e =
                        savedNavState.getParcelableArray("android-support-nav:controller:backStack")
                    // w.m is cleared before it is refilled, so no back-stack state from before the
                    // restore survives.
                    w.m.clear()

                    val backStackDestIds =
                        savedNavState.getIntArray("android-support-nav:controller:backStackDestIds")
                    val backStackIds =
                        savedNavState.getStringArrayList("android-support-nav:controller:backStackIds")

                    // Destination ids and back stack ids are parallel arrays paired by index. If
                    // either one is missing, no pairs are restored.
                    if (backStackDestIds != null && backStackIds != null) {
                        for ((index, backStackDestId) in backStackDestIds.withIndex()) {
                            w.l.put(backStackDestId, backStackIds.get(index))
                        }
                    }

                    val backStackStates =
                        savedNavState.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (backStackStates != null) {
                        // Each saved id has its own parcelable array under a key that ends with
                        // that id. Ids with no array are skipped, and the rest become a deque that
                        // keeps the saved order.
                        for (id in backStackStates) {
                            val backStack = savedNavState.getParcelableArray(
                                "android-support-nav:controller:backStackStates:$id"
                            )

                            if (backStack != null) {
                                val deque: ArrayDeque<NavBackStackEntryState> =
                                    ArrayDeque<NavBackStackEntryState>(backStack.size)
                                for (parcelable in backStack) {
                                    deque.add(parcelable as NavBackStackEntryState)
                                }
                                w.m.put(id, deque)
                            }
                        }
                    }
                    w.f = savedNavState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // androidx.activity.e_2(w, 3) is registered under the same key that was just read.
                navHostFragment.getSavedStateRegistry()
                    .c("android-support-nav:fragment:navControllerState", androidx.activity.e_2(w, 3))
                // A saved graph id, when present, overwrites navHostFragment.e before the graph is
                // chosen below.
                navHostFragment.getSavedStateRegistry()
                    .a("android-support-nav:fragment:graphId")?.let { savedState ->
                        navHostFragment.e = savedState.getInt("android-support-nav:fragment:graphId")
                    }

                navHostFragment.getSavedStateRegistry()
                    .c("android-support-nav:fragment:graphId", androidx.activity.e_2(navHostFragment, 4))

                // The graph is chosen in this order. A non-zero navHostFragment.e wins and is set
                // without start arguments. Otherwise the graph id from the arguments is used
                // together with its start-destination arguments. If both are 0, no graph is set.
                // For example, with e = 0 and an argument graphId of 5, graph 5 is set with
                // startDestinationArgs.
                val defaultGraphId = navHostFragment.e
                if (defaultGraphId != 0) {
                    w.p(collections.B.value.b(defaultGraphId), null)
                } else {
                    val args: Bundle? = navHostFragment.getArguments()
                    val graphId = if (args != null) args.getInt("android-support-nav:fragment:graphId") else 0
                    val startDestinationArgs = if (args != null) args.getBundle("android-support-nav:fragment:startDestinationArgs") else null

                    if (graphId != 0) {
                        w.p(collections.B.value.b(graphId), startDestinationArgs)
                    }
                }
                return w
            }

            7 -> {
                val dao = (target as j.d_2)
                val sql = dao.n()
                // dao.n() supplies the SQL text. The statement compiled on the RoomDatabase is
                // returned directly from invoke.
                return ((dao.a as RoomDatabase).compileStatement(sql))

            }
            8 -> {
                val daoSession = (target as androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper)
                // If the name is null or daoSession.k is false, the name is passed as given.
                // Otherwise the database file is placed under noBackupFilesDir through its
                // absolute path.
                val helper: SQLiteOpenHelper =
                    if (daoSession.d == null || !daoSession.k) {
                        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper(
                            daoSession.c, daoSession.d,
                            q_2(null, 15), daoSession.e,
                            daoSession.n
                        )
                    } else {
                        androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper(
                            daoSession.c, File(daoSession.c.noBackupFilesDir, daoSession.d).absolutePath,
                            q_2(null, 15), daoSession.e,
                            daoSession.n
                        )
                    }
                // daoSession.q decides write-ahead logging, which is applied to the new helper
                // before it is returned.
                helper.setWriteAheadLoggingEnabled(daoSession.q)
                return helper
            }
            9 -> {
                val stream = (target as ZipInputStream)
                // Advances the stream to the next entry and returns it. It returns null once the
                // archive has no more entries.
                stream.getNextEntry()
            }
            // Kinds 23, 24, 1 and 0 run runAction for its side effect and then return Unit.
            23 -> {
                runAction()
                Unit
            }
            24 -> {
                runAction()
                Unit
            }

            1 -> {
                runAction()
                Unit
            }
            0 -> {
                runAction()
                Unit
            }
            27 -> createResourceProvider()
            26 -> createResourceProvider()
            25 -> createResourceProvider()
            28 -> createResourceProvider()
            else -> createResourceProvider()
        }
    }

    /**
     * Kind 23 finishes the HostActivity. Kind 24, and any kind other than 0, 1 and 23, clears the
     * radio button's checked-change listener.
     */
    fun runAction() {
        when (kind) {
            0 -> {
                val observer = (target as AbstractHolder)
                throw NullPointerException()
            }
            1 -> {
                val observer = (target as StateObserver)

                return
            }
            23 -> (target as HostActivity).finish()
            else -> (target as AppCompatRadioButton).setOnCheckedChangeListener(null)
        }
    }

    /**
     * Builds the adapter from the parser's moshi instance: kind 16 for the list of B2C
     * configurations, kind 17 for a single B2C config, and any other kind for
     * LoginQueryParameters.
     */
    fun loadAdapter(): JsonAdapter<*> {
        return when (kind) {
            16 -> ((target as AuthConfigurationsParser).moshi as Moshi).adapter(B2CAuthConfigurationsList::class.java)
            17 -> ((target as AuthConfigParser).moshi as Moshi).adapter(B2CAuthConfig::class.java)
            else -> ((target as LoginParametersParser).moshi as Moshi).adapter(LoginQueryParameters::class.java)
        }
    }

    @Throws(CouchbaseLiteException::class)
    fun openEncryptedDB(): Database {
        return when (kind) {
            10 -> {
                val databaseFactory = (target as DatabaseModule).databaseFactory
                databaseFactory.open(MainDatabaseType)
            }
            else -> {
                val database: Database = try {
                    CouchbaseDatabaseProvider.openDatabase(target as CouchbaseDatabaseProvider)
                } catch (e: CouchbaseLiteException) {
                    ErrorReporter.report(e)
                    val provider = target as CouchbaseDatabaseProvider
                    val name = SyncGatewayConfig.databaseName()
                    CouchbaseDatabaseProvider.deleteDatabase(name)
                    CouchbaseDatabaseProvider.openDatabase(provider)
                }
                database
            }
        }
    }

    /**
     * Each branch takes a Context from its target: the application context for 25, the view's
     * context for 26, 28 and the CardViewHolder default, and requireContext() for 27, which throws
     * if the fragment is not attached.
     */
    fun createResourceProvider(): ResourceProvider {
        return when (kind) {
            25 -> {
                val application = (target as Application)
                ResourceProvider(application.applicationContext)
            }
            26 -> {
                val humidityView = (target as HumidityViewHolder)
                ResourceProvider(humidityView.view.context)
            }
            27 -> ResourceProvider((target as OverviewFragment).requireContext())
            28 -> ResourceProvider((target as RowViewHolder).view.context)
            else -> ResourceProvider((target as CardViewHolder).view.context)
        }
    }

    fun configFileDestination(): File {
        return when (kind) {
            3 -> {
                // a.invoke() produces the DataStore's file, and its absolute path is the key used
                // for the uniqueness check below.
                val file = (target as SingleProcessDataStore).a.invoke() as File
                val absolutePath = file.absolutePath
                // The lock on SingleProcessDataStore.k guards SingleProcessDataStore.j, so concurrent callers cannot both register the
                // same absolute path. A second DataStore on one file fails here with
                // IllegalStateException.
                synchronized(SingleProcessDataStore.k) {
                    val activeFiles = SingleProcessDataStore.j
                    check(!activeFiles.contains(absolutePath)) {
                        "There are multiple DataStores active for the same file: " + file +
                            ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
                    }
                    // The path stays registered after this call returns, because nothing in this
                    // method removes it.
                    activeFiles.add(absolutePath)
                }
                file
            }
            else -> File((target as MsalConfigCache).directory.value, "msal_config_file_cached.json")
        }
    }

    /**
     * Asks the holder's ApilRetrofitBuilder for an ApilService. Kind 14 takes the builder from
     * ApilServiceModule, and any other kind takes it from ApilServiceRepository.
     */
    fun create(): ApilService {
        return when (kind) {
            14 -> ((target as ApilServiceModule).retrofitBuilder as ApilRetrofitBuilder)
                .create(ApilService::class.java) as ApilService
            else -> ((target as ApilServiceRepository).retrofitBuilder as ApilRetrofitBuilder)
                .create(ApilService::class.java) as ApilService
        }
    }
}
