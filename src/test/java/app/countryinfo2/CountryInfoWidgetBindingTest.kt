/*
 * Checks that inflating the country info card, under the app theme, and running pending bindings
 * once also fills the rows included in it. The fifth row's title is used as the sample.
 */
package app.countryinfo2

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.resources.LayoutIds
import app.resources.StringResources
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CountryInfoWidgetBindingTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theCardBindsItsRowsInTheSamePass() {
        // As CountryInfoRepository inflates explore's country card; its rows are included bindings.
        val binding = DataBindingUtil.inflate<CountryInfoWidgetBinding>(
            LayoutInflater.from(ContextThemeWrapper(context, R.style.TravelSuiteAppTheme)), LayoutIds.item_country_info, null, false,
        )
        // A single pass must reach the included rows' bindings too, or the title read below would
        // still be empty.
        binding.executePendingBindings()
        assertEquals(context.getString(StringResources.country_info_widget_tolls_and_vignette), binding.fifthItem.titleView.text.toString())
    }
}
