/*
 * Chooses whether the search bar's leading button searches or goes back.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

enum class SearchBarButtonAction { Search, Back }
