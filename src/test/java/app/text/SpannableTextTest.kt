/*
 * Checks that emphasizing words styles each one exactly once, even when one of them shows up again
 * inside a later word, for both buildEmphasizedTextSimple and the star-marked emphasize extension.
 */
package app.text

import android.text.Spanned
import android.text.style.CharacterStyle
import de.renmeno.mobile.travelsuite.util.extensions.emphasize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpannableTextTest {

    /** How many spans cover each match of [parts] in [text], in order. */
    private fun spanCounts(text: Spanned, vararg parts: String): List<Int> = parts.map { part ->
        val start = text.indexOf(part)
        // indexOf finds only the first match, so each part must be unique in the text, as "Dom
        // and" is. Only spans that start at the match are counted.
        text.getSpans(start, start + part.length, CharacterStyle::class.java).count { text.getSpanStart(it) == start }
    }

    @Test
    fun aTextFoundTwiceLeavesTheNextTextStyledToo() {
        // "Dom" occurs at index 0 and again inside "Domplatz", and each of the three places must
        // carry one span.
        val text = buildEmphasizedTextSimple("Dom and Domplatz near Rhein", RuntimeEnvironment.getApplication(), listOf("Dom", "Rhein"), 0xFF000000.toInt())
        assertEquals(listOf(1, 1, 1), spanCounts(text, "Dom and", "Domplatz", "Rhein"))
    }

    @Test
    fun aMarkedTextFoundTwiceLeavesTheNextMarkedTextStyledToo() {
        val text = "*Dom* and Domplatz near *Rhein*".emphasize(color = 0xFF000000.toInt())
        assertEquals(listOf(1, 1, 1), spanCounts(text, "Dom and", "Domplatz", "Rhein"))
    }
}
