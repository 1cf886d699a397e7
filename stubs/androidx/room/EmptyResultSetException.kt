/* Stand-in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava3 (not served
 * here): what a query that must return a row throws when it finds none. */
package androidx.room

class EmptyResultSetException(message: String) : RuntimeException(message)
