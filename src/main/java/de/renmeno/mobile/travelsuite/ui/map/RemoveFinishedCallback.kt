/*
 * Adapts a no-argument finish callback to the bookmark result callback. The result is ignored, and
 * nothing runs when onFinish is null.
 */
package de.renmeno.mobile.travelsuite.ui.map

import de.renmeno.mobile.travelsuite.data.poi.PoiManager

internal class RemoveFinishedCallback(private val onFinish: (() -> Unit)?)
	: (PoiManager.PoiBookmarkResult) -> Unit {
	override fun invoke(result: PoiManager.PoiBookmarkResult) {
		onFinish?.invoke()
	}
}
