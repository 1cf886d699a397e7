/*
 * Posts a built row list for kinds 0 and 2, and null for every other kind, to
 * CountryInfoViewModel's `countryInfoLiveData`.
 */
package app.countryinfo

class ListResultConsumer(
    val owner: CountryInfoViewModel,
    val kind: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            // A value that is not an ArrayList throws ClassCastException.
            0 -> owner.countryInfoLiveData.setValue(value as ArrayList<Any>)
            1 -> owner.countryInfoLiveData.setValue(null)
            2 -> owner.countryInfoLiveData.setValue(value as ArrayList<Any>)
            else -> owner.countryInfoLiveData.setValue(null)
        }
    }
}
