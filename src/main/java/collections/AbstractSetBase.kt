/*
 * Declares an abstract base for read-only sets whose elements may be null.
 */
package collections

abstract class AbstractSetBase : Set<Any?>
