/*
 * Declares an Application-aware view model with no members of its own.
 */
package de.renmeno.mobile.weathercomponent.ui.warning

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class WeatherWarningDetailViewModel(app: Application) : AndroidViewModel(app)
