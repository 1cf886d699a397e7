package de.renmeno.mobile.travelsuite.ui.profiling.main.elements

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The profiling screen's card counter: a horizontal bar filled up to the current card (1-based)
 * out of the number of cards set with setMax.
 */
class ProfilingProgressView(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    fun setCurrentProgress(currentProgress: Int) {
        progress = currentProgress
    }
}
