package crashreport

import com.couchbase.lite.CouchbaseLiteException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.reflect.KClass

// An object to send errors to Firebase that considers the type of error and adds more info
// if possible. Example: if the error is a CouchBaseLiteException, we collect the info in the
// error object.
class ErrorLogger(val firebaseProvider: () -> FirebaseCrashlytics) {
    fun log(e: Throwable) {
        try {
            val firebase = firebaseProvider()
            // Keys are set before recording so they go with this report.
            addCustomKeys(this, firebase, e)
            firebase.recordException(e)
        } catch(e: IllegalStateException) {
            // Crashlytics is not available
        }
    }

    /**
     * Keyed by exact runtime class, so subclasses of a registered type get no extra keys.
     */
    val interpreters = mutableMapOf<KClass<*>, (Throwable) -> Map<String, Any>>()

    companion object {
        fun addCustomKeys(logger: ErrorLogger, firebase: FirebaseCrashlytics, e: Throwable) {
            // Unregistered types add no keys; values are turned into strings.
            logger.interpreters[e::class]?.invoke(e)?.forEach { (key, value) ->
                firebase.setCustomKey(key, value.toString())
            }
        }
    }

    init {
        interpreters[CouchbaseLiteException::class] = ErrorInfoMapper
    }
}
