/*
 * Runs PersonalDataSyncer and PullerWrapperFactory against a local HttpServer that serves the sync
 * gateway's changes feed for owner-1's database. start() brings up the server, points
 * SyncGatewayConfig at its port, builds the core providers, the Couchbase wrapper and a session
 * manager, and stores a session for user-1 whose owner is owner-1, so every test begins with that
 * session in place. The changes handler writes each request's Authorization header to auth, and
 * answers 401 for headers listed in refused and status for all others. Tests change status and
 * refused to make the gateway refuse. Replication runs on its own threads, so the assertions poll
 * with waitFor.
 */
package app.sync2

import android.app.Activity
import android.content.Context
import app.auth.AuthStatus
import app.auth.CouchbaseWrapper
import app.auth.ReplicationErrorEvent
import app.auth.SessionMapper
import app.auth.StoppedState
import app.auth.User
import app.auth2.AuthResult
import app.auth2.AuthSession
import app.auth2.NoOpResult
import app.auth2.CurrentUserStore
import app.config.storage.DatabaseNames
import app.config.storage.SyncGatewayConfig
import app.di.EmptyBytesHolderA
import app.dialog.LoginScreenLauncher
import app.membership.AdacRegisteredUser
import app.setup.CoreProvidersModule
import app.state3.Optional2
import com.sun.net.httpserver.HttpServer
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.CoreApiProviderTest
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionEndpoint
import injection.InjectorMapBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
class PersonalDataSyncerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A signed-in user whose login state and user data the syncer reads. */
    private class Session : AuthSession {
        override fun getAccountInfo(): Single<String> = Single.just("token")
        override fun getProfile(): Flowable<AuthResult> = Flowable.just(NoOpResult.INSTANCE)
        override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> = Flowable.just(Optional2(null))
        override fun logout(): Completable = Completable.complete()
        override fun isLoggedIn(): Boolean = true
        override fun getRefreshInfo(): Single<Boolean> = Single.just(true)
        override fun deleteAccount(): Completable = Completable.complete()
        // The same id is stored under USER_DATA_ID_KEY in start(), and the third test expects it
        // as the UserId header of the session request.
        override fun getUserId(): String = "user-1"
    }

    /**
     * Polls every 50 ms for up to 10 s and returns the condition's final value, so a timeout shows
     * up as a failed assertTrue and not as a hang. The check runs once more after the loop, so a
     * condition that turns true at the deadline still passes.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        return condition()
    }

    /** Earlier tests' apps may leave their synced database's replicator running. */
    private val earlierReplicators = Thread.getAllStackTraces().keys.filter { it.name == "replicator" }.toSet()

    /**
     * A thread counts only if it is named replicator, is still alive and did not exist when this
     * instance was built.
     */
    private fun replicatorRunning() = Thread.getAllStackTraces().keys.any { it.name == "replicator" && it.isAlive && it !in earlierReplicators }

    /**
     * Holds the last Authorization header the changes feed received; it stays null until a pull
     * request reaches the server.
     */
    private var auth: String? = null
    /**
     * Sets the status for any header not in refused; setting it to 401 makes every pull fail.
     */
    private var status = 200
    /**
     * Tests add entries while the server thread reads them, which is why a copy-on-write list is
     * used.
     */
    private val refused = CopyOnWriteArrayList<String>()
    /**
     * Port 0 binds a free port, which start() reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Only the usr_owner-1 feed is served, so a pull reaches this handler only if it addresses
        // the session owner's database and not user-1's.
        createContext("/usr_owner-1/_changes") { exchange ->
            auth = exchange.requestHeaders.getFirst("Authorization")
            // The feed always returns one vehicle document named Van; the first test looks for it
            // in owner-1's local database.
            val body = """{"results":[{"seq":1,"id":"vehicle-1","doc":{"_id":"vehicle-1","_rev":"1-a","type":"vehicle","name":"Van"}}],"last_seq":1}""".toByteArray()
            // The body is still written on a 401, and its length is announced either way.
            exchange.sendResponseHeaders(if (auth in refused) 401 else status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }
    private lateinit var core: CoreApiProvider
    private lateinit var couchbase: CouchbaseWrapper
    private lateinit var sessions: CouchbaseSessionManager
    private lateinit var pullers: PullerWrapperFactory

    @Before
    fun start() {
        server.start()
        DatabaseNames.init("local", "synced", "synced.zip")
        CoreApiProvider.skip310Init = true
        core = Robolectric.setupContentProvider(CoreApiProviderTest.HostProvider::class.java)
        SyncGatewayConfig.SYNC_GATEWAY_URL = "http://127.0.0.1:${server.address.port}/"
        couchbase = CoreProvidersModule.provideCouchbaseWrapper(EmptyBytesHolderA())
        // The login launcher returns Single.never(), so no login flow can complete while these
        // tests run.
        sessions = CouchbaseSessionManager(
            context, core.apilRetrofitBuilder, InjectorMapBuilder(0).build(), core.moshi, core.topmostActivityDetector,
            object : LoginScreenLauncher {
                override fun launchLogin(activity: Activity): Single<AuthResult> = Single.never()
            }
        )
        // The session service's answer, kept as the app keeps it.
        SessionOwnerMapper(sessions, "user-1", 0)
            .apply(CouchbaseSessionEndpoint.SessionId("session-1", "SyncGatewaySession", LocalDateTime.now().plusDays(1), "owner-1"))
        // commit() writes synchronously, so the stored user id is in place before the pullers
        // below are built.
        context.getSharedPreferences("USER_DATA_ID", Context.MODE_PRIVATE).edit().putString("USER_DATA_ID_KEY", "user-1").commit()
        pullers = PullerWrapperFactory(CurrentUserStore(couchbase, core.moshi, context), couchbase, SessionMapper())
    }

    /**
     * A delay of 0 stops the server at once, without waiting for open exchanges.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun theSessionOwnersPersonalDataArePulledWithTheSessionUntilSyncingStops() {
        // The AtomicBoolean starts out false.
        val syncer = PersonalDataSyncer(core, Session(), sessions, couchbase, pullers, AtomicBoolean())
        syncer.syncPersonalDataIfNeeded(true)

        assertTrue(waitFor { couchbase.getDatabase(User("owner-1")).getDocument("vehicle-1") != null })
        assertEquals("Van", couchbase.getDatabase(User("owner-1")).getDocument("vehicle-1")!!.getString("name"))
        // The expected header is Basic auth over "user-1:session-1", the user id and the session
        // id stored in start().
        assertEquals("Basic " + Base64.getEncoder().encodeToString("user-1:session-1".toByteArray()), auth)

        syncer.stopSyncing()
        // Polls until no replicator thread started by this test is alive.
        assertTrue(waitFor { !replicatorRunning() })
    }

    @Test
    fun withoutSyncConsentThePullerOnlyPushesOnceAndAOneShotPullReportsItsErrorWhenItStops() {
        // This is the session SessionOwnerMapper stored in start().
        val session = sessions.getSession().couchbaseSession!!
        val events = couchbase.getReplicationEvents().test()

        // With these flags no request reaches the changes feed: the puller stops with
        // AuthStatus.UNKNOWN and no error, and auth stays null.
        pullers.getPuller(session, true, true, false).puller.start()
        // The replicator's thread adds to the values while they are read: the waits read copies.
        assertTrue(waitFor { events.values().toList().any { it is StoppedState } })
        assertEquals(StoppedState(User("owner-1"), AuthStatus.UNKNOWN, null), events.values().last())
        assertEquals(null, auth)

        // In the background with no sync requested, one pass runs: the gateway's refusal stops it.
        status = 401
        // From here the feed answers 401, so this one-shot puller's pass fails and it stops with
        // ERROR and error code 10401.
        pullers.getPuller(session, false, false, true).puller.start()
        // A second StoppedState means this puller has stopped too.
        assertTrue(waitFor { events.values().toList().count { it is StoppedState } == 2 })
        val stopped = events.values().last() as StoppedState
        assertEquals(AuthStatus.ERROR, stopped.reason)
        assertEquals(10401, stopped.error!!.code)
    }

    @Test
    fun aSessionErrorAfterASyncRequestGetsANewSessionAndSyncsAgainOnce() {
        // The session service hands the signed-in user a new session.
        val sessionRequests = CopyOnWriteArrayList<String>()
        // Answers every session request with session-2, which has the same owner, and records the
        // UserId header of each request.
        server.createContext("/api/cdbsession/userdata") { exchange ->
            sessionRequests += exchange.requestHeaders.getFirst("UserId")
            val body = """{"Data":{"Id":"session-2","Cookie":"SyncGatewaySession","Expiration":"${LocalDateTime.now().plusDays(1)}","OwnerId":"owner-1"},"Success":true,"Messages":[]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // The Retrofit instance points at the local server, so the session manager built below
        // fetches new sessions from the handler above.
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(MoshiConverterFactory.create(core.moshi)).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        // The syncer gets this manager, and the pullers stay built on the manager from start(). It
        // shares that manager's login launcher, which never completes.
        val sessionService = CouchbaseSessionManager(
            context, ApilRetrofitBuilder(dagger.Lazy<Any> { retrofit }, dagger.Lazy<Any> { OkHttpClient() }, dagger.Lazy<Any> { Any() }),
            InjectorMapBuilder(0).build(), core.moshi, core.topmostActivityDetector, sessions.loginScreenLauncher
        )
        val syncer = PersonalDataSyncer(core, Session(), sessionService, couchbase, pullers, AtomicBoolean())
        // Subscribes to the document events, where a failed retry shows up as a
        // ReplicationErrorEvent.
        val syncErrors = couchbase.documentEventSubject.test()
        fun signedInWith(session: String) = "Basic " + Base64.getEncoder().encodeToString("user-1:$session".toByteArray())

        syncer.syncPersonalDataIfNeeded(true)
        // The first pull still signs in with session-1, the session stored in start().
        assertTrue(waitFor { auth == signedInWith("session-1") })

        // The gateway refuses the session: Couchbase Lite stops the puller with HTTP_AUTH_REQUIRED.
        refused += signedInWith("session-1")
        assertTrue(waitFor { auth == signedInWith("session-2") })
        // Exactly one session request has been made, for user-1, and no error reached the document
        // events.
        assertEquals(listOf("user-1"), sessionRequests)
        assertEquals(0, syncErrors.values().size)

        // The retry is used up: the new session's refusal drops it and reaches the user data's sync errors.
        refused += signedInWith("session-2")
        assertTrue(waitFor { syncErrors.values().size == 1 })
        assertEquals(10401, (syncErrors.values().single() as ReplicationErrorEvent).error.code)
        // There is still only one session request: the second refusal does not fetch a third
        // session, and the session manager now reports an error.
        assertEquals(listOf("user-1"), sessionRequests)
        assertTrue(sessionService.getSession().isError)
        syncer.stopSyncing()
    }
}
