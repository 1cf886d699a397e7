/*
 * Wraps one nullable value of any type in a data class.
 */
package app.state3

data class Optional(val value: Any?)
