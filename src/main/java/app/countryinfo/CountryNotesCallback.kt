/*
 * Passes one load outcome into the owner's two LiveData fields. Kind 0 posts the notes and whether
 * they are empty. Any other kind clears the notes and sets the empty flag.
 */
package app.countryinfo

import io.reactivex.rxjava3.functions.Consumer

internal class CountryNotesCallback(private val owner: CountryNotesViewModel, private val kind: Int) : Consumer<Any> {

    // Kind 0 receives the loaded notes, any other kind receives a load error.
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<CountryNoteItemVM?>
                owner.countryNotes.setValue(list)
                owner.noCountryNotes.setValue(list.isEmpty())
            }
            else -> {
                owner.countryNotes.setValue(null as List<CountryNoteItemVM?>?)
                owner.noCountryNotes.setValue(java.lang.Boolean.TRUE)
            }
        }
    }
}
