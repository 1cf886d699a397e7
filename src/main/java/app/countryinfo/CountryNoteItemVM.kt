/*
 * Holds a nullable country name; CountryNotesCallback posts lists of these.
 */
package app.countryinfo

data class CountryNoteItemVM(val countryName: String?)
