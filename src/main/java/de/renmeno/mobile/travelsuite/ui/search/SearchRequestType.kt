/*
 * Two search request kinds, with declaration order giving ordinals 0 and 1.
 */
package de.renmeno.mobile.travelsuite.ui.search

enum class SearchRequestType {
  MapRequest,
  CoroanRequest
}
