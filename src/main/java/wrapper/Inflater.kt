package wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * The binding of a list row that wraps another row's view: a full-width frame whose [content]
 * takes the wrapped view.
 */
class Inflater(val content: FrameLayout) : ViewBinding {

    override fun getRoot(): View = content

    companion object {
        /** A new, empty wrapper frame; parent is not attached to (the list adds the row itself). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): Inflater {
            val frame = FrameLayout(inflater.context)
            frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return Inflater(frame)
        }
    }
}
