/*
 * Immutable value holding a tourset and the WebServiceResult of its download, as public final
 * fields set once in the constructor.
 */
package de.renmeno.tourset.events;

import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.models.Tourset;

public class DownloadResultEvent {

	public final Tourset currentTourset;
	public final WebServiceResult webServiceResult;

	public DownloadResultEvent(Tourset currentTourset, WebServiceResult webServiceResult) {
		this.currentTourset = currentTourset;
		this.webServiceResult = webServiceResult;
	}
}
