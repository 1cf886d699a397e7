/*
 * Inflates a radio button and a text label into this layout and exposes setters for the label, a
 * picked state and a correct flag. Only the picked state reaches the radio button; the correct
 * flag is stored and nothing here reads it.
 */
package de.renmeno.mobile.firstaidcomponent.quiz.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import de.renmeno.mobile.firstaidcomponent.R

class RadioButtonLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    ConstraintLayout(context, attributeSet, 0) {
    /**
     * The layout is inflated with this view as its root, so its children are attached here and
     * later lookups find them.
     */
    private val inflatedView: View = ViewGroup.inflate(context, R.layout.view_radio_button_layout, this)

    private var correct = false
    private var picked = false

    init {
        val radio: RadioButton = inflatedView.findViewById(R.id.radioButton)
        // Here picked is still false, so every new instance starts unchecked until setPicked is
        // called.
        radio.isChecked = picked
    }

    fun setCorrect(correct: Boolean) {
        this.correct = correct
    }

    fun setLabel(label: String) {
        val textView: TextView = inflatedView.findViewById(R.id.textView)
        textView.text = label
    }

    fun setPicked(picked: Boolean) {
        this.picked = picked

        val radio: RadioButton = inflatedView.findViewById(R.id.radioButton)
        radio.isChecked = picked
    }
}
