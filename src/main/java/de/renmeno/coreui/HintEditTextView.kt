/*
 * Shows a caption popup over an edit field while the field holds focus. The styled attributes are
 * read once in init into mutable properties, and one PopupWindow is built there and reused. Each
 * focus gain builds a new TextView from the current properties, measures it, computes offsets and
 * shows it anchored to this view. Losing focus or detaching dismisses it, so property changes only
 * appear on the next focus gain.
 */
package de.renmeno.coreui

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.JvmOverloads

/**
 * An [EditText] which displays a small popup textview above its top, if it has focus. The style fully
 * depends on the usage of a Drawable and is highly customizable therefore.
 *
 * The popup text can be set using [popupText].
 */
open class HintEditTextView @JvmOverloads constructor(context : Context, attrs : AttributeSet?) : AppCompatEditText(context, attrs) {
    var popupDrawable : Drawable?
    var popupText : CharSequence?
    var popupTextColor : Int
    /**
     * Style resource applied to the caption; 0 when the attribute is unset.
     */
    private val popupTextAppearance: Int
    /**
     * True when the popupXOffset attribute is absent; the caption is then shifted by half its
     * width and xOffsetVal is ignored.
     */
    var xOffsetModeCenter : Boolean
    var xOffsetVal : Float
    var yExtraOffset : Float
    /**
     * When true, the popup is also lifted by the parent view's height.
     */
    var aboveParent : Boolean
    private val popupWindow : PopupWindow

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs,
                R.styleable.HintEditTextView)
        popupDrawable = styledAttrs.getDrawable(R.styleable.HintEditTextView_popupDrawable)
        popupText = styledAttrs.getText(R.styleable.HintEditTextView_popupText)
        popupTextColor = styledAttrs.getColor(R.styleable.HintEditTextView_popupColor, Color.BLACK)
        popupTextAppearance = styledAttrs.getResourceId(R.styleable.HintEditTextView_popupTextAppearance, 0)
        xOffsetModeCenter = !styledAttrs.hasValue(R.styleable.HintEditTextView_popupXOffset)
        xOffsetVal = styledAttrs.getDimension(R.styleable.HintEditTextView_popupXOffset, 0f)
        yExtraOffset = styledAttrs.getDimension(R.styleable.HintEditTextView_popupYExtraOffset, 0f)
        aboveParent = styledAttrs.getBoolean(R.styleable.HintEditTextView_aboveParent, false)

        popupWindow = PopupWindow(context).apply {
            setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Not focusable, so showing the popup leaves focus and the keyboard with this field.
            isFocusable = false
            isOutsideTouchable = false
        }

        styledAttrs.recycle()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // The popup needs the anchor's window, so focus that arrives before attachment shows
            // nothing.
            if (isAttachedToWindow) {
                val tvCaption = TextView(context).apply {
                    text = popupText
                    background = popupDrawable
                    textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                    gravity = Gravity.CENTER
                    setTextAppearance(context, popupTextAppearance)
                    setTextColor(popupTextColor)
                }

                val location = intArrayOf(0, 0)
                getLocationInWindow(location)
                val tapLeft = location[0]
                // Width is capped at the room right of this view, so a root 1080 px wide with this
                // view at x 200 allows at most 880 px; height is unbounded.
                tvCaption.measure(MeasureSpec.makeMeasureSpec(rootView.width - tapLeft, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                val captionHeight = tvCaption.measuredHeight
                val captionWidth = tvCaption.measuredWidth

                popupWindow.contentView = tvCaption

                val parent = parent as? View
                val parentHeight = parent?.height ?: 0
                // Offsets are relative to the anchor's bottom-left corner: a caption 40 px high
                // with yExtraOffset 8 gives -48, and with aboveParent and a 100 px parent it gives
                // -148.
                val yOffset =  if (aboveParent) {
                    -captionHeight - yExtraOffset.toInt() - parentHeight
                } else {
                    -captionHeight - yExtraOffset.toInt()
                }

                // In center mode a 120 px wide caption gives an x offset of 60.
                val xOffset = if (xOffsetModeCenter) {
                    captionWidth / 2
                } else {
                   xOffsetVal.toInt()
                }
                popupWindow.showAsDropDown(this, xOffset, yOffset)
            }
        } else {
            popupWindow.dismiss()
        }
    }

    override fun onDetachedFromWindow() {
        // Dismissed before super so the popup does not outlive the anchor's window.
        popupWindow.dismiss()
        super.onDetachedFromWindow()
    }

}
