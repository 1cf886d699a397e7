/*
 * Shows a bare screen holding a single SearchEditView inside a FrameLayout, built in code without
 * a layout file.
 */
package de.renmeno.mobile.travelsuite.test

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import de.renmeno.mobile.travelsuite.ui.search.SearchEditView
import de.renmeno.tourset.R

class TestActivity1 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place before any view is created.
        setTheme(R.style.Base_Theme_MaterialComponents_Light_Bridge)
        super.onCreate(savedInstanceState)
        val searchEditView = SearchEditView(this)
        searchEditView.id = R.id.uiSearchBox

        val frameLayout = FrameLayout(this)
        frameLayout.addView(searchEditView)

        setContentView(frameLayout)
    }
}
