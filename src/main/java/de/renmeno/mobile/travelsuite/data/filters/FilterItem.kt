/*
 * Base class for filters shown as bottom-sheet items. Subclasses fix filterType and order. Only
 * filterType is serialized, since the @Transient fields are excluded. getPayload compares two
 * items to pick an update payload string.
 */
package de.renmeno.mobile.travelsuite.data.filters

import android.content.Context
import androidx.annotation.Keep
import com.squareup.moshi.Json
import de.renmeno.mobile.travelsuite.ui.shared.bottomsheet.BottomSheetItem
import java.io.Serializable

/**
 * Represents a filter
 */
@Keep
abstract class FilterItem(
    @property:Json(name = FILTER_TYPE_KEY) var filterType: FilterType,
    @Transient var changed: Boolean = false,
    @Transient val order: Int
) : Comparable<FilterItem>, BottomSheetItem, Serializable {
    companion object {
        const val FILTER_TYPE_KEY = "filterType"
    }

    /**
     * Transient, so this is left out of serialization and defaults to null and false.
     */
    @Transient override val itemId: Int? = null

    @Transient override var enabled: Boolean = false

    open fun getButtonText(context: Context): String = context.getString(filterType.buttonTextRes)

    /**
     * A difference in changed wins over a text difference. When neither differs, the result is the
     * listener-only payload.
     */
    fun getPayload(otherItem: FilterItem, context: Context): String {
        return when {
            changed != otherItem.changed -> "PAYLOAD_STATE_CHANGED"
            getButtonText(context) != otherItem.getButtonText(context) -> "PAYLOAD_TEXT_CHANGED"
            else -> "PAYLOAD_LISTENER_ONLY"
        }
    }

}
