/*
 * Data-binding adapter functions for two-way binding of a SearchEditView's search text. One
 * attaches a change notifier, one writes the bound value and one reads it back.
 */
@file:JvmName("SearchEditViewKt")

package de.renmeno.mobile.travelsuite.ui.search

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import androidx.databinding.InverseBindingListener
import de.renmeno.mobile.travelsuite.R as AppR

/**
 * Adds a new watcher on each non-null call and never removes one. After that, every edit asks the
 * binding to read the text again.
 */
fun SearchEditView.setListener(listener: InverseBindingListener?) {
    if (listener != null) {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                listener.onChange()
            }
        }.also { textWatcher ->
            findViewById<AppCompatEditText>(AppR.id.searchEditText).addTextChangedListener(textWatcher)
        }
    }
}

fun SearchEditView.setSearchTextBinding(text: String?) {
    // Skipping equal values stops a write from firing the change listener again and looping.
    if (text != searchText) {
        searchText = text
    }
}

fun SearchEditView.getSearchTextBinding(): String? {
    return searchText
}
