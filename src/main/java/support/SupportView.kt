package support

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/** A two-line text block: a [title] over a [subtitle] (the trip's saved places row shows it). */
class SupportView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val title = AppCompatTextView(context)
    val subtitle = AppCompatTextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(subtitle)
    }
}
