/*
 * Joins first and last name with a single space between them.
 */
package app.membership

val NameFormatter: (first: String, last: String) -> String =
    { first, last ->
        "$first $last"
    }
