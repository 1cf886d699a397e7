package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The gallery header's tabs: as many as the content has, scrolling when they don't fit. */
class FlexibleTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    init {
        tabMode = MODE_SCROLLABLE
    }
}
