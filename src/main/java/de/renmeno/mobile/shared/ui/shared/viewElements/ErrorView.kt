/*
 * Binds an ErrorListItem to a title, a description and an optional retry button inflated into this
 * layout. Assigning error refreshes all three, and buttonAction sets what the button does.
 */
package de.renmeno.mobile.shared.ui.shared.viewElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ErrorListItemBinding
import errorlist.ErrorListItem
import app.util.hide
import app.util.show

class ErrorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = ErrorListItemBinding.inflate(LayoutInflater.from(context), this, true)

    var error: ErrorListItem? = null
        set(value) {
            field = value
            binding.description.text = value?.errorViewData?.descriptionStringId?.getString(context)
            binding.title.text = value?.errorViewData?.titleStringId?.getString(context)

            // The let block also runs when the value is null, so a null error or one without retry
            // text hides the button rather than keeping old text.
            value?.errorViewData?.retryStringId?.getString(context).let {
                if (it != null) {
                    binding.button.show()
                    binding.button.text = it
                } else {
                    binding.button.hide()
                }
            }
        }
    var buttonAction: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener reads buttonAction only when clicked, so a later assignment takes
            // effect and a null action makes clicks do nothing.
            binding.button.setOnClickListener {
                buttonAction?.invoke()
            }
        }
}
