/*
 * Immutable value pairing a tourset with a float progress figure, both public final fields.
 */
package de.renmeno.tourset.events;

import de.renmeno.tourset.models.Tourset;

public class UpdateProgressEvent {

	public final Tourset currentTourset;
	public final float progress;

	public UpdateProgressEvent(Tourset currentTourset, float progress) {
		this.currentTourset = currentTourset;
		this.progress = progress;
	}
}
