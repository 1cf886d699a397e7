/*
 * Buttons a list row can show, each with its label string.
 */
package de.renmeno.mobile.travelsuite.ui.panne

import androidx.annotation.StringRes
import de.renmeno.tourset.R

enum class ButtonVM(@StringRes val stringRes: Int) {
    CANCEL_BUTTON(R.string.delete_service_request)
}
