/*
 * Displays one text message through its text binding, given as a string or a string resource, and
 * resets its height to wrap content whenever it is attached.
 */
package app.resources2

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.TextBinding
import callbacks.ViewCallbacks

/**
 * Standard view for displaying a message to the user.
 *
 */
class MessageView(context: Context?, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle),
    ViewCallbacks {

    /**
     * Must be assigned before setMessage runs; otherwise access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: TextBinding

    fun setMessage(message: String) {
        binding.textView.text = message
    }

    fun setMessage(id: Int) {
        setMessage(getResources().getString(id))
    }

    override fun onSelected(it: Int) {}
    override fun onRangeChanged(it: Int, it2: Int) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        app.util.ViewHelpers.setHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
