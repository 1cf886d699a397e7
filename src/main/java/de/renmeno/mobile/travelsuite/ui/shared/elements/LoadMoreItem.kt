/*
 * Base for load-more items; the button label defaults to button_show_all and can be overridden.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import androidx.annotation.StringRes
import de.renmeno.tourset.R

abstract class LoadMoreItem {
    @StringRes
    open val buttonStringRes = R.string.button_show_all
}
