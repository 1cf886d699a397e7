package de.renmeno.coreui

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import ui.widget.listener.ProgrammaticCheckListener
import ui.widget.listener.UserCheckListener

/**
 * Check box that keeps a set of [CheckStateListener] instead of allowing only one.
 */
class AdvancedCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatCheckBox(context, attrs, androidx.appcompat.R.attr.checkboxStyle) {
    companion object {
        const val DEFAULT_MODE = 0
    }


    /**
     * Listener for the check box, similar to [CompoundButton.OnCheckedChangeListener]
     * This listener knows if the state has been changed from the user or programmatically.
     */
    interface CheckStateListener {
        /**
         * @param view The current view
         * @param checked If the checkbox has been checked or unchecked
         * @param user True if the change has been triggered from an user action, false, if it was programmatically
         */
        fun onCheckStateChanged(view: CompoundButton, checked: Boolean, user: Boolean)

    }

    /**
     * Proxy class for the base check change listener
     * Offers compatibility to non aware listeners
     */
    class CheckStateAdapter(private val listener: OnCheckedChangeListener) : CheckStateListener {
        override fun onCheckStateChanged(view: CompoundButton, checked: Boolean, user: Boolean) {
            listener.onCheckedChanged(view, checked)
        }
    }

    /**
     * Adapter for the listener last passed to setOnCheckedChangeListener. It is taken out of
     * wrappers when that listener is replaced or cleared, so the set holds at most one of these.
     */
    var currentWrapper: CheckStateListener? = null

    /**
     * All listeners that should be called on the next state change
     */
    private val wrappers: MutableSet<CheckStateListener> = mutableSetOf()

    /**
     * Listener to proxy the user events to the [wrappers]
     */
    private val userChangeListener = UserCheckListener(this)

    /**
     * Listener used while the check state is changed programmatically
     */
    private val programChangeListener = ProgrammaticCheckListener(this)

    init {
        super.setOnCheckedChangeListener(userChangeListener)
    }

    override fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(l)
        currentWrapper?.let { wrappers.remove(it) }
        currentWrapper = null
        if (l != null) {
            val wrapper = CheckStateAdapter(l)
            this.currentWrapper = wrapper
            wrappers.add(wrapper)
        }
    }

    /** Tells each listener in [wrappers] of a check change and whether the user made it. */
    internal fun dispatchCheckState(view: CompoundButton, checked: Boolean, user: Boolean) {
        wrappers.toList().forEach { it.onCheckStateChanged(view, checked, user) }
    }

    /**
     * Sets the check state and marks whether the change comes from the user
     * @param checked The boolean check state
     * @param fromUser True if the action is from a certain user action, false if not
     */
    fun setCheckedInternal(checked: Boolean, fromUser: Boolean) {
        // An unchanged value fires nothing, so the base listener is not swapped needlessly.
        if (checked == isChecked) {
            return
        }
        // For the length of setChecked, the base listener is swapped to the programmatic one so
        // the dispatch is reported as not from the user. It is then put back. Both swaps go
        // through super, so wrappers is untouched.
        if (!fromUser) {
            super.setOnCheckedChangeListener(programChangeListener)
        }
        this.setChecked(checked)
        if (!fromUser) {
            super.setOnCheckedChangeListener(userChangeListener)
        }
    }

}
