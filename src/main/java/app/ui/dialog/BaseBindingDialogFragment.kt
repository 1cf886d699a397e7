/*
 * A bottom sheet dialog fragment base that inflates a view binding through the constructor's
 * function and keeps it from onCreateView until onDestroyView. It also owns a CompositeDisposable
 * that is cleared in onDestroy. The dialog collapses the sheet each time it is shown, and both
 * cancelling and the back key route to onDismiss.
 */
package app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import binding.Bindable

abstract class BaseBindingDialogFragment(private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> androidx.viewbinding.ViewBinding) : BottomSheetDialogFragment(), Bindable
{
    companion object
    {
        const val DEFAULT_FLAGS = 0

        // Runs the stored show callback, then forces the sheet to collapsed. Does nothing to the
        // sheet if the dialog or its design_bottom_sheet view is absent.
        fun collapseBottomSheet(fragment: BaseBindingDialogFragment)
        {
            fragment.setOnShowCallback?.invoke()

            fragment.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let()
            {
                BottomSheetBehavior.from(it).apply()
                {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    private var _binding: androidx.viewbinding.ViewBinding? = null
    private var setOnShowCallback: (() -> Unit)? = null
    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun clearDisposable()
    {
        this.disposables.clear()
    }

    // Throws IllegalArgumentException whenever _binding is null, that is, outside the span from
    // onCreateView to onDestroyView.
    val binding get() = requireNotNull(this._binding) { "binding cannot be null" }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        return super.onCreateDialog(savedInstanceState).apply()
        {
            setOnShowListener { collapseBottomSheet(this@BaseBindingDialogFragment) }
            // isCancelable is read once, when the dialog is created, so changing it later neither
            // adds nor removes this listener.
            if (this@BaseBindingDialogFragment.isCancelable) setOnCancelListener { this@BaseBindingDialogFragment.onDismiss(this) }
            // Only the back key is consumed, as a dismiss; other keys keep the dialog's own handling.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode != android.view.KeyEvent.KEYCODE_BACK) false
                else {
                    this@BaseBindingDialogFragment.onDismiss(this)
                    true
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // attachToParent is false because the fragment attaches the returned root itself.
        this._binding = this.inflate(inflater, container, /*attachToParent=*/false)
        return this.binding.root
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // clear disposes every held subscription but leaves the composite usable for new ones.
        this.clearDisposable()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Dropping the binding here lets the view be freed while the fragment lives on, and later
        // reads of binding throw.
        this._binding = null
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
    }
}
