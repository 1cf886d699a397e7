/*
 * Wraps a Kotlin function as a View.OnClickListener and passes the clicked view straight through
 * to it.
 */
package de.renmeno.mobile.travelsuite.ui.map

import android.view.View

internal class ViewClickListener(private val function: (View) -> Unit)
	: View.OnClickListener {
	override fun onClick(view: View) {
		function(view)
	}
}
