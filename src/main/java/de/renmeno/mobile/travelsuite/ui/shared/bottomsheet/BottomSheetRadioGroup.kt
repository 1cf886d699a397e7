/*
 * Builds a radio group's buttons from BottomSheetRadioButton entries. Each button is styled
 * through a themed context and its click is wired to the entry's callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import app.resources6.StyleIds

class BottomSheetRadioGroup(
    context: Context,
    attrs: AttributeSet?
) : RadioGroup(context, attrs) {

    private val styleId: Int = StyleIds.AdacRadioButton

    fun addRadioButtons(radioButtons: List<BottomSheetRadioButton>) {
        for (radioButtonData in radioButtons) {
            val radioButton = RadioButton(
                ContextThemeWrapper(context, styleId)
            ).apply {
                setText(radioButtonData.text)
                setOnClickListener { radioButtonData.onClick() }
            }
            addView(radioButton)

            if (radioButtonData.isChecked) {
                // check runs after addView because RadioGroup gives an added child without an id a
                // generated one. If several entries are marked checked, the last one stays
                // selected.
                check(radioButton.id)
            }
        }
    }
}
