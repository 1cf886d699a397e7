/*
 * Shows a list of bottom sheet items in a RecyclerView inside a collapsed bottom sheet dialog.
 * Clicks on action rows go through performAction to callbacks the caller sets, and the sheet then
 * closes if isDismissable is set. The companion show helper sets data and actionClick before
 * showing, and onViewCreated then passes data to the adapter. onCreateDialog attaches the show,
 * cancel and key listeners, and disposables are cleared in onDestroy.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.resources3.LayoutIds
import app.resources3.ViewIds
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import app.ui.binding.ActionRowBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.travelsuite.data.trips.models.TripSegment
import builder.AdapterBuilder
import binding.Bindable
import extensions.sortItems

open class ListBottomSheetDialog : InjectableBottomSheetDialog(), Bindable {

    /**
     * Read only in onViewCreated, so it must be set before the view is created; a null value
     * leaves the adapter unfilled.
     */
    var data: List<BottomSheetItem>? = ArrayList()

    /**
     * BottomSheetActionItem rows are built from ActionRowBinding, and each row's click callback
     * calls performAction for that item.
     */
    open var adapter: DelegateAdapter = AdapterBuilder(4)
            .addFactory(object : ViewHolderFactory(BottomSheetActionItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val actionRowBinding = ActionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    return BottomSheetActionItemVH(actionRowBinding) { item: BottomSheetActionItem -> performAction(item) }
                }
            })
            .build()

    override var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * When true, both performAction overloads call dismiss after running their callback.
     */
    open var isDismissable = true
    var actionClick: ((BottomSheetItem) -> Unit)? = null
    private var actionDismiss: ((BottomSheetDismissItem) -> Unit)? = null
    var actionTripBookmarkClick: ((BottomSheetTripItem, TripSegment) -> Unit)? = null
    private var dismissItem: BottomSheetDismissItem? = null

    private var setOnShowCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        configDialog(dialog)
        return dialog
    }

    private fun configDialog(dialog: Dialog) {
        dialog.setOnShowListener { onShow(it) }
        // isCancelable is checked once, when the dialog is created; cancelling then goes to
        // onDismiss.
        if (isCancelable) {
            dialog.setOnCancelListener { onDismissTarget(dialog) }
        }
        dialog.setOnKeyListener { di, keyCode, event -> onKey(dialog, di, keyCode, event) }
    }

    private fun onShow(di: DialogInterface?) {
        setOnShowCallback?.invoke()
        // Looks up the Material bottom sheet container by its library id and sets it to
        // STATE_COLLAPSED, so each show starts at the peek height rather than expanded.
        val bottomSheet = (di as? Dialog)?.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun onDismissTarget(target: Dialog) {
        onDismiss(target)
    }

    private fun onKey(target: Dialog, di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the dialog's own cancel handling does not run
        // and onDismiss is called directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDismiss(target)
            return true
        }
        return false
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // actionDismiss runs only after the framework's cancel handling, and only when a dismiss
        // item is present.
        if (null != dismissItem) {
            actionDismiss?.invoke(dismissItem!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearDisposable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing these listeners stops the dialog from calling back into this fragment after its
        // view is destroyed.
        dialog?.setOnCancelListener(null)
        dialog?.setOnDismissListener(null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(LayoutIds.element_shared_bottomsheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvBottomsheet: RecyclerView? = requireView().findViewById(ViewIds.rvBottomSheet)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvBottomsheet?.layoutManager = layoutManager
        rvBottomsheet?.adapter = adapter
        // The list is handed to the adapter through the sortItems extension.
        data?.let { adapter.sortItems(it) }
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    fun performAction(item: BottomSheetItem) {
        actionClick?.invoke(item)
        if (isDismissable) {
            dismiss()
        }
    }

    /**
     * Overload for trip rows: it passes both the item and its segment to actionTripBookmarkClick
     * and follows the same dismiss rule.
     */
    fun performAction(item: BottomSheetTripItem, tripSegment: TripSegment) {
        actionTripBookmarkClick?.invoke(item, tripSegment)
        if (isDismissable) {
            dismiss()
        }
    }

    companion object {

        /**
         * Creates a new instance, sets its data and click callback as plain properties, and shows
         * it under the tag "bottomSheet". These values are not saved in the fragment arguments.
         */
        fun show(fragmentManager: FragmentManager, data: List<BottomSheetItem>, action: ((BottomSheetItem) -> Unit)?) {
            val listBottomSheetDialog = ListBottomSheetDialog()
            listBottomSheetDialog.data = data
            listBottomSheetDialog.actionClick = action
            listBottomSheetDialog.show(fragmentManager, "bottomSheet")
        }
    }
}
