/*
 * Holds the data sources the binder uses to load flag documents.
 */
package countryinfo2

import app.resources.DataSources

class CountryInfoProviders constructor(val countryManager: DataSources)
