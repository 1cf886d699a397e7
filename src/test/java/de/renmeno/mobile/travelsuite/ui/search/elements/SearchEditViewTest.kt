/*
 * Builds a SearchEditView in a plain activity and records what its two callbacks receive. Text set
 * on the inner EditText reaches textChangeListener and shows the close button. Clicking that
 * button empties the field, reports the removed text to clearClickListener, sends the empty text
 * to textChangeListener and hides the button.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchEditViewTest {

    @Test
    fun typedTextReachesTheListenerAndTheClearButtonEmptiesTheFieldAndReportsWhatWasCleared() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val searchView = SearchEditView(activity)
        val typed = mutableListOf<String>()
        val cleared = mutableListOf<String>()
        // Both listeners are set before any text changes, so the lists record every call in order.
        searchView.textChangeListener = { typed += it }
        searchView.clearClickListener = { cleared += it }
        val closeButton = searchView.findViewById<AppCompatImageButton>(de.renmeno.tourset.R.id.closeButton)

        searchView.findViewById<EditText>(de.renmeno.tourset.R.id.searchEditText).setText("Berlin")
        assertEquals(listOf("Berlin"), typed)
        assertEquals(View.VISIBLE, closeButton.visibility)

        closeButton.performClick()
        // The clear button leaves an empty string, not null.
        assertEquals("", searchView.getSearchText())
        assertEquals(listOf("Berlin"), cleared)
        // Clearing runs through the same text-change path, so the listener sees "" after "Berlin".
        assertEquals(listOf("Berlin", ""), typed)
        assertEquals(View.GONE, closeButton.visibility)
    }
}
