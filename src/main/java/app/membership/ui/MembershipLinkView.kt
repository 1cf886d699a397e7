package app.membership.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A row of the membership links list; a tap runs its click action. */
class MembershipLinkView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setClickAction(action: () -> Unit) {
        setOnClickListener { action() }
    }
}
