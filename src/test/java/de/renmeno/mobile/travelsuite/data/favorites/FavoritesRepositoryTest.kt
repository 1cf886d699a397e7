/*
 * Checks FavoritesRepository against a real Couchbase store. A favourites list is created, read
 * back from the signed-in user's database with the stored owner, and deleted; without a stored
 * owner id it goes to the anonymous database instead. Two tests sign the user out by emitting an
 * empty setting, wait until the database manager stops using the synced database, and then call
 * invalidateDatasource. They show that the cached lists still belong to the user until that
 * re-read and are replaced by the anonymous database's lists afterwards. The session manager's
 * endpoints all throw, so the owner id can come only from preferences written beforehand.
 */
package de.renmeno.mobile.travelsuite.data.favorites

import android.content.Context
import app.activity2.CurrentActivityTracker
import app.auth.AccountRegistry
import app.auth.CouchbaseWrapper
import app.auth.KeyStoreProvider
import app.auth.testCouchbaseStore
import app.auth.User
import app.auth.UserDatabaseManager
import app.auth.UserKeyProvider
import app.auth2.AuthResult
import app.auth2.AuthSession
import app.auth2.MembershipState
import app.dialog.LoginScreenLauncher
import app.membership.AdacRegisteredUser
import app.membership.CardStatus
import app.state3.Optional2
import app.sync2.CouchbaseSessionManager
import app.sync2.SyncDependencies
import backup.TokenStore
import com.squareup.moshi.Moshi
import de.renmeno.mobile.core.apil.ApilRetrofitBuilder
import de.renmeno.mobile.travelsuite.data.favorites.model.BookmarkKind
import de.renmeno.mobile.travelsuite.data.favorites.remote.FavoritesCouchbaseDataSource
import de.renmeno.mobile.travelsuite.data.user.CouchbaseDatabaseManager
import de.renmeno.mobile.travelsuite.util.json.JsonValidator
import injection.InjectorMapBuilder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FavoritesRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().build()


    /**
     * A member with an active card; only its user id, user-1, is read back by the tests.
     */
    private val user = AdacRegisteredUser(
        "user-1", null, null, null, "login", emptyList(), CardStatus.ACTIVE, null,
        null, null, null, MembershipState.MEMBER, null, null, null
    )

    /** The session's settings: [user] while signed in. */
    private val sessionSettings = BehaviorProcessor.createDefault(Optional2<AdacRegisteredUser>(user))

    /** A signed-in user whose settings carry [user]. */
    private val auth = object : AuthSession {
        // Returns the processor itself, so emitting on sessionSettings changes the signed-in state
        // that the database manager sees.
        override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> = sessionSettings
        override fun getUserId() = user.userId
        override fun isLoggedIn() = true
        // These calls return sources that never emit or complete; the tests rely only on the
        // settings, the user id and the login state.
        override fun getAccountInfo(): Single<String> = Single.never()
        override fun getProfile(): Flowable<AuthResult> = Flowable.never()
        override fun logout(): Completable = Completable.never()
        override fun getRefreshInfo(): Single<Boolean> = Single.never()
        override fun deleteAccount(): Completable = Completable.never()
    }

    private fun wrapper(): CouchbaseWrapper {
        // Each call builds a new wrapper over the test store; each test shares one wrapper between
        // the repository and its own queries, so both look at the same databases.
        val store = testCouchbaseStore(context)
        val keys = UserKeyProvider(context.getSharedPreferences("user_keys", Context.MODE_PRIVATE), KeyStoreProvider())
        return CouchbaseWrapper(store, UserDatabaseManager(keys), moshi, TokenStore(), AccountRegistry())
    }

    /** [storedOwnerId] is the owner id that an earlier session stored; the session endpoint can't be reached. */
    private fun databaseManager(couchbase: CouchbaseWrapper, storedOwnerId: String?): CouchbaseDatabaseManager {
        // Evaluating any of these lazies throws, so no request to a session endpoint can succeed
        // in these tests.
        val lazyNothing = dagger.Lazy<Any> { throw IllegalStateException("no endpoint in this test") }
        val sessions = CouchbaseSessionManager(
            context, ApilRetrofitBuilder(lazyNothing, lazyNothing, lazyNothing), InjectorMapBuilder(0).build(),
            moshi, CurrentActivityTracker(), object : LoginScreenLauncher {
                override fun launchLogin(activity: android.app.Activity): Single<AuthResult> = Single.never()
            }
        )
        // Writes the owner id under the key the session manager reads; a null value removes the
        // key, and commit writes at once so the next lines see it.
        sessions.prefs.edit().putString("COUCHBASE_OWNER_ID_KEY", storedOwnerId).commit()
        val prefs = context.getSharedPreferences("user_data", Context.MODE_PRIVATE)
        // The database manager gets the same auth object as the sessions, so a change to
        // sessionSettings reaches both.
        return CouchbaseDatabaseManager(SyncDependencies(sessions, auth, context), auth, prefs, couchbase)
    }

    private fun repository(couchbase: CouchbaseWrapper, manager: CouchbaseDatabaseManager) =
        FavoritesRepository(context, FavoritesCouchbaseDataSource(couchbase, moshi, JsonValidator(RuntimeEnvironment.getApplication()), manager))

    @Test
    fun favouritesListIsStoredInTheUsersDatabaseQueriedAndDeleted() {
        val couchbase = wrapper()
        // With owner-7 stored, the list is expected in user-1's own database.
        val repository = repository(couchbase, databaseManager(couchbase, "owner-7"))

        val created = repository.createFavorite("Alps").blockingGet()
        assertEquals("Alps", created.getTitle(context))
        assertEquals(BookmarkKind.CUSTOM, created.bookmarkKind)

        // The list is read back from the user's own database, with the resolved owner.
        val stored = CouchbaseWrapper.queryDocuments(couchbase, User("user-1"), "trips_bookmark")
        // The document lives in the user's database, found by its type, and its id is the one the
        // created favourite reports.
        assertEquals(listOf(created.docId), stored.map { it.id })
        // The owner field carries the stored owner id, not the user id.
        assertEquals("owner-7", stored.single().properties["owner"])
        // The repository's own load returns the same list, matched by its refId.
        assertEquals(listOf(created.refId), repository.loadFavoritesSingle().blockingGet().map { it.refId })

        repository.deleteFavorite(created).blockingAwait()
        // Deleting removes the document from the user's database, leaving none of that type.
        assertTrue(CouchbaseWrapper.queryDocuments(couchbase, User("user-1"), "trips_bookmark").isEmpty())
    }

    @Test
    fun withoutAnOwnerIdTheListGoesToTheAnonymousDatabase() {
        val couchbase = wrapper()
        val repository = repository(couchbase, databaseManager(couchbase, null))

        val created = repository.createFavorite("Coast").blockingGet()

        // With no owner id stored, the list is written to the default database instead.
        val stored = CouchbaseWrapper.queryDocuments(couchbase, CouchbaseDatabaseManager.DEFAULT_DATABASE, "trips_bookmark")
        assertEquals(listOf(created.docId), stored.map { it.id })
        // The owner field falls back to ANONYMOUS, and nothing reaches the user's database.
        assertEquals("ANONYMOUS", stored.single().properties["owner"])
        assertTrue(CouchbaseWrapper.queryDocuments(couchbase, User("user-1"), "trips_bookmark").isEmpty())
    }

    @Test
    fun afterALogoutTheReReadDataSourceListsTheAnonymousDataNotTheUsersLists() {
        val couchbase = wrapper()
        val manager = databaseManager(couchbase, "owner-7")
        val repository = repository(couchbase, manager)
        val alps = repository.createFavorite("Alps").blockingGet()
        // blockingFirst takes the cache's first emission, which already holds the new list.
        assertTrue(repository.loadFavorites().blockingFirst().any { it.refId == alps.refId })

        // Logged out: the anonymous database is in use; the menu's logout then re-reads the data sources.
        sessionSettings.onNext(Optional2(null))
        // Blocks until the manager emits false, that is, until it has switched to the anonymous
        // database; the re-read below depends on this switch.
        manager.usingSyncedDatabase.filter { !it }.blockingFirst()
        // Until then the source still serves the user's lists.
        assertTrue(repository.loadFavorites().blockingFirst().any { it.refId == alps.refId })
        repository.invalidateDatasource().blockingAwait()

        // The cache replays the user's lists until the re-read list arrives on the computation
        // scheduler; like the screens, take the lists that follow, for up to 5 s.
        val reRead = repository.loadFavorites().takeUntil { lists -> lists.none { it.refId == alps.refId } }
            .take(5, TimeUnit.SECONDS).blockingLast()
        assertTrue(reRead.none { it.refId == alps.refId })
    }

    @Test
    fun afterALogoutTheReReadEndsOnlyOnceTheAnonymousListsAreCached() {
        val couchbase = wrapper()
        val manager = databaseManager(couchbase, "owner-7")
        val repository = repository(couchbase, manager)
        val alps = repository.createFavorite("Alps").blockingGet()
        assertTrue(repository.loadFavorites().blockingFirst().any { it.refId == alps.refId })

        sessionSettings.onNext(Optional2(null))
        // Same sign-out as the previous test; this one checks the state right after the re-read's
        // Completable has finished.
        manager.usingSyncedDatabase.filter { !it }.blockingFirst()
        repository.invalidateDatasource().blockingAwait()

        // Once the re-read has ended, the screens get the anonymous database's lists at once.
        assertTrue(repository.loadFavorites().blockingFirst().none { it.refId == alps.refId })
    }
}
