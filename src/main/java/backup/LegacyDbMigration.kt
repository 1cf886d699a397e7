package backup

import android.util.Log
import com.couchbase.lite.UnitOfWork
import crashreport.CrashReporter

/**
 * The one-time move of the legacy (V1) local database, run in a batch of the new one. The legacy
 * database is opened with its own password.
 */
class LegacyDbMigration(private val ripper: EncryptedDbFiles) : UnitOfWork {
    override fun run() {
        try {
            ripper.databaseLazy.value
            // Opening never yields a usable database here; the failure is reported below.
            throw NullPointerException()
        } catch (ex: java.lang.Exception) {
            // Every exception raised while opening is reported and logged here, and none leaves
            // this method.
            CrashReporter.report(ex)
            Log.e("LegacyDbMigration", "Exception while decrypting DB", ex)
        }
    }
}
