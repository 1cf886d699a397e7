/*
 * Callbacks from tourset management: the download list changed, a count of available updates,
 * integer progress for one tourset, and errors naming the tourset, the manager error and the web
 * service result.
 */
package de.renmeno.tourset.interfaces;

import de.renmeno.tourset.enums.ToursetManagerError;
import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.models.Tourset;

public interface ToursetManagerListener {

    void downloadToursetListUpdated();

    void toursetUpdatesAvailable(int updates);

    void toursetProgressUpdated(Integer progress, Tourset tourset);

    void toursetManagerError(Tourset tourset, ToursetManagerError error, WebServiceResult statusCode);
}
