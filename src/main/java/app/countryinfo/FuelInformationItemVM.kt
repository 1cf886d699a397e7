/*
 * Pairs a fuel description text with its price text.
 */
package app.countryinfo

data class FuelInformationItemVM(val text: String, val priceText: String)
