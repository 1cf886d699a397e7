/*
 * IOException subtype carrying only a message, so IOException handlers also catch it.
 */
package de.renmeno.tourset.exceptions;

import java.io.IOException;

public class NotEnoughSpaceException extends IOException {

	public NotEnoughSpaceException(String message) {
		super(message);
	}
}
