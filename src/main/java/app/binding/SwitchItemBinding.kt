/*
 * Binds a switch row made of a root layout, a label and a switch, with a click listener and a
 * checked-change listener. The init block maps the views, tags the root with this binding, creates
 * both callbacks from this binding and calls invalidateAll(). Each executeBindings() takes and
 * zeroes the dirty flags under the lock, then updates only the groups whose mask bits are set. On
 * a full rebind it also attaches the listeners. The root's click listener is built with this
 * binding as its IndexCallback.
 */
package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import ui.listener.IndexClickListener
import dl.DrawableResolver
import ui.listener.CheckedAction
import ui.listener.CheckedChangeForwarder
import ui.listener.IndexCallback
import v1.ViewTags

class SwitchItemBinding private constructor(view: View, bindings: Array<Any?>) :
    SwitchRowBinding(
        null,
        view,
        bindings[0] as ConstraintLayout,
        bindings[2] as SwitchCompat,
        bindings[1] as TextView
    ),
    CheckedAction, IndexCallback {

    /**
     * The layout holds three mapped views: the root at index 0, the label at 1 and the switch at
     * 2.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, null, null))

    /**
     * -1 sets every bit, including 0x40, so the first executeBindings() attaches listeners and applies every
     * field.
     */
    var dirtyFlags: Long = -1L

    /**
     * Built from this binding as its CheckedAction and attached to the switch through
     * DrawableResolver.bindCheckedListener on a full rebind.
     */
    val mCallback23: CheckedChangeForwarder
    val mCallback22: IndexClickListener

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        // Bit 0x40 is part of every mask in executeBindings() (0x42, 0x44, 0x48, 0x50), so it forces all
        // branches.
        synchronized(this) { dirtyFlags = 0x40L }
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
        val dirtyFlagsRootEnabled = dirtyFlags and 0x42L
        // safeUnbox turns the null Boolean into false, so the root gets false whenever this bit
        // group is dirty.
        val rootEnabled = if (dirtyFlagsRootEnabled != 0L) ViewDataBinding.safeUnbox(null as Boolean?) else false
        val dirtyFlagsIndicatorVisible = dirtyFlags and 0x44L
        val indicatorVisible = if (dirtyFlagsIndicatorVisible != 0L) ViewDataBinding.safeUnbox(null as Boolean?) else false
        val dirtyFlagsLabel = dirtyFlags and 0x48L
        val dirtyFlagsChecked = dirtyFlags and 0x50L
        val vmChecked = if (dirtyFlagsChecked != 0L) ViewDataBinding.safeUnbox(null as Boolean?) else false
        // listeners are attached only on a full rebind
        if (dirtyFlags and 0x40L != 0L) {
            boundViewRoot.setOnClickListener(mCallback22)
            DrawableResolver.bindCheckedListener(IndicatorSwitch, mCallback23, null)
        }
        if (dirtyFlagsRootEnabled != 0L) {
            app.util.ViewHelpers.setVisible(boundViewRoot, rootEnabled)
        }
        if (dirtyFlagsIndicatorVisible != 0L) {
            // A false value makes the switch INVISIBLE rather than GONE, so it keeps its space in
            // the layout.
            IndicatorSwitch.visibility = if (!indicatorVisible) View.INVISIBLE else View.VISIBLE
        }
        if (dirtyFlagsChecked != 0L) {
            val indicator = IndicatorSwitch
            if (indicator.isChecked != vmChecked) {
                indicator.isChecked = vmChecked
            }
        }
        if (dirtyFlagsLabel != 0L) {
            // The label text is set to null whenever the 0x48 group is dirty, which clears it on
            // every full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(tVLabel, null)
        }
    }

    override fun trigger() {
    }

    /**
     * Ignores the index and flips the switch's checked state.
     */
    override fun onIndexSelected(index: Int) {
        IndicatorSwitch?.toggle()
    }

    init {
        boundViewRoot.setTag(null)
        IndicatorSwitch.setTag(null)
        tVLabel.setTag(null)
        view.setTag(ViewTags.dataBinding, this)
        // Both callbacks are assigned before invalidateAll(), because the full-rebind branch in executeBindings() attaches
        // them.
        mCallback23 = CheckedChangeForwarder(this)
        mCallback22 = IndexClickListener(1, this)
        invalidateAll()
    }
}
