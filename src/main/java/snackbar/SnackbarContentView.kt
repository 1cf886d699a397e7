package snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.android.material.snackbar.ContentViewCallback
import de.renmeno.mobile.travelsuite.databinding.ViewSnackbarContentBinding

/**
 * The content of a [CustomSnackbar]: one message line (with whatever compound drawable the caller
 * sets on [binding]'s messageText). The message fades in and out with the snackbar.
 */
class SnackbarContentView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr), ContentViewCallback {

    val binding = ViewSnackbarContentBinding.inflate(LayoutInflater.from(context), this)

    fun setMessage(message: CharSequence) {
        binding.messageText.text = message
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        binding.messageText.alpha = 0f
        binding.messageText.animate().alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        binding.messageText.alpha = 1f
        binding.messageText.animate().alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
    }
}
