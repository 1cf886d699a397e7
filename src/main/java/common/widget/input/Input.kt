package common.widget.input

import android.view.View
import android.widget.ImageView
import de.renmeno.coreui.PrefixSpinnerInputLayout
import de.renmeno.coreui.R

/** When an input layout shows its error line: when there is an error text (the attribute's 0), always, or never. */
enum class ErrorVisibility { IF_CONTENT, ALWAYS, NEVER }

/** Marks the input layout's bottom bar while its edit field has the focus. */
class FocusChangeListener(private val layout: PrefixSpinnerInputLayout) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        layout.findViewById<ImageView>(R.id.uiBottomBar).isSelected = hasFocus
    }
}
