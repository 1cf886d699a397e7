/*
 * Binds list rows and computes row spacing through one two-argument function, where `kind` picks
 * the branch and `target` supplies the context that branch casts it to. Kinds 0, 1 and the
 * fallback read the first argument as a `BindingHolder` and the second as the item, fill the
 * holder's binding, and return `Unit`. Kind 2 instead reads both arguments as neighbouring
 * `BindingViewHolder`s and returns an `Int` pixel margin. The fallback builds a nested adapter for
 * a topic entry and flattens its blocks into one item list for it.
 */
package app.web

import android.text.util.Linkify
import androidx.core.text.HtmlCompat
import app.binding.IconRowBinding
import app.binding.TextRowBinding
import builder.AdapterBuilder
import app.core.DispatchLambda
import app.countryinfo2.RecyclerBodyBinding
import app.ui.adapter.BindingHolder
import app.ui.adapter.BindingViewHolder
import app.ui.adapter.BindingViewHolderFactory
import countryinfo.CountryInfoFuelFragment
import countryinfo.PairBindingLambda
import countryinfo.UrlTransformFilter
import countryinforesources.CountryInfoDimens
import countryinforesources.CountryInfoLayouts
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoUrl
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda

class ItemBindingLambda(
    private val target: Any,
    private val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Each branch casts `target` and both arguments to fixed types, so a mismatch between `kind`
     * and the supplied objects throws `ClassCastException`.
     */
    override fun invoke(any: Any?, any2: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = any as BindingHolder
                val licenseHeaderData = any2 as LicenseHeaderData
                val licensesListFragment = target as LicensesListFragment
                val binding = holder.binding as TextRowBinding
                binding.setIsSelected(true)
                binding.setSecondaryText(licenseHeaderData.name)
                // The click action is a `DispatchLambda` built with kind 5, the fragment and this
                // header.
                binding.setOnClickAction(DispatchLambda(5, licensesListFragment, licenseHeaderData))
                return Unit
            }
            1 -> {
                val holder = any as BindingHolder
                val countryInfoUrl = any2 as CountryInfoUrl
                val pattern: Pattern = target as Pattern
                val binding = holder.binding as TextRowBinding
                binding.setSecondaryText(countryInfoUrl.text)
                // Flushes the pending data binding so the subtitle already holds its text when
                // `Linkify` adds spans. Otherwise a later binding pass could overwrite the text
                // and drop the links.
                binding.executePendingBindings()
                // `isEmail` is compared with `true`, so a null flag counts as not an email. Only
                // emails get the `mailto:` prefix.
                val str: String = if (countryInfoUrl.isEmail == true) "mailto:" + countryInfoUrl.url else countryInfoUrl.url
                val urlTransformFilter = UrlTransformFilter()
                // In this `Linkify` overload the third argument is the scheme. Each match of
                // `pattern` in the subtitle is linked to `str` plus the matched text as passed
                // through `urlTransformFilter`.
                Linkify.addLinks(binding.subtitleView, pattern, str, null, urlTransformFilter)
                return Unit
            }
            2 -> {
                // extra margin between an icon row and a following text row
                var margin = 0
                // The safe casts mean a null or non-binding holder on either side leaves the
                // margin at 0.
                val existingFuelItem = any as? BindingViewHolder
                if (existingFuelItem?.binding is IconRowBinding) {
                    val newFuelItem = any2 as? BindingViewHolder
                    if (newFuelItem?.binding is TextRowBinding) {
                        // The margin is non-zero only for an icon row directly followed by a text
                        // row; every other pair of rows returns 0.
                        margin = (target as CountryInfoFuelFragment).resources
                            .getDimensionPixelSize(CountryInfoDimens.country_info_fuel_additional_margin)
                    }
                }
                return margin
            }
            else -> {
                val holder = any as BindingHolder
                val info = any2 as CountryInformationTopicEntry
                (holder.binding as RecyclerBodyBinding).setTitle(info.topic)

                val recyclerView = (holder.binding as RecyclerBodyBinding).recyclerView
                val blocks = info.blocks
                // `Pair` rows and the URL rows are both registered on this builder, and all
                // registration happens before `build()`.
                val builder = AdapterBuilder(4)
                builder.register(
                    BindingViewHolderFactory(
                        Pair::class,
                        TextRowBinding::class,
                        PairBindingLambda.INSTANCE,
                        CountryInfoLayouts.li_generic_body_1
                    )
                )
                countryinfo.CountryInfoUrlRows.register(builder)
                val adapter = builder.build()
                val items = ArrayList<Any?>()
                // Each block contributes its entries in order, and each entry contributes its text
                // row followed by its URL items.
                for (countryInformationBlockContent in blocks) {
                    val entryItems = countryInformationBlockContent.entries.mapIndexed { index, bodyContent ->
                        val bodyItems = ArrayList<Any?>()
                        val bodyText = bodyContent.content
                        // An entry with null or empty content adds no text row but still adds its
                        // URLs. If that entry is the first one, the block title is never shown.
                        if (bodyText != null && bodyText.length > 0) {
                            // `fromHtml` collapses raw line breaks, so CRLF is turned into `<br
                            // />` first. For example, "A\r\nB" becomes "A<br />B", and
                            // `toString()` then yields "A\nB" as plain text without spans.
                            val htmlString = bodyText.replace("\r\n", "<br />")
                            val html = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                            // Only the block's first entry carries the block title. For example,
                            // entries e0 and e1 give `Pair(title, e0text)` and then `Pair(null,
                            // e1text)`.
                            if (index == 0) {
                                bodyItems.add(Pair(countryInformationBlockContent.title, html))
                            } else {
                                bodyItems.add(Pair(null, html))
                            }
                        }
                        bodyItems.addAll(bodyContent.urls)
                        bodyItems
                    }
                    items.addAll(entryItems.flatten())
                }
                adapter.setItems(items)
                recyclerView.adapter = adapter
                return Unit
            }
        }
    }
}
