/*
 * Binds a switch row with a label and a detail line under one root layout. The init block maps
 * four views, tags the root with this binding and builds the click and checked-change callbacks
 * from this binding. It then calls invalidateAll(), which leaves the flags at 0x80 and requests a
 * rebind. executeBindings() takes and zeroes the flags under the lock, then updates each group
 * whose mask has a set bit.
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

class SwitchTwoTextBinding private constructor(view: View, bindings: Array<Any?>) :
    SwitchRowDetailBinding(
        null,
        view,
        bindings[0] as ConstraintLayout,
        bindings[3] as SwitchCompat,
        bindings[1] as TextView,
        bindings[2] as TextView
    ),
    CheckedAction, IndexCallback {

    /**
     * Four views are mapped: the root at index 0, the label at 1, the detail text at 2 and the
     * switch at 3.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 4, null, null))

    /**
     * The invalidateAll() call in the init block replaces this -1 with 0x80 before the first
     * rebind runs.
     */
    var dirtyFlags: Long = -1L

    val mCallback34: CheckedChangeForwarder
    val mCallback33: IndexClickListener

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return false
    }

    override fun invalidateAll() {
        // Bit 0x80 is part of every mask in executeBindings() (0x82 to 0xa0), so a full rebind applies every
        // field and attaches the listeners.
        synchronized(this) { dirtyFlags = 0x80L }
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
        // With flags 0x80 after invalidateAll(), 0x80 and 0x82 gives 0x80, which is nonzero, so
        // every group below runs. Flags of only 0x04 would reset just the detail text.
        val dirtyFlagsRootEnabled = dirtyFlags and 0x82L
        val rootEnabled = if (dirtyFlagsRootEnabled != 0L) ViewDataBinding.safeUnbox(null as Boolean?) else false
        val dirtyFlagsDetail = dirtyFlags and 0x84L
        val dirtyFlagsIndicatorVisible = dirtyFlags and 0x88L
        val indicatorVisible = if (dirtyFlagsIndicatorVisible != 0L) ViewDataBinding.safeUnbox(null as Boolean?) else false
        val dirtyFlagsLabel = dirtyFlags and 0x90L
        val dirtyFlagsChecked = dirtyFlags and 0xa0L
        // safeUnbox maps the null Boolean to false, so a rebind of this group leaves the switch
        // unchecked.
        val vmChecked = if (dirtyFlagsChecked != 0L) ViewDataBinding.safeUnbox(null as Boolean?) else false
        // listeners are attached only on a full rebind
        if (dirtyFlags and 0x80L != 0L) {
            boundViewRoot.setOnClickListener(mCallback33)
            DrawableResolver.bindCheckedListener(IndicatorSwitch, mCallback34, null)
        }
        if (dirtyFlagsRootEnabled != 0L) {
            app.util.ViewHelpers.setVisible(boundViewRoot, rootEnabled)
        }
        if (dirtyFlagsIndicatorVisible != 0L) {
            // INVISIBLE keeps the switch's space in the layout while it is hidden.
            IndicatorSwitch.visibility = if (!indicatorVisible) View.INVISIBLE else View.VISIBLE
        }
        if (dirtyFlagsChecked != 0L) {
            val indicator = IndicatorSwitch
            if (indicator.isChecked != vmChecked) {
                indicator.isChecked = vmChecked
            }
        }
        if (dirtyFlagsLabel != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(SwitchLabel, null)
        }
        if (dirtyFlagsDetail != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(DetailText, null)
        }
    }

    override fun trigger() {
    }

    override fun onIndexSelected(index: Int) {
        // Ignores the index and toggles the switch.
        IndicatorSwitch?.toggle()
    }

    init {
        boundViewRoot.setTag(null)
        IndicatorSwitch.setTag(null)
        SwitchLabel.setTag(null)
        DetailText.setTag(null)
        view.setTag(ViewTags.dataBinding, this)
        // Created before invalidateAll(), since the rebind branch in executeBindings() attaches them to the root and the
        // switch.
        mCallback34 = CheckedChangeForwarder(this)
        // The click listener gets index 1 and this binding as its IndexCallback.
        mCallback33 = IndexClickListener(1, this)
        invalidateAll()
    }
}
