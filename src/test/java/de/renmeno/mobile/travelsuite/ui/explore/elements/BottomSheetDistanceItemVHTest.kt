/*
 * Binds BottomSheetDistanceItemVH to an inflated distance row and checks the mapping between its
 * seek bar and DistanceFilterItem in both directions. Kilometres are shifted down by 3 to give the
 * progress. Every distance the row reports is collected in chosen through its callback.
 */
package de.renmeno.mobile.travelsuite.ui.explore.elements

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import de.renmeno.mobile.travelsuite.data.filters.model.DistanceFilterItem
import de.renmeno.mobile.travelsuite.databinding.ElementSharedBottomsheetDistanceBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomSheetDistanceItemVHTest {

    @Test
    fun theSeekBarShowsTheDistanceAndReportsTheDistanceThatIsDragged() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The FrameLayout serves as the parent only for layout params, and false keeps the row
        // detached.
        val binding = ElementSharedBottomsheetDistanceBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        val chosen = mutableListOf<DistanceFilterItem>()
        val row = BottomSheetDistanceItemVH(binding, { chosen += it }, "Berlin")

        row.bind(DistanceFilterItem(25))
        // progress 0..97 stands for 3..100 km; setting the item's progress reports it once
        assertEquals(97, binding.uiDistanceSeekbar.max)
        // 25 km sits at progress 25 − 3 = 22, and the 100 km top sits at 97.
        assertEquals(22, binding.uiDistanceSeekbar.progress)
        // Binding itself moves the bar, which reports 25 exactly once.
        assertEquals(listOf(DistanceFilterItem(25)), chosen)

        // A drag to 47 maps to 47 + 3 = 50 km, which is reported and shown in the label.
        binding.uiDistanceSeekbar.progress = 47
        assertEquals(DistanceFilterItem(50), chosen.last())
        assertEquals(activity.getString(app.resources3.StringIds.distance_km_x, 50), binding.uiDistanceLabel.text.toString())
    }
}
