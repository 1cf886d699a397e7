/*
 * Wraps a CategoryFilterSubject as a filter with order 1, read and written by Moshi under the
 * "subject" key. Items sort by their subject and show that subject's label on the button.
 */
package de.renmeno.mobile.travelsuite.data.filters

import android.content.Context
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class CategoryFilterItem(
    @Json(name = "subject")
    val subject: CategoryFilterSubject
) : FilterItem(filterType = FilterType.CATEGORY, order = 1) {
    companion object {
        val DEFAULT = CategoryFilterItem(subject = CategoryFilterSubject.DEFAULT)
    }

    override fun compareTo(other: FilterItem): Int {
        // Category items compare by enum declaration order. Any other filter type gives -1, so
        // this item sorts before it.
        return if (other is CategoryFilterItem) {
            this.subject.compareTo(other.subject)
        } else {
            -1
        }
    }

    /**
     * DEFAULT has no label of its own and uses the filter type's generic text.
     */
    override fun getButtonText(context: Context): String = when (subject) {
        CategoryFilterSubject.DEFAULT -> super.getButtonText(context)
        else -> context.getString(subject.textRes)
    }
}
