package app.countryinfo

/**
 * Holds the title shown above each call-instruction block.
 */
data class CountryInfoHeaderItemVM(val text: String)
