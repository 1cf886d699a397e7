/*
 * Shows one chosen adapter item, or an empty placeholder, as a single view that is measured, laid
 * out and drawn by hand instead of being added as a child. When tapped, it opens a
 * BottomSheetDropdownDialog listing the adapter's items. Selection lives in selectedPosition and
 * selectedView, and changes through setSelectedPosition, selectedItem or a new adapter. The dialog
 * receives this spinner, the current position and spinnerListener. An icon chosen by the enabled
 * flag is painted over the content, and a registered observer dismisses any open dialog and
 * requests a new layout when the adapter reports a change.
 */
package de.renmeno.coreui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.resources2.BottomSheetDropdownDialog
import app.resources2.ItemClickListener
import com.google.android.material.textfield.TextInputLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat

class BottomSheetSpinner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : ViewGroup(context, attrs, 0) {

    private val dataSetObserver = DataSetObserver()
    private val enabledIcon: Drawable?
    private val disabledIcon: Drawable?
    private val fragmentManager: FragmentManager

    /**
     * Never added as a child, so it gets no touch events; only onMeasure, onLayout and onDraw here
     * size and paint it.
     */
    private var selectedView: View? = null
        set(value) {
            field = value
            // With showCustomHint, the XML hint is dropped on the first assignment, which init
            // already makes, so hintText stays null and the dialog opens without a title.
            if (showCustomHint) {
                hintText = null
            }
            // Example: with showHintOnEmptyView false, an emptyView that is a TextInputLayout gets
            // no hint, while a TextInputLayout from the adapter gets hintText when it is not null.
            if ((value != emptyView || showHintOnEmptyView) && value is TextInputLayout) {
                hintText?.let { value.hint = it }
            }
            requestLayout()
            invalidate()
        }
    private var selectedPosition: Int = AdapterView.INVALID_POSITION
    private var dropDownPopup: BottomSheetDropdownDialog? = null
    var spinnerListener: ItemClickListener? = null
    var fragment: Fragment? = null
    var requestCode: Int = 0
    private val emptyView: View?
    internal val emptyDropDownView: View?
    private var iconEnabled: Boolean = true
    private val iconMargin: Int
    private val showHintOnEmptyView: Boolean
    private val showCustomHint: Boolean

    private var hintText: CharSequence?

    var adapter: BaseAdapter? = null
        set(value) {
            // Moves the observer from the old adapter to the new one; any assignment, even of the
            // same adapter, resets the selection to the empty view.
            field?.unregisterDataSetObserver(dataSetObserver)
            field = value
            value?.registerDataSetObserver(dataSetObserver)
            dropDownPopup?.dismiss()
            requestLayout()
            invalidate()
            selectedPosition = AdapterView.INVALID_POSITION
            selectedView = emptyView
        }


    /**
     * Null when nothing is selected or the stored position is out of range for the current adapter
     * count.
     */
    var selectedItem: Any?
        get() = selectedPosition.takeIf { it in 0 until (adapter?.count ?: 0) }?.let { adapter?.getItem(it) }
        set(value) {
            // Compares every item with ==, so with equal items the last one wins. A value that is
            // not found leaves the selection unchanged, and the listener is never told.
            val count = adapter?.count ?: 0
            if (count > 0) {
                for (i in 0 until count) {
                    if (adapter?.getItem(i) == value) {
                        setSelectedPosition(i, true)
                    }
                }
            }
        }


    /**
     * A valid position asks the adapter for a fresh view with no convertView. Any other position,
     * such as 5 with three items, selects the empty view, yet a user selection still passes 5 to
     * the listener.
     */
    fun setSelectedPosition(position: Int, programmatically: Boolean) {
        this.selectedView = when (position) {
            in 0 until (adapter?.count ?: 0) -> {
                this.selectedPosition = position
                checkNotNull(adapter).getView(position, null, this)
            }
            else -> {
                this.selectedPosition = AdapterView.INVALID_POSITION
                emptyView
            }
        }
        if (!programmatically) {
            spinnerListener?.onItemClick(position)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The selected view is not a child, so nothing else paints it.
        selectedView?.draw(canvas)
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        when {
            // The chain draws only when iconEnabled is true and enabledIcon exists; the icon is
            // stretched over the whole view minus iconMargin on the right.
            isEnabled -> iconEnabled.takeIf { it }?.let { enabledIcon?.setBounds(0, 0, width - iconMargin, height) }?.run {
                enabledIcon?.draw(canvas)
            }
            else -> disabledIcon?.let { icon ->
                val iconWidth = icon.intrinsicWidth
                val iconHeight = icon.intrinsicHeight
                // The disabled icon keeps its intrinsic size, is centred vertically and ends
                // iconMargin from the right, whatever iconEnabled says. A 24x24 icon in a 300x56
                // view with margin 16 gets bounds 260,16 to 284,40.
                val top = (height - iconHeight) / 2
                val left = width - iconMargin - iconHeight
                icon.setBounds(left, top, left + iconWidth, top + iconHeight)
                icon.draw(canvas)
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The selected view gets the same bounds this view received from its parent.
        selectedView?.layout(l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        selectedView?.run {
            // The child's height spec is EXACTLY this view's measured height when its layout
            // height is match_parent, and UNSPECIFIED otherwise. This view then takes the child's
            // measured size; without a selected view, the default size from super stands.
            val widthMode = if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) MeasureSpec.EXACTLY else MeasureSpec.UNSPECIFIED
            measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this@BottomSheetSpinner.measuredHeight, widthMode))
            this@BottomSheetSpinner.setMeasuredDimension(measuredWidth, measuredHeight)
        }
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // A new dialog is built on each tap and replaces any open one. It reads hintText,
            // adapter, selectedPosition and spinnerListener at that moment, so a later change to
            // spinnerListener does not reach an open dialog.
            setOnClickListener {
                dropDownPopup?.dismiss()
                BottomSheetDropdownDialog.newInstance(
                        title = hintText,
                        adapterElements = adapter
                ).apply {
                    spinner = this@BottomSheetSpinner
                    selectedPosition.takeIf { it != AdapterView.INVALID_POSITION }?.let { position = it }
                    onItemClickListener = spinnerListener
                }.also {
                    dropDownPopup = it
                    it.show(fragmentManager, "BottomSheetSpinner")
                }
            }
        } else {
            setOnClickListener(null)
        }
        // Redraws so onDrawForeground switches between the enabled and disabled icon.
        invalidate()
    }

    /**
     * Only dismisses and relayouts: selectedView keeps the view built earlier, so changed item
     * content appears only after the next setSelectedPosition.
     */
    private inner class DataSetObserver : android.database.DataSetObserver() {
        override fun onChanged() {
            dropDownPopup?.dismiss()
            requestLayout()
            invalidate()
        }

        override fun onInvalidated() {
            dropDownPopup?.dismiss()
            requestLayout()
            invalidate()
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        // ViewGroup skips onDraw by default; without this, the selected view would never be
        // painted.
        setWillNotDraw(false)

        val inflater = LayoutInflater.from(context)
        enabledIcon = ContextCompat.getDrawable(context, R.drawable.adac_spinner)?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.tint_daynight_icon))
        }
        disabledIcon = ContextCompat.getDrawable(context, R.drawable.ic_lock_black_tertiary)?.apply {
            DrawableCompat.setTint(this, ContextCompat.getColor(context, R.color.tint_daynight_icon))
        }
        // The context must itself be a FragmentActivity; any other context, including a wrapper
        // around one, throws ClassCastException here.
        fragmentManager = (context as FragmentActivity).supportFragmentManager
        val spinnerDefaultIconMargin = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_spinner_icon_margin)
        context.obtainStyledAttributes(attrs, R.styleable.BottomSheetSpinner).run {
            iconMargin = getDimensionPixelSize(R.styleable.BottomSheetSpinner_spinner_icon_margin, spinnerDefaultIconMargin)
            iconEnabled = getBoolean(R.styleable.BottomSheetSpinner_spinner_icon_enabled, true)
            // -1 means no layout; only ids above zero are inflated, unattached, so a missing
            // attribute leaves the view null.
            val emptyViewLayoutResId = getResourceId(R.styleable.BottomSheetSpinner_empty_layout, -1)
            val emptyDropDownViewLayoutResId = getResourceId(R.styleable.BottomSheetSpinner_empty_dropdown_layout, -1)
            hintText = getText(R.styleable.BottomSheetSpinner_hintText)
            emptyView = if (emptyViewLayoutResId > 0) inflater.inflate(emptyViewLayoutResId, this@BottomSheetSpinner, false) else null
            emptyDropDownView = if (emptyDropDownViewLayoutResId > 0) inflater.inflate(emptyDropDownViewLayoutResId, this@BottomSheetSpinner, false) else null
            showHintOnEmptyView = getBoolean(R.styleable.BottomSheetSpinner_showHintOnEmptyView, false)
            showCustomHint = getBoolean(R.styleable.BottomSheetSpinner_showCustomHint, false)
            // Runs the selectedView setter, which reads showCustomHint, showHintOnEmptyView and
            // hintText, so those must be assigned first.
            selectedView = emptyView
            // Calls the overridden setEnabled, which installs the click listener that opens the
            // dialog.
            isEnabled = getBoolean(R.styleable.BottomSheetSpinner_android_enabled, true)
            recycle()
        }
    }
}
