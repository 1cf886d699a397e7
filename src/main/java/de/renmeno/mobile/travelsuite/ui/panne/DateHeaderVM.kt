package de.renmeno.mobile.travelsuite.ui.panne

/**
 * The day heading above the status messages of that day; date is the messages' dateText as given.
 */
data class DateHeaderVM(val date: String?)
