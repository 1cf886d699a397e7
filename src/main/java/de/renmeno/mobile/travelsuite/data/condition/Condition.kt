package de.renmeno.mobile.travelsuite.data.condition

/**
 * Base class for all conditions implementations
 */
abstract class Condition
