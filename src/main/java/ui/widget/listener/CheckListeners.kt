package ui.widget.listener

import android.widget.CompoundButton
import de.renmeno.coreui.AdvancedCheckBox

/** Reports a check change of [box] to all its listeners as made by the user. */
class UserCheckListener(private val box: AdvancedCheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) = box.dispatchCheckState(view, checked, true)
}

/** Reports a check change of [box] to all its listeners as made by the program. */
class ProgrammaticCheckListener(private val box: AdvancedCheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) = box.dispatchCheckState(view, checked, false)
}
