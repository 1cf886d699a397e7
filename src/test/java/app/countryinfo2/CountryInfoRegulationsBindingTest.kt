/*
 * Inflates the country info hub layout through data binding, as the app does, and checks its three
 * topic rows. Each row should show its subtitle from the string resources, and the traffic row
 * should show a trailing icon. Each click lambda is set on the binding, and clicking a row's root
 * layout should run only that row's lambda.
 */
package app.countryinfo2

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.resources.LayoutIds
import app.resources.StringResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountryInfoRegulationsBindingTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theHubShowsItsThreeTopicsAndEachRowRunsItsOwnAction() {
        // As CountryInfoHubFragment's BindingFragment inflates it, through the app's binder mapper.
        val binding = DataBindingUtil.inflate<CountryInfoRegulationsBinding>(
            LayoutInflater.from(context), LayoutIds.country_info_fragment_hub, null, false,
        )
        // The binder mapper hands back the generated implementation class, not some other binding
        // for the same layout.
        assertTrue(binding is CountryInfoRegulationsBindingImpl)
        // Records which handlers ran, and in what order, so a row wired to the wrong lambda shows
        // up.
        val opened = mutableListOf<String>()
        binding.trafficClick = { opened += "traffic" }
        binding.entryRegulationsClick = { opened += "entry" }
        binding.customRegulationsClick = { opened += "custom" }
        // Applies the lambdas and texts now instead of on the next frame, so the views can be read
        // straight away.
        binding.executePendingBindings()

        assertEquals(context.getString(StringResources.country_info_main_list_item_traffic), binding.trafficItem.subtitleView.text.toString())
        assertEquals(context.getString(StringResources.country_info_list_item_entry_regulations), binding.entryRegulationsItem.subtitleView.text.toString())
        assertEquals(context.getString(StringResources.country_info_custom_regulations_info), binding.customRegulationsItem.subtitleView.text.toString())
        assertEquals(View.VISIBLE, binding.trafficItem.trailingIconView.visibility)

        // Clicking in a different order from the layout shows each row is tied to its own handler,
        // not to its position.
        binding.entryRegulationsItem.rootLayout.performClick()
        binding.trafficItem.rootLayout.performClick()
        binding.customRegulationsItem.rootLayout.performClick()
        assertEquals(listOf("entry", "traffic", "custom"), opened)
    }
}
