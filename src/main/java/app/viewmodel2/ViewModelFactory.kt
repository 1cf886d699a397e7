/*
 * Ignores modelClass and builds StateViewModel for active 0, SettingsViewModel for 1, and
 * DefaultViewModel otherwise, with an unchecked cast to T.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import defaults.DefaultViewModel
import settings.SettingsViewModel

class ViewModelFactory(@JvmField val active: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (active) {
            0 -> StateViewModel()
            1 -> SettingsViewModel()
            else -> DefaultViewModel()
        } as T
    }
}
