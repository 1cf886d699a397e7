/*
 * Wraps CountryInfoViewModel.buildItems as an RxJava Function, so each SimpleCountryInfo becomes
 * its list of rows; both kinds call the same method.
 */
package app.countryinfo

import de.renmeno.mobile.countryinfocomponent.api.SimpleCountryInfo

class CountryInfoMapper(
    val owner: CountryInfoViewModel,
    val kind: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    /**
     * A value that is not a SimpleCountryInfo throws ClassCastException.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> owner.buildItems(value as SimpleCountryInfo)
            else -> owner.buildItems(value as SimpleCountryInfo)
        }
    }
}
