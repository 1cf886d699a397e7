/*
 * Supplies search-screen callbacks: one returns the search box text to the calling activity and
 * closes this one, the other clears the view model's search text.
 */
package de.renmeno.mobile.travelsuite.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.logic.SearchActivityViewModel

import androidx.appcompat.app.AppCompatActivity

class UiEventsHandler(
    private val activity: AppCompatActivity,
    private val viewModel: SearchActivityViewModel
) {
    /**
     * The query is nested in a bundle under KEY_RESULT_BUNDLE, and this data intent is sent with
     * the RESULT_CANCELED code.
     */
    val onSearchBackPressed: () -> Unit = {
        val data = Intent()
        val bundle = Bundle()
        bundle.putString("KEY_SEARCH_QUERY", activity.findViewById<SearchEditView>(R.id.uiSearchBox).searchText)
        data.putExtra("KEY_RESULT_BUNDLE", bundle)
        activity.setResult(Activity.RESULT_CANCELED, data)
        activity.supportFinishAfterTransition()
    }

    val onSearchClear: () -> Unit = {
        viewModel.searchText.postValue(null)
    }
}
