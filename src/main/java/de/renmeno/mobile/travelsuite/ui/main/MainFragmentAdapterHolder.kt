/*
 * Pairs a main fragment with its selection flag, null until first selected.
 */
package de.renmeno.mobile.travelsuite.ui.main

data class MainFragmentAdapterHolder(val fragment: MainFragment, var selected: Boolean? = null)
