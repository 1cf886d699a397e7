/*
 * Shows a spinner's choices as a list in a sheet: onCreateView stacks the adapter's drop-down
 * views under an optional top view from the spinner. Tapping an item goes through
 * DropdownItemClickListener, which moves the spinner to that index and dismisses the sheet.
 * Tapping the top view only dismisses. The spinner and adapter are plain fields, so they must be
 * set before the sheet is shown. onDestroyView empties the list so its views can be added again
 * later.
 */
package app.resources2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.SpinnerAdapter
import de.renmeno.coreui.BottomSheetSpinner
import dialogs.BaseDialogFragment

/**
 * Bottom sheet based spinner.
 *
 */
class BottomSheetDropdownDialog : BaseDialogFragment() {
    var spinner: BottomSheetSpinner? = null
    var adapter: SpinnerAdapter? = null
    var title: CharSequence? = null
    /** The spinner's selected position when the sheet opens. */
    var position: Int = AdapterView.INVALID_POSITION
    var onItemClickListener: ItemClickListener? = null
    val viewCache: MutableMap<Any, Any> =
        LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing here writes spinner to the Bundle, so an instance recreated by the framework
        // arrives with it null and closes at once.
        if (spinner == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(LayoutResources.ui_bottom_sheet_dialog, container, false)
        val adapter: SpinnerAdapter? = this.adapter
        val contentView: LinearLayout = view.findViewById(ViewIds.bottom_sheet_content)
        // Extra top view defined by spinner
        val spinner: BottomSheetSpinner? = this.spinner
        if (spinner != null) {
            val extraTopView: View? = spinner.emptyDropDownView
            if (extraTopView != null) {
                extraTopView.setOnClickListener { dismiss() }
                contentView.addView(extraTopView)
            }
        }
        if (adapter != null && adapter.count != 0) {
            for (i in 0 until adapter.count) {
                // convertView is null, so each row gets a fresh view.
                val itemView: View = adapter.getDropDownView(i, null, contentView)
                // A row that already handles its own clicks keeps that handler, so tapping it
                // neither changes the spinner nor closes the sheet.
                if (!itemView.hasOnClickListeners()) {
                    itemView.setOnClickListener(DropdownItemClickListener(this, i))
                }
                contentView.addView(itemView)
            }
        }
        return view
    }

    override fun onDestroyView() {
        val view: View? = getView()
        if (view != null) {
            val contentView: LinearLayout? = view.findViewById(ViewIds.bottom_sheet_content)
            // Detaches the rows and the spinner's top view; a view still attached here would make
            // addView throw when the next sheet adds it.
            contentView?.removeAllViews()
        }
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        spinner?.spinnerListener
    }

    companion object {
        val DEFAULT_POSITION = 0

        fun newInstance(title: CharSequence?, adapterElements: SpinnerAdapter?): BottomSheetDropdownDialog =
            BottomSheetDropdownDialog().apply {
                this.title = title
                adapter = adapterElements
            }
    }
}
