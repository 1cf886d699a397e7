/*
 * Shows the topic choices for one country and opens the chosen topic. onViewCreated sets the
 * toolbar title and wires three click lambdas on the data binding, each calling navigateToTopic
 * with a different CountryTopic. navigateToTopic builds a CountryInformationTopicFragment that
 * carries the country code and topic under the same extra keys this fragment reads. It then swaps
 * that fragment into the activity's container with slide animations and a back-stack entry.
 */
package countryinfo

import android.os.Bundle
import android.view.View
import app.countryinfo2.CountryInfoRegulationsBinding
import extensions.extra
import fragmentargs.withArguments
import app.resources2.AnimResources
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResources
import app.resources2.Navigator
import ui.base.BindingFragment
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity
import javax.inject.Inject

/**
 * Topic selection fragment for a country info element.
 */
class CountryInfoHubFragment : BindingFragment<CountryInfoRegulationsBinding>(LayoutIds.country_info_fragment_hub) {
    // =============================================================================================
    // Navigation
    // =============================================================================================
    @Inject
    lateinit var navigator: Navigator
    // =============================================================================================
    // Extras
    // =============================================================================================
    /*
      ISO CODE identifying the country we need to display info for
     */
    private val countryCode: String by extra<String>("COUNTRY_CODE_ISO_EXTRA", null)

    // =============================================================================================
    // Inheritance
    // =============================================================================================
    /**
     * Sets the toolbar title and the click handlers of the topics.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(StringResources.country_info_main_toolbar_title))

        // The lambdas read countryCode only when a topic is tapped, not when they are set up here.
        binding.trafficClick = { navigateToTopic(CountryTopic.TRAFFIC_REGULATIONS) }
        binding.entryRegulationsClick = { navigateToTopic(CountryTopic.ENTRY_REGULATIONS) }
        binding.customRegulationsClick = { navigateToTopic(CountryTopic.CUSTOM_REGULATIONS) }
    }

    /**
     * Opens the selected topic.
     */
    private fun navigateToTopic(topic: CountryTopic) {
        // The injected navigator must be the hosting CountryInfoActivity, because its fragment
        // manager is used directly. Any other Navigator makes the cast throw.
        navigator.let {
            val fragment = CountryInformationTopicFragment()
            fragment.withArguments("COUNTRY_CODE_ISO_EXTRA" to countryCode, "COUNTRY_INFO_TOPIC_EXTRA" to topic)

            (it as CountryInfoActivity).supportFragmentManager.apply {
                // The arguments are enter, exit, pop enter and pop exit. Going forward, the topic
                // slides in from the right and the hub slides out to the left; pressing back
                // reverses the direction.
                val transaction = beginTransaction().setCustomAnimations(AnimResources.enter_from_right,
                                                                         AnimResources.exit_to_left,
                                                                         AnimResources.enter_from_left,
                                                                         AnimResources.exit_to_right)
                // replace takes the hub out of the container. The back-stack entry lets back pop
                // the topic and restore the hub.
                transaction.replace(ResourceIds.countryInfoContainer, fragment).addToBackStack(CountryInformationTopicFragment::class.java.canonicalName)
                transaction.commit()
            }
        }
    }
}
