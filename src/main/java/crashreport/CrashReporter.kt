/*
 * Lazily creates one ErrorLogger under a fixed map key, reuses it for each report, and swallows
 * IllegalStateException.
 */
package crashreport

object CrashReporter {
    fun report(e: Throwable) {
        try {
            instances.getOrPut(INSTANCE_KEY) {
                ErrorLogger(CrashlyticsProvider)
            }.log(e)
        } catch(e: IllegalStateException) {
            // Crashlytics is not available
        }
    }

    const val INSTANCE_KEY = "instance"
    val instances = mutableMapOf<String, ErrorLogger>()
}
