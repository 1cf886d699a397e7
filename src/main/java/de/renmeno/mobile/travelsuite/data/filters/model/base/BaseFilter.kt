/*
 * Base for filter chips shown in a bottom sheet. Each holds a filterType, serialized under
 * FILTER_TYPE_KEY, and a transient order used for sorting. The diff logic treats two filters as
 * the same item by filterType and picks a rebind payload by comparing button text.
 */
package de.renmeno.mobile.travelsuite.data.filters.model.base

import android.content.Context

import androidx.annotation.Keep

import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem

import app.diff.ItemDiffCallback

import com.squareup.moshi.Json

import java.io.Serializable

import kotlin.jvm.Transient

@Keep
abstract class BaseFilter(
    @property:Json(name = FILTER_TYPE_KEY)
    var filterType: FilterSettingType,
    @Transient
    val order: Int
) : Comparable<BaseFilter>, BottomSheetItem, Serializable {

    companion object {
        const val FILTER_TYPE_KEY = "filterType"
    }

    @Transient
    override val itemId: Int? = null

    @Transient
    override var enabled: Boolean = false

    abstract fun areDefaultOptionsSelected(): Boolean

    /**
     * Both filters must resolve text with the same Context, and the result depends only on whether
     * the label differs.
     */
    fun getPayload(otherItem: BaseFilter, context: Context): String {
        return if (getButtonText(context) != otherItem.getButtonText(context)) {
            "PAYLOAD_TEXT_CHANGED"
        } else {
            "PAYLOAD_LISTENER_ONLY"
        }
    }

    /**
     * When `other` is not a BaseFilter, the safe cast gives null, and comparing the non-null
     * filterType with null yields false.
     */
    override fun <T : ItemDiffCallback> areItemsTheSame(other: T): Boolean {
        val otherFilter = other as? BaseFilter
        return filterType == otherFilter?.filterType
    }

    open fun getButtonText(context: Context): String {
        return context.getString(filterType.buttonTextRes)
    }

}
