package de.renmeno.mobile.travelsuite.util.androidPlatform.view.appbarLayout

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Offset listener of an [AppBarLayout] that reports only changes between fully expanded, fully
 * collapsed and in between ([State.IDLE]), once per change.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    private var currentState: State? = null

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
