package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.appbar.MaterialToolbar
import de.renmeno.tourset.R

/** The app's screen toolbar: a title from the layout or the screen, shown and hidden with the map's sheets. */
class MainToolbar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {

    init {
        context.obtainStyledAttributes(attrs, R.styleable.MainToolbar).apply {
            getString(R.styleable.MainToolbar_toolbarTitle)?.let { title = it }
            recycle()
        }
    }

    fun setToolbarTitle(@StringRes titleRes: Int) {
        setTitle(titleRes)
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
