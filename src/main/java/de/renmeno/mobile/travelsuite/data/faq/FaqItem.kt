/*
 * One question and answer of an FAQ, parsed from JSON and shown as a list row; the list's diff
 * logic matches rows by title and compares their contents through ViewUtils.sameAs.
 */
package de.renmeno.mobile.travelsuite.data.faq

import androidx.annotation.Keep
import app.diff.ItemDiffCallback
import app.listing.ListItem
import app.util.ViewUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FaqItem(
    @Json(name = "title")
    val title: String,
    @Json(name = "answer")
    val answer: String,
    @Transient
    val expanded: Boolean = false
) : ListItem {

    override fun <T : ItemDiffCallback> areContentsTheSame(other: T): Boolean =
        ViewUtils.sameAs(this, other)

    /**
     * Identity is the title alone, so two questions with equal titles count as the same row even
     * if their answers differ.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T) =
        other is FaqItem && other.title == this.title

    override fun marginTop(other: ListItem): Int? = null

    override fun marginBottom(other: ListItem): Int? = null

    override var showDividers: Boolean = false

    override fun marginStart(other: ListItem): Int? = null

    override fun marginEnd(other: ListItem): Int? = null

}
