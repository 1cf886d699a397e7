/*
 * Wraps a single chosen category subject as a filter that Moshi can store under the key subject,
 * that can be ordered against other filters, and that can label a button.
 */
package de.renmeno.mobile.travelsuite.data.filters.model

import android.content.Context

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.data.filters.model.base.BaseFilter
import de.renmeno.mobile.travelsuite.data.filters.model.base.FilterSettingType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CategoryFilterItem(
    @Json(name = "subject") val subject: CategoryFilterSubject,
) : BaseFilter(FilterSettingType.CATEGORY, 1), Comparable<BaseFilter> {

    /**
     * Category filters sort by the declaration order of their subjects. Against any other filter
     * kind this one always returns -1.
     */
    override fun compareTo(other: BaseFilter): Int = when (other) {
        is CategoryFilterItem -> subject compareTo other.subject
        else -> -1
    }

    override fun areDefaultOptionsSelected(): Boolean = this == DEFAULT

    /**
     * The default subject falls back to the base class's button text. Any other subject shows its
     * own label.
     */
    override fun getButtonText(context: Context): String = when (subject) {
        CategoryFilterSubject.DEFAULT -> super.getButtonText(context)
        else -> context.getString(subject.textRes)
    }

    companion object {
        val DEFAULT = CategoryFilterItem(CategoryFilterSubject.DEFAULT)
    }
}
