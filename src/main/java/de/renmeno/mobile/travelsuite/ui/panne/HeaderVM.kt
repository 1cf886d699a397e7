/*
 * Header row data; title is a string resource id and the divider is off by default.
 */
package de.renmeno.mobile.travelsuite.ui.panne

data class HeaderVM(val title: Int,
                    val hasDivider: Boolean = false)
