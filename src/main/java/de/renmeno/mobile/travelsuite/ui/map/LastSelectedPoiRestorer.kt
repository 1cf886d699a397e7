/*
 * Reselects the activity's last selected carousel POI, doing nothing when none is stored.
 */
package de.renmeno.mobile.travelsuite.ui.map

internal class LastSelectedPoiRestorer(val observer: PoiCarouselObserver)
	: () -> Unit {
	override fun invoke() {
		observer.activity.lastSelectedPoiInCarousel?.let { observer.activity.selectCarouselPoi(it) }
	}
}
