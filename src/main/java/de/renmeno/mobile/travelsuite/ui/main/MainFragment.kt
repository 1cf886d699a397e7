package de.renmeno.mobile.travelsuite.ui.main

interface MainFragment
{
    fun onReselected()                      {}
    // By default first-time, selected and deselected callbacks all just toggle setSelected.
    fun onFirstTimeSelected()               { setSelected(true) }
    fun onSelected()                        { setSelected(true) }
    fun onDeselected()                      { setSelected(false) }
    fun setSelected(selected: Boolean)
}
