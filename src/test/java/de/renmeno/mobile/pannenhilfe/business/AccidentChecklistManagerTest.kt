/*
 * Parses a localized accident checklist with Moshi into AccidentChecklistModel under a German
 * default locale. It checks that each item exposes its title, text, bullets and call in the user's
 * language, and falls back to the first localization when none matches. The test changes the
 * JVM-wide default locale, so restoreLocale puts back the value captured when the test instance
 * was created.
 */
package de.renmeno.mobile.pannenhilfe.business

import com.squareup.moshi.Moshi
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AccidentChecklistManagerTest {
    /**
     * JUnit creates a new instance for each test method, so this captures the locale before the
     * test body changes it.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    private val document = """
        {"checklist": [
          {"localizations": [
             {"locale": "en", "translations": [{"key": "title", "value": "Secure the scene"}]},
             {"locale": "de", "translations": [{"key": "title", "value": "Unfallstelle sichern"},
                                               {"key": "text", "value": "Warnblinker an"}]}],
           "bullet": {"keys": ["vest", "triangle"],
                      "localizations": [{"locale": "de", "translations": [{"key": "vest", "value": "Warnweste"}]}]},
           "call": {"title": "Notruf", "number": "112"}},
          {"localizations": [{"locale": "en", "translations": [{"key": "title", "value": "Take photos"}]}]}
        ]}
    """.trimIndent()

    private fun parse() = Moshi.Builder().build()
        .adapter(AccidentChecklistManager.AccidentChecklistModel::class.java)
        .fromJson(document)!!

    @Test
    fun checklistDocumentReadsItsItemsInTheUsersLanguage() {
        // Locale.GERMANY has the language "de", which matches the second localization of the first
        // item.
        Locale.setDefault(Locale.GERMANY)
        val checklist = parse()

        // The document has no "type" key, so this value must come from the model itself.
        assertEquals("accident_checklist_localized", checklist.type)
        // The destructuring takes the first two entries, in the order of the document's checklist
        // array.
        val (secure, photos) = checklist.checklist
        assertEquals("Unfallstelle sichern", secure.title)
        assertEquals("Warnblinker an", secure.text)
        // A bullet key without a text is left out.
        assertEquals(listOf("Warnweste"), secure.bullet?.bullets)
        // The call object is not localized and is read as given.
        assertEquals("112", secure.call?.number)
        // No German text: the first localization is shown, and a missing key reads as null.
        assertEquals("Take photos", photos.title)
        // The only localization of the photos item has just a title, so text reads as null.
        assertNull(photos.text)
        // The item has no bullet object at all, so the property is null and not an empty bullet.
        assertNull(photos.bullet)
    }
}
