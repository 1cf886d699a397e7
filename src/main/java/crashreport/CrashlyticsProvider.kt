/*
 * Supplies the Crashlytics instance on each call, for ErrorLogger's provider.
 */
package crashreport

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsProvider : () -> FirebaseCrashlytics {
    override fun invoke(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
