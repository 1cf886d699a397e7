/*
 * Shows one country information topic as a list of entries, where each entry row holds its own
 * nested list of text and link rows. The country code and topic come from fragment arguments. Once
 * the view exists, the outer adapter is attached and both view model streams are observed before
 * the notes are fetched. Each entry row builds a fresh inner adapter whenever it is bound.
 */
package countryinfo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.countryinfo.CountryNotesViewModel
import app.ui.adapter.DelegateAdapter
import app.inject.InjectingFragment as InjectingLayoutFragment
import androidx.core.text.HtmlCompat
import app.countryinfo2.RecyclerBodyBinding
import app.resources.LayoutIds
import app.ui.adapter.BindingHolder
import app.ui.adapter.BindingViewHolderFactory
import builder.AdapterBuilder
import countryinfocomponent.R
import countryinfo.CountryTopic as CountryInfoTopic
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import fragmentargs.argument
import kotlinx.android.synthetic.main.fragment_country_information_topic.recycler

class CountryInformationTopicFragment : InjectingLayoutFragment(R.layout.fragment_country_information_topic) {
    internal lateinit var countryInfoTopicViewModel: CountryNotesViewModel
    lateinit var adapter: DelegateAdapter
    private val countryCode: String by argument("COUNTRY_CODE_ISO_EXTRA", null)
    private val topic: CountryInfoTopic by argument("COUNTRY_INFO_TOPIC_EXTRA", null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The outer list has a single row type: each CountryInformationTopicEntry is bound through
        // bindTopicEntry into the li_country_info_topic layout.
        adapter = AdapterBuilder(4).add(
            BindingViewHolderFactory(
                CountryInformationTopicEntry::class, RecyclerBodyBinding::class,
                { holder, item -> bindTopicEntry(holder, item as CountryInformationTopicEntry) },
                R.layout.li_country_info_topic
            )
        ).build()

        recycler.adapter = adapter

        countryInfoTopicViewModel.countryNotes.observe(viewLifecycleOwner, Observer { entries ->
            adapter.setItems(entries)
        })
        // The recycler is hidden while the view model reports no notes and shown again when notes
        // exist.
        countryInfoTopicViewModel.noCountryNotes.observe(viewLifecycleOwner, Observer { noNotes ->
            recycler.isVisible = !noNotes
        })
        // The third argument is true only for the tolls and vignette topic.
        countryInfoTopicViewModel.fetchCountryNotes(
            countryCode, topic, topic == CountryInfoTopic.CUSTOM_TOLLS_AND_VIGNETTE
        )
        // The screen title is reset from the topic's title resource each time the view is created.
        activity?.title = getString(topic.titleResId)
    }

    /**
     * An entry row shows the entry's title over a list of its blocks: each block's first text
     * under the block's title, its further texts untitled, each followed by the block's links.
     */
    private fun bindTopicEntry(holder: BindingHolder, entry: CountryInformationTopicEntry) {
        val binding = holder.binding as RecyclerBodyBinding
        binding.setTitle(entry.topic)
        val builder = AdapterBuilder(4)
        // Pair items, holding an optional block title and the plain text, are drawn as generic
        // body rows by the shared pair binder.
        builder.add(BindingViewHolderFactory(Pair::class, app.binding.TextRowBinding::class, BindingLambda.pairBinder, LayoutIds.li_generic_body_1))
        // The URL items added from body.urls below need a matching row type, which this
        // registration has to supply.
        CountryInfoUrlRows.register(builder)
        val rows = builder.build()
        val items = ArrayList<Any?>()
        for (block in entry.blocks) {
            // The index counts within a single block, so only each block's first text carries the
            // block title.
            block.entries.forEachIndexed { index, body ->
                val text = body.content
                // An empty text adds no row, but its links are still added.
                if (!text.isNullOrEmpty()) {
                    // Line breaks become br tags, as HTML collapses raw line breaks.
                    val plain = HtmlCompat.fromHtml(text.replace("\r\n", "<br />"), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                    // For example, a block titled A with texts x and y gives the rows (A, x), then
                    // x's links, then (null, y), then y's links.
                    items.add(Pair(if (index == 0) block.title else null, plain))
                }
                items.addAll(body.urls)
            }
        }
        rows.setItems(items)
        binding.recyclerView.adapter = rows
    }
}
