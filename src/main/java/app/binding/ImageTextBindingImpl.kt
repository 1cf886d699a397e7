/*
 * Binds a layout holding an image and a title, and clears both on each rebind. Construction maps
 * the views, tags the root with this binding and calls invalidateAll(). executeBindings() then
 * takes and zeroes the flags under the lock and, if any bit in 0x3 is set, clears the image
 * resource and the title text.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import v1.ViewTags

class ImageTextBindingImpl private constructor(view: View, bindings: Array<Any?>) :
    ImageTextBinding(null, view, bindings[1] as ImageView, bindings[2] as TextView) {

    /**
     * mapBindings collects three views: the root layout at index 0, the image at 1 and the title
     * at 2.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, null, null))

    /**
     * Starts with every bit set, so the first executeBindings() applies all bindings.
     */
    var dirtyFlags: Long = -1L

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        // 0x2 falls inside the 0x3 mask checked in executeBindings(), so a full rebind resets both views.
        synchronized(this) { dirtyFlags = 0x2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
        return false
    }


    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        if (dirtyFlags and 0x3L != 0L) {
            iVImage.setImageResource(0)
            tVTitle.text = null
        }
    }

    /**
     * Runs after dirtyFlags is initialized to -1, so the invalidateAll() call here leaves the
     * flags at 0x2.
     */
    init {
        (bindings[0] as LinearLayout).setTag(null)
        iVImage.setTag(null)
        tVTitle.setTag(null)
        view.setTag(ViewTags.dataBinding, this)
        invalidateAll()
    }
}
