/*
 * Loads an FAQ from the app's bundled assets in the device language, falling back to German and
 * then to an empty Faq.
 */
package de.renmeno.mobile.travelsuite.data.faq

import android.app.Application
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import de.renmeno.mobile.travelsuite.util.kotlin.inputStream.asString
import de.renmeno.mobile.travelsuite.util.localization.LocalizationHelper
import java.io.IOException

class FaqRepository(
    private val app: Application,
    private val moshi: Moshi
) {

    private val faqAdapter: JsonAdapter<Faq> by lazy {
        moshi.adapter(Faq::class.java)
    }

    fun getFaq(faqType: FaqType): Faq {
        val locale = LocalizationHelper.getLocale(app)
        return getFaqForLanguage(faqType.fileNameWithoutLocaleIso, locale.language)
    }

    /**
     * Example: faq_d_ticket with language fr opens faq/faq_d_ticket_fr.json; if that throws an
     * IOException, it retries with faq/faq_d_ticket_de.json, and if that also fails, it returns
     * Faq(emptyList()). The recursion stops after one retry because the retry passes de.
     */
    private fun getFaqForLanguage(faqFileName: String, languageCode: String): Faq {
        return try {
            val localizedFaqJson = app.assets
                .open("faq/${faqFileName}_${languageCode.lowercase()}.json")
                .asString()
            faqAdapter.fromJson(localizedFaqJson) ?: Faq(emptyList())
        } catch (jsonFileNotFound: IOException) {
            if (languageCode != "de") {
                getFaqForLanguage(faqFileName, "de")
            } else {
                Faq(emptyList())
            }
        }
    }

    companion object
}
