/*
 * Checks ViewUtils.formatTime, which adds seconds to a calendar time and formats the result in 12-
 * or 24-hour form, picked by the style argument or, when style is -1, by the last flag.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Locale

class ViewUtilsTest {

    private fun tenOClock() = Calendar.getInstance().apply {
        set(2024, Calendar.MARCH, 1, 10, 5, 0)
    }

    @Test
    fun theArrivalTimeFollowsTheStyleAndElseTheDeviceSetting() {
        val default = Locale.getDefault()
        // The expected am/pm strings assume the US locale, and the finally block restores the
        // previous default.
        Locale.setDefault(Locale.US)
        try {
            // 3690.9 s count as 3690 s (1 h 1 min 30 s): 10:05 becomes 11:06
            assertEquals("11:06 am", ViewUtils.formatTime(tenOClock(), 3690.9, 0, true))
            // Style 1 gives 24-hour output even though the flag is false: 10:05 plus 13 h is
            // 23:05.
            assertEquals("23:05", ViewUtils.formatTime(tenOClock(), 13.0 * 3600, 1, false))
            // With style -1 the flag decides: true gives 24-hour output, false gives 11:05 pm.
            assertEquals("23:05", formatTime(tenOClock(), 13.0 * 3600, -1, true))
            assertEquals("11:05 pm", formatTime(tenOClock(), 13.0 * 3600, -1, false))
        } finally {
            Locale.setDefault(default)
        }
    }
}
