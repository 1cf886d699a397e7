/*
 * Callbacks that report an authentication check: success, an error carrying the response, and
 * completion with the response.
 */
package de.renmeno.tourset.interfaces;

import de.renmeno.tourset.models.ClientAuthenticationResponse;

public interface CheckAuthenticationListener {
    void onAuthenticationSuccessful();

    void onAuthenticationError(ClientAuthenticationResponse response);

    void onAuthenticationFinished(ClientAuthenticationResponse response);
}
