/*
 * Holds one footnote text and whether it comes first.
 */
package app.countryinfo

data class FootNoteItemVM(val note: String, val isFirst: Boolean)
