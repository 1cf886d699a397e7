package de.renmeno.mobile.pannenhilfe.ui.datepicker

import android.os.Looper
import android.view.View
import de.renmeno.tourset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DatePickerScreenTest {

    @Test
    fun theToolbarLiesOnTopAndTheFieldsFollowInTheOrderOfUse() {
        val date = Robolectric.buildActivity(DatePickerActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tops = listOf(R.id.toolbar, R.id.pick_termin_day, R.id.pick_termin_start, R.id.pick_termin_end,
            R.id.pick_termin_info, R.id.pick_termin_button).map { date.findViewById<View>(it).top }
        assertEquals(tops.sorted().distinct(), tops)
    }
}
