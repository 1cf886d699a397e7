package de.renmeno.mobile.travelsuite.util.logger

/**
 * Logging facade.
 *
 * @see [LoggerImpl]
 */
object Logger : LoggerImpl()
