/*
 * Callbacks for a tourset download: progress as a float together with the current download phase,
 * and an error that pairs a manager error with the web service result.
 */
package de.renmeno.tourset.interfaces;

import de.renmeno.tourset.enums.ToursetManagerError;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.models.Tourset;

public interface ToursetDownloadListener {

    void errorDownloadingTourset(ToursetManagerError error, WebServiceResult statusCode);

    void updateProgress(float progress, Tourset.DownloadPhase Phase);
}
