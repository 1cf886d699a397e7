package de.renmeno.mobile.travelsuite.ui.main

interface MainFragment
{
    fun onReselected()                      {}
    // By default first-time, selected and deselected callbacks all just set isSelected.
    fun onFirstTimeSelected()               { isSelected = true }
    fun onSelected()                        { isSelected = true }
    fun onDeselected()                      { isSelected = false }
    var isSelected: Boolean
}
