/*
 * Result model in which only url is guaranteed to be non-null.
 */
package de.renmeno.mobile.travelsuite.data.tutorials.model

data class TutorialVideo(
    val url: String,
    val title: String?,
    val description: String?,
    val thumbnailUrl: String?
)
