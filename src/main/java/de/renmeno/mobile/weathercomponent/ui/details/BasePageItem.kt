/*
 * Lets a pager page supply a title resource and react to selection through a single
 * setPageSelected hook.
 */
package de.renmeno.mobile.weathercomponent.ui.details

import androidx.annotation.StringRes

interface BasePageItem {

    @get:StringRes
    val pageTitle: Int

    /**
     * The position argument is ignored.
     */
    fun onPageSelected(position: Int) = setPageSelected(true)

    fun onPageDeselected() = setPageSelected(false)

    fun setPageSelected(isSelected: Boolean)

}
