/*
 * Header item carrying the categories to name. Its NO_ID itemId matches no action, and it is
 * always enabled.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.view.View
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory

class BottomSheetSuggestionHeaderItem(vararg val categories: ProfilingCategory) :
    BottomSheetItem {
    override val itemId = View.NO_ID
    override var enabled: Boolean = true
}
