package de.renmeno.mobile.travelsuite.ui.misc

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A row of the misc home screen: its label (the layout's text) with an optional second line,
 * [subText] (the version row shows the app's version there).
 */
class MiscHomeItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private val label: CharSequence = text

    var subText: String? = null
        set(value) {
            field = value
            text = if (value == null) label else "$label\n$value"
        }
}
