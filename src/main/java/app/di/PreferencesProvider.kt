/*
 * Opens one of two private SharedPreferences files on the context the provider yields, chosen by
 * the index fixed at construction. Both branches of get call the same method, so only
 * provideSharedPreferences reads the index.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import dagger.internal.Factory
import javax.inject.Provider
import dagger.internal.Preconditions

class PreferencesProvider(
    val module: Any,
    val contextProvider: Provider<Any>,
    val index: Int,
) : Factory<SharedPreferences> {

    /**
     * Index 0 gives the package's default preferences, any other index the user data preferences.
     */
    fun provideSharedPreferences(): SharedPreferences {
        when (index) {
            0 -> {
                val context = contextProvider.get() as Context
                // The package name plus _preferences is the file name Android's PreferenceManager
                // uses for default preferences.
                val sharedPreferences = context.getSharedPreferences(
                    context.packageName + "_preferences", Context.MODE_PRIVATE
                )
                // Throws if the context returned null, keeping the non-null @Provides contract.
                Preconditions.checkNotNullFromProvides(sharedPreferences)
                return sharedPreferences
            }
            else -> {
                val context = contextProvider.get() as Context
                val sharedPreferences = context.getSharedPreferences("USER_DATA_PREFERENCES", Context.MODE_PRIVATE)
                Preconditions.checkNotNullFromProvides(sharedPreferences)
                return sharedPreferences
            }
        }
    }

    override fun get(): SharedPreferences {
        return when (index) {
            0 -> provideSharedPreferences()
            else -> provideSharedPreferences()
        }
    }
}
