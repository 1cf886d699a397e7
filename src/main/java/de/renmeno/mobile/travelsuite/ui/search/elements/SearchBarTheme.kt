/*
 * Selects the search bar background: White raised, Grey flat.
 */
package de.renmeno.mobile.travelsuite.ui.search.elements

enum class SearchBarTheme { White, Grey }
