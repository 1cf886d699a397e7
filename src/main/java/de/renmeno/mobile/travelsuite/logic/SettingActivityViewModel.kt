/*
 * Reads and writes one user choice that switches analytics and crash reporting on or off together.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import app.common.core.tracking.analytics.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import io.reactivex.disposables.CompositeDisposable

class SettingActivityViewModel(app: Application, private val sharedPreferences: SharedPreferences) : AndroidViewModel(app), BaseDisposableParent
{
    override var disposables: CompositeDisposable = CompositeDisposable()

    val isAnalyticsEnabled: Boolean
        get() = sharedPreferences.getBoolean("SETTING_ANALYTICS_ENABLED", true)

    override fun onCleared()
    {
        super.onCleared()
        clearDisposable()
    }

    fun setAnalyticsAndCrashlyticsEnabled(enabled: Boolean)
    {
        // Both keys get the same value; apply updates the in-memory values at once, so the getter
        // sees the change immediately.
        sharedPreferences.edit().putBoolean("SETTING_ANALYTICS_ENABLED", enabled).putBoolean("SETTING_CRASH_COLLECTION_ENABLED", enabled).apply()
        // When appInstance is null, only the stored flags and Crashlytics change.
        AnalyticsTracker.appInstance?.setAnalyticsCollectionEnabled(enabled)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }
}
