package countryinfo

import app.binding.TextRowBinding
import app.resources.LayoutIds
import app.ui.adapter.BindingViewHolderFactory
import app.web.ItemBindingLambda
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
        val binder = ItemBindingLambda(wholeText, 1)
        builder.add(
            BindingViewHolderFactory(CountryInfoUrl::class, TextRowBinding::class,
                { holder, item -> binder.invoke(holder, item) }, LayoutIds.li_generic_body_1)
        )
    }
}
