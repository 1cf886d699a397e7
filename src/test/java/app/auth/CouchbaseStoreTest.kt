/*
 * Opens the local database of the app's Couchbase store under Robolectric. The first test checks
 * that saved documents can be queried by type and are still there after closing and reopening,
 * under the V2 directory. The second checks that a legacy database directory in the files
 * directory is removed, and that the new database gets a completed-migration marker.
 */
package app.auth

import android.content.Context
import app.config.storage.DatabaseNames
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CouchbaseStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val local = DatabaseNames.getUserLocalDbName()


    private fun store() = testCouchbaseStore(context)

    @Test
    fun localDatabaseKeepsStoredDocumentsForQueriesAndLaterOpens() {
        // Each store() call builds a new store, so the later reopen uses a fresh instance on the
        // same files.
        val database = store().openLocalDatabase()
        database.save(MutableDocument("trip-1").setData(mapOf("type" to "trip", "name" to "Alps")))
        database.save(MutableDocument("poi-1").setData(mapOf("type" to "poi", "name" to "Hut")))

        val trips = QueryBuilder.select(SelectResult.expression(Meta.id), SelectResult.expression(Expression.property("name")))
            .from(DataSource.database(database))
            .where(Expression.property("type").equalTo(Expression.string("trip")))
            .execute().allResults()
        // Meta.id is read back under the column name id; only trip-1 matches the type filter.
        assertEquals(listOf("trip-1" to "Alps"), trips.map { it.getString("id") to it.getString("name") })
        database.close()

        val reopened = store().openLocalDatabase()
        assertEquals("Hut", reopened.getDocument("poi-1")?.getString("name"))
        // The database files sit under filesDir/V2, named after the local database name with the
        // .cblite2 suffix.
        assertTrue(File(context.filesDir, "V2/$local.cblite2").isDirectory)
        reopened.close()
    }

    @Test
    fun legacyLocalDatabaseThatCannotBeOpenedIsMarkedMigratedAndRemoved() {
        // An empty directory under the legacy name, which cannot be opened as a database.
        val legacy = File(context.filesDir, "$local.cblite2").apply { mkdirs() }
        val database = store().openLocalDatabase()
        assertFalse(legacy.exists())
        assertTrue(File(database.config.directory, "$local.cblite2/_completed_migration").exists())
        database.close()
    }
}
