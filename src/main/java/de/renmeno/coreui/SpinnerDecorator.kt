/*
 * Draws the spinner icon over a FrameLayout's children, inset on the right by a margin taken from
 * an attribute or, failing that, a dimension resource.
 */
package de.renmeno.coreui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.jvm.JvmOverloads

/**
 * Helper class to show the spinner icon of the bottom sheet spinner
 */
class SpinnerDecorator @JvmOverloads constructor(context : Context, attrs : AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    private val icon : Drawable
    private var iconMargin : Int

    init {

        // Layouts skip their own drawing by default, so without this the icon would not be
        // painted.
        setWillNotDraw(false)

        val defaultIconMargin = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_spinner_icon_margin)
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SpinnerDecorator)
        iconMargin = styledAttrs.getDimensionPixelSize(R.styleable.SpinnerDecorator_spinner_icon_margin, defaultIconMargin)

        icon = context.getDrawable(R.drawable.adac_spinner)!!
        styledAttrs.recycle()
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        // Bounds are recomputed on every draw so the icon follows the view's size: a 300 px wide
        // view with a 16 px margin gets bounds 0 to 284, stretched to full height.
        icon.setBounds(0,0,width - iconMargin, height)
        icon.draw(canvas)
    }
}
