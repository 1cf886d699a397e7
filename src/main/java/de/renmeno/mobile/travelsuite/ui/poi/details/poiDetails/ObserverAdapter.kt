/*
 * Adapts a plain function to a lifecycle Observer, calling it with each value the observed data
 * delivers.
 */
package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) = function.invoke(t)
}
