/*
 * Checked exception with no added fields or constructors.
 */
package de.renmeno.tourset.exceptions;

public class DownloadFailedException extends Exception {

}
