/*
 * Carries an error and its description, which becomes the exception message.
 */
package de.renmeno.mobile.core.apil

data class ApilBadRequestException(
  val error: String?,
  val errorDescription: String?
) : Exception(errorDescription)
