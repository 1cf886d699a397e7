/*
 * Bottom sheet dialog fragment that inflates layoutRes, lists data in its RecyclerView through a
 * typed adapter and reports what the user picks. setupDialog needs data and callbacks set
 * beforehand: it builds the content view, collapses the sheet on show, wires back-key and cancel
 * handling and hands data to the adapter once. Row taps go through performAction, which calls
 * actionClick or actionTripBookmarkClick and then dismisses unless isDismissable is false.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActionRowBinding

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.tourset.R

import io.reactivex.disposables.CompositeDisposable

open class BottomSheetDialog(
    @LayoutRes val layoutRes: Int = R.layout.element_shared_bottomsheet
) : BottomSheetDialogFragment(), BaseDisposableParent {

    /**
     * Holds subscriptions for BaseDisposableParent; onDestroy empties it through clearDisposable.
     */
    override var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Null until setupDialog inflates layoutRes; only this class can assign it.
     */
    var contentView: View? = null
        private set
    /**
     * Registers a factory for BottomSheetActionItem only, whose row taps go to performAction; open
     * so a subclass can supply an adapter with more factories.
     */
    open var adapter = TypedViewHolderAdapter.Builder<BottomSheetItem>().apply {
        addFactory(object : TypedViewHolderFactory<BottomSheetActionItem>(BottomSheetActionItem::class.java) {
            @Suppress("UNCHECKED_CAST")
            override fun build(parent: ViewGroup): TypedViewHolder<BottomSheetActionItem> =  BottomSheetActionItemVH(ActionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { item ->
                performAction(item)
            } as TypedViewHolder<BottomSheetActionItem>
        })
    }.build()

    /**
     * Read once in setupDialog, so assign it before the dialog is shown, as the companion's show
     * does.
     */
    var data = mutableListOf<BottomSheetItem>()
    var actionClick: ((BottomSheetItem) -> Unit)? = null
    var actionDismiss: ((BottomSheetDismissItem) -> Unit)? = null
    var actionTripBookmarkClick: ((BottomSheetTripItem, TripSegment) -> Unit)? = null
    /**
     * onCancel reports to actionDismiss only when this is non-null.
     */
    var dismissItem : BottomSheetDismissItem ? = null
    /**
     * When false, performAction still runs the callback but leaves the sheet open.
     */
    open var isDismissable = true
    /**
     * Invoked first in the show listener, before the sheet is collapsed.
     */
    var setOnShowCallback : (() -> Unit) ? = null

    /**
     * Reports a cancellation to [actionDismiss] with the configured [dismissItem].
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (dismissItem != null) {
            actionDismiss?.invoke(dismissItem!!)
        }
    }

    /**
     * Detaches the dialog listeners and clears the subscriptions.
     */
    override fun onDestroy() {
        // Dropping the listeners keeps the dialog from calling lambdas that capture this fragment
        // after it is destroyed.
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
        clearDisposable()
        super.onDestroy()
    }

    fun performAction(item: BottomSheetItem) {
        actionClick?.invoke(item)
        if (isDismissable) {
            dismiss()
        }
    }

    fun performAction(item: BottomSheetTripItem, tripSegment: TripSegment) {
        actionTripBookmarkClick?.invoke(item, tripSegment)
        if (isDismissable) {
            dismiss()
        }
    }

    /**
     * setupDialog is restricted API in DialogFragment, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val context = context
        contentView = View.inflate(context, layoutRes, null)

        dialog.setOnShowListener {
            setOnShowCallback?.invoke()
            // design_bottom_sheet is the Material container that carries the BottomSheetBehavior.
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Forces the collapsed state on every show, so the sheet opens at its peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        contentView?.let { dialog.setContentView(it) }
        if (isCancelable) {
            // Registered only when cancelable; a cancel then dismisses the fragment.
            dialog.setOnCancelListener { dismiss() }
        }
        // Back key dismisses and consumes the event whether or not the dialog is cancelable.
        dialog.setOnKeyListener { _, keyCodeBack: Int, keyEvent: KeyEvent ->
            if (keyCodeBack == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            false
        }

        // A custom layoutRes without rvBottomSheet leaves the list unset; the ?. calls skip it.
        val rvBottomSheet = contentView?.findViewById<RecyclerView>(R.id.rvBottomSheet)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        rvBottomSheet?.apply {
            this.layoutManager = layoutManager
            adapter = this@BottomSheetDialog.adapter
        }
        // Hands data over with a reference-identity check and an equals check; changes to data
        // after this point are not forwarded by this class.
        adapter.update(data, { item1, item2 ->
            item1 === item2
        }, { item1, item2 ->
            item1 == item2
        })
    }

    companion object {
        fun show(fragmentManager: FragmentManager, data: MutableList<BottomSheetItem>, actionClick: ((BottomSheetItem) -> Unit)?) {
            val bottomSheet = BottomSheetDialog().apply {
                this.data = data
                this.actionClick = actionClick
            }
            // Tag used for the fragment transaction.
            bottomSheet.show(fragmentManager, "bottomSheet")
        }
    }
}
