/*
 * ViewModel scoped to the Application, declaring no state or methods.
 */
package de.renmeno.mobile.travelsuite.logic

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class MainActivityViewModel(app: Application) : AndroidViewModel(app)
