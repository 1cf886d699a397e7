package countryinfo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.countryinfo.CountryNotesViewModel
import app.ui.adapter.DelegateAdapter
import app.inject.InjectingFragment as InjectingLayoutFragment
import countryentry.TopicEntryViewHolder
import countryinfocomponent.R
import countryinfo.CountryTopic as CountryInfoTopic
import de.renmeno.mobile.countryinfocomponent.api.CountryInformationTopicEntry
import fragmentargs.argument
import kotlinx.android.synthetic.main.fragment_country_information_topic.recycler

/**
 * Shows the notes for one country and topic. Both the country code and the topic come from the
 * fragment arguments, and the code does not supply a default for either.
 */
class CountryInformationTopicFragment : InjectingLayoutFragment(R.layout.fragment_country_information_topic) {
    lateinit var countryInfoTopicViewModel: CountryNotesViewModel
    lateinit var adapter: DelegateAdapter
    private val countryCode: String by argument("COUNTRY_CODE_ISO_EXTRA", null)
    private val topic: CountryInfoTopic by argument("COUNTRY_INFO_TOPIC_EXTRA", null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter has to exist before the observers below are attached, because the entries
        // observer calls adapter.setItems.
        adapter = DelegateAdapter.Builder<CountryInformationTopicEntry>().apply {
            register(
                CountryInformationTopicEntry::class,
                TopicEntryViewHolder::class,
                R.layout.li_country_info_topic
            ) { parent, layoutId ->
                TopicEntryViewHolder(parent, layoutId, this@CountryInformationTopicFragment)
            }
        }.build()

        recycler.adapter = adapter

        // Observers are bound to viewLifecycleOwner, so they stop with the view and are attached
        // again when the view is recreated.
        countryInfoTopicViewModel.countryNotes.observe(viewLifecycleOwner, Observer { entries ->
            adapter.setItems(entries)
        })
        countryInfoTopicViewModel.noCountryNotes.observe(viewLifecycleOwner, Observer { noNotes ->
            recycler.isVisible = !noNotes
        })
        // The last flag is true only for the tolls and vignette topic.
        countryInfoTopicViewModel.fetchCountryNotes(
            countryCode, topic, topic == CountryInfoTopic.CUSTOM_TOLLS_AND_VIGNETTE
        )
        activity?.title = getString(topic.titleResId)
    }

}
