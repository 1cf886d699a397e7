/*
 * Checked exception carrying only a message, with a fixed serialization version.
 */
package de.renmeno.tourset.exceptions;

public class SoapFaultException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoapFaultException(String message) {
        super(message);
    }
}
