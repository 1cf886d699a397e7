/*
 * Extends TabLayout so that every tab shows its label in its own AppCompatTextView, with a fixed
 * text size, and switches font and color between two pairs as the selection moves. newTab builds
 * the text view, addTab copies the tab's text into it once the tab is added, and
 * setupWithViewPager registers the listener that restyles tabs and drives the pager. Tabs in a
 * layout never set up with a non-null ViewPager keep their text view but are never restyled.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.renmeno.tourset.R

/**
 * Custom TabLayout that supports custom fonts and such
 */
class AdacTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs) {

    /**
     * These typeface and color pairs are applied by the selection listener. fontSize comes from
     * getDimension, so it is in pixels, which is why newTab sets it with COMPLEX_UNIT_PX.
     */
    private val deselectedTabFont = ResourcesCompat.getFont(context, R.font.milo_adac_mob_regular)
    private val selectedTabFont = ResourcesCompat.getFont(context, R.font.milo_adac_mob_bold)
    private val fontSize = resources.getDimension(R.dimen.tab_layout_font_size)

    private val selectedTabTextColor =
        ResourcesCompat.getColor(resources, R.color.black_primary, null)
    private val deselectedTabTextColor =
        ResourcesCompat.getColor(resources, R.color.black_secondary, null)

    /**
     * On selection this also moves the pager to tab.position, which keeps the pager in step with
     * taps. The as? casts mean tabs whose custom view is not an AppCompatTextView are skipped.
     */
    private fun setupCustomFontListener(viewPager: ViewPager) {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                viewPager.currentItem = tab.position

                val customView = tab.customView as? AppCompatTextView
                customView?.typeface = selectedTabFont
                customView?.setTextColor(selectedTabTextColor)
            }

            override fun onTabReselected(tab: Tab) {
            }

            override fun onTabUnselected(tab: Tab) {
                val customView = tab.customView as? AppCompatTextView
                customView?.typeface = deselectedTabFont
                customView?.setTextColor(deselectedTabTextColor)
            }
        })
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)
        // The text is copied again here because it may be set on the tab after newTab ran and
        // before the tab was added.
        val tabTextView = tab.customView as AppCompatTextView
        tabTextView.text = tab.text
    }

    override fun newTab(): Tab {
        val tab = super.newTab()

        val tabTextView = AppCompatTextView(context)
        // Setting the custom view also refreshes the tab's view
        tab.customView = tabTextView
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        // layoutParams is non-null here only because assigning customView above placed the view
        // inside the tab's view, which gave it params. Moving these lines above that assignment
        // would throw.
        tabTextView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        tabTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tabTextView.text = tab.text
        return tab
    }

    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        viewPager?.let { setupCustomFontListener(it) }
    }

    init {
        tabMode = MODE_SCROLLABLE
    }

    companion object
}
