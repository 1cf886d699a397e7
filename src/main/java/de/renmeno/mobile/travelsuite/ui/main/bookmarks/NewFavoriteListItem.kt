package de.renmeno.mobile.travelsuite.ui.main.bookmarks

/**
 * Empty marker type that lets an adapter bind the row used for creating a new list.
 */
class NewFavoriteListItem
