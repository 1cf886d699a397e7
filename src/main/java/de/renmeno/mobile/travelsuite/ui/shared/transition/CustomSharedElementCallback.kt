/*
 * Replaces the shared elements that the transition framework proposes with the views listed in
 * sharedElementViews. When that list is empty, the framework's mapping is left untouched.
 * Otherwise every proposed name not starting with "android" is removed from both the name list and
 * the view map. Each listed view that has a transition name is then added under that name, and
 * views without one are skipped.
 */
package de.renmeno.mobile.travelsuite.ui.shared.transition

import android.view.View
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat

class CustomSharedElementCallback : SharedElementCallback() {

    val sharedElementViews = mutableListOf<View>()

    override fun onMapSharedElements(
        names: MutableList<String>?,
        sharedElements: MutableMap<String, View>?
    ) {
        // Callers fill sharedElementViews before the transition maps its elements.
        if (sharedElementViews.isNotEmpty()) {
            removeObsoleteElements(names, sharedElements, mapObsoleteElements(names))

            sharedElementViews.forEach { view ->
                ViewCompat.getTransitionName(view)?.also {
                    names?.add(it)
                    sharedElements?.put(it, view)
                }
            }
        }
    }

    /**
     * Returns an empty list for null or empty input. Names starting with "android", such as system
     * bar elements, are never reported as obsolete.
     */
    fun mapObsoleteElements(names: MutableList<String>?): List<String> {
        val obsoleteNames = mutableListOf<String>()
        if (names.isNullOrEmpty()) {
            return obsoleteNames
        }
        names.forEach { name ->
            if (!name.startsWith("android")) {
                obsoleteNames.add(name)
            }
        }
        return obsoleteNames
    }

    fun removeObsoleteElements(
        names: MutableList<String>?,
        sharedElements: MutableMap<String, View>?,
        obsoleteNames: List<String>
    ) {
        if (obsoleteNames.isEmpty()) {
            return
        }
        // Names are removed from the list and the map separately, because either one may be null.
        names?.removeAll(obsoleteNames)
        obsoleteNames.forEach { name ->
            sharedElements?.remove(name)
        }
    }
}
