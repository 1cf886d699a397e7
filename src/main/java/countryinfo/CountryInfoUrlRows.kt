package countryinfo

import app.binding.TextRowBinding
import app.resources.LayoutIds
import app.ui.adapter.BindingViewHolderFactory
import android.text.util.Linkify
import app.ui.adapter.BindingHolder
import builder.AdapterBuilder
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import java.util.regex.Pattern

/**
 * The country info lists show each [CountryInfoUrl] of an entry as a text row whose whole text
 * links to the url.
 */
object CountryInfoUrlRows {

    private val wholeText: Pattern = Pattern.compile(".+")

    @JvmStatic
    fun register(builder: AdapterBuilder) {
        builder.add(
            BindingViewHolderFactory(CountryInfoUrl::class, TextRowBinding::class,
                { holder, item -> bind(holder, item as CountryInfoUrl) }, LayoutIds.li_generic_body_1)
        )
    }

    /** The row shows the link's text, all of it linked to the url (an e-mail address as mailto:). */
    private fun bind(holder: BindingHolder, url: CountryInfoUrl) {
        val binding = holder.binding as TextRowBinding
        binding.setSecondaryText(url.text)
        binding.executePendingBindings()
        val link = if (url.isEmail == true) "mailto:" + url.url else url.url
        // The link is the scheme of each match and the match itself adds nothing to it.
        Linkify.addLinks(binding.subtitleView, wholeText, link, null) { _, _ -> "" }
    }
}
