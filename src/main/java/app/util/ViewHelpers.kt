package app.util

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * View helpers that the screens, view holders and data bindings share: visibility, images, text,
 * sizes, margins, paddings and on-screen geometry.
 */
object ViewHelpers {

    /** [View.VISIBLE] when [visible], else [View.GONE]; a null view is left alone. */
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visible(visible)
    }

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    @JvmStatic
    fun setImageDrawable(drawable: Drawable?, view: ImageView) {
        view.setImageDrawable(drawable)
    }

    @JvmStatic
    fun setTint(view: ImageView, tint: ColorStateList?) { view.imageTintList = tint }

    @JvmStatic
    fun setImageTint(view: ImageView, @ColorInt color: Int) {
        view.imageTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun setTextColorRes(view: TextView, @ColorRes color: Int) {
        // 0 names no colour (a bound value not loaded yet): the text keeps its colour.
        if (color == 0) return
        view.setTextColor(ContextCompat.getColor(view.context, color))
    }

    @JvmStatic
    fun setTextRes(view: TextView, @StringRes text: Int) {
        view.setText(text)
    }

    @JvmStatic
    fun setBackgroundRes(view: View, @DrawableRes background: Int) {
        view.setBackgroundResource(background)
    }

    /** Sets the layout height in pixels (or MATCH_PARENT / WRAP_CONTENT). */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun setPaddingTop(view: View, top: Int) {
        view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingBottom(view: View, bottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    }

    /** Sets the given margins in pixels; a null margin keeps its current value. */
    @JvmStatic
    fun updateMargins(view: View, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        start?.let { params.marginStart = it }
        top?.let { params.topMargin = it }
        end?.let { params.marginEnd = it }
        bottom?.let { params.bottomMargin = it }
        view.layoutParams = params
    }

    /** Whether the view is laid out and shown, so that its place on screen can be measured. */
    @JvmStatic
    fun isShownOnScreen(view: View): Boolean = view.isLaidOut && view.isShown

    /** The view's top left corner on screen, x to y. */
    @JvmStatic
    fun locationOnScreen(view: View): Pair<Int, Int> {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Pair(location[0], location[1])
    }

    /** Whether [view] shows whole inside the visible part of [parent]. */
    @JvmStatic
    fun isFullyVisibleIn(view: View, parent: View): Boolean {
        val viewRect = Rect()
        val parentRect = Rect()
        if (!view.getGlobalVisibleRect(viewRect) || !parent.getGlobalVisibleRect(parentRect)) {
            return false
        }
        return viewRect.width() == view.width && viewRect.height() == view.height &&
            parentRect.contains(viewRect)
    }
}
